package com.example.findfragment.adapter;

//设计师
public class HisDesignerAdapter {
}
