package com.example.appdouyan.mine.bean;

/**
 * Goods list shown as recommendations under an order: data.rowList, the same reply as the
 * goods pages' ProductQuery.
 */
public class ProductQuery extends com.example.homemodel.goodsbean.ProductQuery {
}
