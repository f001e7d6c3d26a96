package com.example.findfragment.adapter;

//发现
public class HisFindingsAdapter {

}
