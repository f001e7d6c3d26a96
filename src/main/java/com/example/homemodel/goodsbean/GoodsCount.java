package com.example.homemodel.goodsbean;

/**
 * Reply to the cart count query: data.cartGoodsCount is the number of goods in the cart.
 */
public class GoodsCount {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int cartGoodsCount;

        public int getCartGoodsCount() {
            return cartGoodsCount;
        }
    }
}
