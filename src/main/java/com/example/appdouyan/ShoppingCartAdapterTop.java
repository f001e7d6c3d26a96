/*
 * The outer cart adapter, with one row per shop. Each bind builds a nested list driven by a new
 * ShoppingCartAdapterTopTwo, totals the quantity and price of that shop's checked goods, and hands
 * the shop's full goods list to the inner adapter. The totals fields are shared by all binds and
 * reset at the start of each one.
 */
package com.example.appdouyan;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.adapter.BaseAdapter;
import com.ralravan.ming.base.bean.RowsFatBean;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartAdapterTop extends BaseAdapter<RowsFatBean.RowsBeanX> {

    private Context context;
    private RecyclerView shop_cart_recyclerView;


    public ShoppingCartAdapterTop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.shoppingadapter;
    }
    private TextView  text_view_num;
    private double sum_price = 0;
    private double sum_num = 0;
    List<RowsFatBean.RowsBeanX> date;

    @Override
    protected void bindViewData(BaseViewHolder holder, RowsFatBean.RowsBeanX item) {

         // Each bind sets a new layout manager and inner adapter on the holder's list, replacing
         // whatever a recycled holder carried.
         shop_cart_recyclerView = holder.get(R.id.shop_cart_recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        shop_cart_recyclerView.setLayoutManager(layoutManager);
        ShoppingCartAdapterTopTwo shoppingCartAdapterTopTwo = new ShoppingCartAdapterTopTwo(context);
        shop_cart_recyclerView.setAdapter(shoppingCartAdapterTopTwo);
        Log.d("bindViewData: ",item.getShopName());
        holder.setText(R.id.text_view_dian_pu,item.getShopName());//店铺名
        // 每个店铺单独合计
        sum_price = 0;
        sum_num = 0;
        for (int i = 0; i < item.getRows().size(); i++) {
            // Only the checked goods, the ones the inner list shows, count.
            if (!item.getRows().get(i).isChecked()) {
                continue;
            }
            String goodsNumber = item.getRows().get(i).getGoodsNumber();//数量
            String promotePrice = item.getRows().get(i).getPromotePrice();//价格
            // A quantity or price that is not numeric makes parseDouble throw
            // NumberFormatException out of this bind.
            Double price = Double.parseDouble(promotePrice);
            Double number = Double.parseDouble(goodsNumber);
            Log.e("test",goodsNumber);
            Log.e("test",promotePrice);
             // Example: checked items 2 × 19.90 and 1 × 5.5 give sum_num 3 and sum_price 45.3.
             // These show as 3 items and ￥45.30.
             sum_price +=number*price;
            sum_num +=number;
            Log.e("sum_price",sum_price+"");
        }
        text_view_num = holder.get(R.id.text_view_num);

        // "#0" drops the fraction, so 3.0 shows as "3". The price below keeps two decimals.
        DecimalFormat df = new DecimalFormat("#0");
        text_view_num.setText("共计  "+df.format(sum_num)+"   件");
        holder.setText(R.id.jiage,"合计"+"￥"+new DecimalFormat("#0.00").format(sum_price));
        // The inner adapter gets the same list the totals were computed from, so its visible rows
        // are exactly the counted goods.
        shoppingCartAdapterTopTwo.setData(item.getRows());
    }
}
