/*
 * Empty class with no fields or methods, holding no data.
 */
package com.example.homemodel.goodsbean;

public class GoodsRecommendBean {
}
