package com.example.homemodel.goodsbean;

/**
 * Goods list of the home page and the goods details recommendations: data.rowList, the same
 * reply as ProductQuery.
 */
public class HomeShopBean extends ProductQuery {
}
