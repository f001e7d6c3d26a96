/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.example.homemodel.adapter;

public class GoodsRecommendAdapter {


}
