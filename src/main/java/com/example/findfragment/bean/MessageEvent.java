package com.example.findfragment.bean;

/**
 * EventBus event posted by FindFragment when a type tab is picked: msg is the type's name, which
 * the list pages use to filter the dynamics.
 */
public class MessageEvent {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
