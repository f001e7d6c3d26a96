package com.example.homemodel.adapter;

/**
 * One tab of the category screen: its title.
 */
public class TestData {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
