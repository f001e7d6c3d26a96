package com.example.stylistmodel.bean;

/**
 * One choice of a pop-up list: the text shown (code) and its index as text (id). Built in code,
 * not read from a reply.
 */
public class AddAddressBean {

    private String id;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
