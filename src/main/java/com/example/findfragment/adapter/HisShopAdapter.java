package com.example.findfragment.adapter;

//店铺
public class HisShopAdapter {

}
