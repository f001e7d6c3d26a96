/*
 * Shows an unpaid order and lets the user pay for it or cancel it. initData reads the token and
 * the "orderno" extra, then sends the details request (code 0) and the product-list request (code
 * 2); success stores the details in order and fills the labels. Paying opens a bottom sheet that
 * reads order and lets the user pick a pay type. It then posts a pay request (code 3), whose reply
 * is handed to UnifyPayPlugin, while a Handler redraws the sheet's 30-minute countdown once a
 * second. Cancelling sends a delete request (code 1) and finishes the screen when the reply
 * reports success.
 */
package com.example.appdouyan.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.SuccesBean;
import com.ralravan.ming.base.PayBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.appdouyan.MainActivity;
import com.example.appdouyan.PayBenaTwo;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.AllActivity;
import com.example.appdouyan.mine.adapter.DaiFuKuanXqAdapter;
import com.example.appdouyan.mine.adapter.ShopAdapter;
import com.example.appdouyan.mine.bean.OrderDetailsBean;
import com.example.appdouyan.mine.bean.ProductQuery;
import com.example.appdouyan.mine.bean.QuXiaoBean;
import com.example.homemodel.activity.PaymentSuccessActivity;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseAppCompatActivity {

    private TextView mingzi, shoujihao, xiangxidizhi, dianpumingcheng, shangpinsuoxujine, kuaidiyunfei, heji, hejis, dingdanbianhao, xiadanshijian;
    private RecyclerView daifukuan_xq_recylerview, xiangqing_recylerview;
    private String token, orderno;
    private DaiFuKuanXqAdapter daiFuKuanXqAdapter;
    private ShopAdapter shopAdapter;
    private ProductQuery productQuery;
    List<String> list;
    /**
     * Empty until a radio button is picked: "1" for the weixin option and "2" for the zhifubao
     * option. The sheet's pay button checks it before sending anything.
     */
    private String payType ="";
    private TextView text_view_payments ;
    /**
     * Details from a successful code 0 reply. It stays null until that reply arrives, and the pay
     * button is ignored while it is null.
     */
    private OrderDetailsBean.DataBean order;
    private boolean isForeground = false;

    /**
     * Tick budget for the countdown: 30*60 = 1800 one-second ticks, reset to 1800 once it runs
     * out.
     */
    private int time = 30*60;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10 is the one-second tick. Each tick lowers time, redraws the label and
            // posts the next tick one second later; once time reaches 0 the chain stops.
            if (msg.what == 10) {
                if(time > 0){
                    time--;
                    // The label is computed from inputTime and the clock, not from time; time only
                    // limits how many ticks run.
                    setText();
                    handler.sendEmptyMessageDelayed(10,1000);
                }else {
                    // Drops any pending tick before time is reset for the next run.
                    handler.removeCallbacksAndMessages(null);
                    time = 30*60;
                }
            }
        }
    };
    /**
     * Needs order from request 0 and text_view_payments from the payment sheet. It must only run
     * after both are set. If inputTime is not in "yyyy-MM-dd HH:mm:ss" form, the label is left
     * unchanged.
     */
    private void setText(){
        String date = order.getInputTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The label shows the time left in the 30-minute payment window, as formatted by
            // timeOperation.
            text_view_payments.setText(timeOperation(simpleDateFormat.parse(date),30));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        orderno = getIntent().getStringExtra("orderno");
        // Request codes used here: 0 details, 1 cancel, 2 product list, 3 pay. success dispatches
        // each reply by its code.
        daifukuan();
        listshome();
    }

    @Override
    protected void initView() {
        dianpumingcheng = get(R.id.dianpumingcheng);
        mingzi = get(R.id.mingzi);
        shoujihao = get(R.id.shoujihao);
        xiangxidizhi = get(R.id.xiangxidizhi);
        shangpinsuoxujine = get(R.id.shangpinsuoxujine);
        kuaidiyunfei = get(R.id.kuaidiyunfei);
        heji = get(R.id.heji);
        hejis = get(R.id.hejis);
        dingdanbianhao = get(R.id.dingdanbianhao);
        xiadanshijian = get(R.id.xiadanshijian);
        xiangqing_recylerview = get(R.id.xq_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xiangqing_recylerview.setLayoutManager(linearLayoutManager);
        daiFuKuanXqAdapter = new DaiFuKuanXqAdapter(this);
        xiangqing_recylerview.setAdapter(daiFuKuanXqAdapter);
        daifukuan_xq_recylerview = get(R.id.daifukuan_xq_recylerview);
        // Two columns for the product grid.
        daifukuan_xq_recylerview.setLayoutManager(new GridLayoutManager(this, 2));
        shopAdapter = new ShopAdapter(this);
        daifukuan_xq_recylerview.setAdapter(shopAdapter);



        setOnClick(new View.OnClickListener() {
            private Intent intent;

            @Override
            public void onClick(View view) {
                // The pay sheet reads order, so it opens only once the details reply has arrived.
                if (view.getId() == R.id.button_fukuan) {
                    if (order != null) {
                        payment(orderno);
                    }
                }
//                点击支付页面返回键
                else if (view.getId() == R.id.daizhifufanhui) {
                    finish();
                } else if (view.getId() == R.id.daizhifu_quxiaodingdan) {
                    // Cancelling sends the order code as {"orderCode":...} in a delete request
                    // with request code 1.
                    HashMap<String, String> heads = new HashMap<>();
                    heads.put("Content-Type", "application/json");
                    heads.put("authorization", token);
                    setHead(heads);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("orderCode", orderno);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), object.toString());
                    // The reply goes to branch 1 of success, which shows the server's des text and
                    // closes the screen on code 0.
                    net(true, true).deleteraw(1, Api.quxiaodingdan, body);
                } else if (view.getId() == R.id.daifukuan_dizhi) {
                    try {
                        // The address screen is looked up by class name at run time; if that class
                        // cannot be found the exception is only printed and nothing opens.
                        Class<?> aClass = Class.forName("com.example.homemodel.activity.ManagementAddressActivity");
                        intent = new Intent(OrderDetailsActivity.this, aClass);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, R.id.button_fukuan,R.id.daizhifufanhui, R.id.daizhifu_quxiaodingdan, R.id.daifukuan_dizhi);
    }
    /**
     * Opens the pay sheet for the given order code. Call it only after order is set, because it
     * reads the total from order and starts the countdown, which reads order's inputTime.
     */
    public   void  payment(String  orderno){
        ImageView image_view_zhifuguanbi;
        // Only logs a countdown computed from the current time; it changes no state.
        payment();

        // Dims this screen to half opacity; the dismiss listener below restores full opacity.
        backgroundAlpha(0.5f);
        PopupWindow popupWindow = new PopupWindow(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.aleart_payment, null);
        image_view_zhifuguanbi = inflate.findViewById(R.id.image_view_zhifuguanbi);
        image_view_zhifuguanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon finishes the whole screen, not only the sheet.
                finish();
            }
        });
        text_view_payments = inflate.findViewById(R.id.text_view_payments);
        RadioGroup group = inflate.findViewById(R.id.group);
        TextView textView = inflate.findViewById(R.id.text_view_price_sum);
        // The sheet shows goodsSumPrice as the amount to pay.
        textView.setText("￥" + order.getGoodsSumPrice());

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.weixin) {
                    payType = "1";
                } else if (checkedId == R.id.zhifubao) {
                    payType = "2";
                }
            }
        });


        Button btn_qfkuan = inflate.findViewById(R.id.btn_qfkuan);
        btn_qfkuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen pay type sets the type sent to the server: "1" sends wx.unifiedOrder
                // and "2" sends trade.precreate. If neither is chosen, a toast asks for one and
                // nothing is sent.
                if("1".equals(payType)){
                    qvzhifu(orderno,"wx.unifiedOrder");
                }else if("2".equals(payType)){
                    qvzhifu(orderno,"trade.precreate");
                }else {
                    Toast.makeText(AbnerApplication.app, "请选择支付类型", Toast.LENGTH_SHORT).show();
                }
            }
        });

        popupWindow.setContentView(inflate);
        popupWindow.setAnimationStyle(R.style.showPopupAnimation);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not dismiss the sheet.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Anchored to the bottom of this screen's window with a small x/y offset of 3 and 5 pixels.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 3, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Draws the countdown at once, then starts the one-second tick chain. setText needs
        // text_view_payments, which is assigned above.
        setText();
        handler.sendEmptyMessageDelayed(10,1000);

    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (requestCode == 0) {
            Gson gson = new Gson();
            OrderDetailsBean orderDetailsBean = gson.fromJson(result, OrderDetailsBean.class);
            // An error reply (reply code other than 0) carries no order; the screen stays empty.
            if (orderDetailsBean.getCode() != 0) {
                return;
            }
            // Kept in order so the pay sheet and the countdown can read it later.
            order = orderDetailsBean.getData();
            List<OrderDetailsBean.DataBean.GoodslistBean> goodslist = order.getGoodslist();
            Log.e("jiji",orderDetailsBean.getData().getTakeOverName());
            mingzi.setText(orderDetailsBean.getData().getTakeOverName());
            shoujihao.setText(order.getTakeOverIphone());
            // The address is province, city, area and home address joined with no separators.
            xiangxidizhi.setText(order.getTakeOverProvince()+order.getTakeOverCity()+order.getTakeOverArea()+order.getHomeAddress());
            dianpumingcheng.setText(order.getShopName());
            shangpinsuoxujine.setText("￥" + order.getRealPrice());
            kuaidiyunfei.setText("￥" + order.getDeliveryPrice());
            heji.setText("￥" + order.getGoodsSumPrice());
            // Both totals show goodsSumPrice here.
            hejis.setText("￥" + order.getGoodsSumPrice());
            dingdanbianhao.setText(order.getOrderNo());
            xiadanshijian.setText(order.getInputTime());

            daiFuKuanXqAdapter.setList(goodslist);

        } else if (requestCode == 1) {
            Log.e("fffffff",result);
            Gson gson = new Gson();
            QuXiaoBean quXiaoBean = gson.fromJson(result, QuXiaoBean.class);
            // Only a successful cancel shows the message and closes the screen; any other code
            // changes nothing.
            if (quXiaoBean.getCode() == 0) {
                toast(quXiaoBean.getDes());
                finish();
            }

        } else if(requestCode == 2 && new Gson().fromJson(result, SuccesBean.class).getCode() == 0){
            // An error reply carries no product list.
            productQuery = new Gson().fromJson(result, ProductQuery.class);
            // The reply has already been parsed once as SuccesBean only to read its code; this
            // second parse as ProductQuery reads the rows.
            List<ProductQuery.DataBean.RowListBean> rowList = productQuery.getData().getRowList();
            Log.i("pp", result);
            shopAdapter.setList(rowList);
        }else if(requestCode == 3){
            Log.e("fffpay-----",result);
            Gson gson = new Gson();
            // Code 3 is the pay reply; on code 0 the payment data it carries goes to payAliPay.
            PayBean payBean = gson.fromJson(result, PayBean.class);
            if(payBean.getCode()==0){
                payAliPay(payBean.getData().getString(payType=="1"),payType=="1"?true:false);
            }
        }else if(requestCode == 4){
            Log.e("fffpay======",result);
            Gson gson = new Gson();
            PayBenaTwo payBenaone = gson.fromJson(result, PayBenaTwo.class);
            // On code 0 the boolean data picks the next screen: true opens PaymentSuccessActivity
            // and false opens AllActivity. In both cases this screen then finishes.
            boolean data = payBenaone.isData();

            if(payBenaone.getCode()==0){
                if(!data){
                    Intent intent = new Intent(OrderDetailsActivity.this, AllActivity.class);
                    startActivity(intent);
                    finish();
                }else if(data){
                    Intent intent = new Intent(OrderDetailsActivity.this, PaymentSuccessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

        }
    }

    public void daifukuan() {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("authorization", token);
        heads.put("Content-Type", "application/json");
        setHead(heads);
        JSONObject object = new JSONObject();
        try {
            object.put("orderCode", orderno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Request code 0 routes the reply to the details branch of success.
        net(false, false).postraw(0, Api.dingdanxiangqing, body);
    }

    public void listshome() {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("authorization", token);
        heads.put("Content-Type", "application/json");
        setHead(heads);
        JSONObject object = new JSONObject();
        // The list request sends an empty JSON object, {}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Request code 2 routes the reply to the product-list branch of success.
        net(false, false).postraw(2, Api.listsurl, body);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ordesr_details;
    }
    //设置屏幕背景透明度
    private void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.5 dims the screen behind the sheet and 1 restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * Hands the server's pay data to UnifyPayPlugin. is04 true selects channel "01" and false
     * selects "02".
     */
    private void payAliPay(String je,boolean is04) {
        isForeground = true;
        UnifyPayPlugin instance = UnifyPayPlugin.getInstance(this);
        UnifyPayRequest request = new UnifyPayRequest();
        if (is04) {
            request.payChannel = "01";
        } else {
            request.payChannel = "02";
        }
        request.payData =je;
        instance.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                Log.e("resultInfo",resultInfo);
                // Result code "0000" opens MainActivity; other codes are only logged.
                if ("0000".equals(resultCode)) {
                    Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        // 获取到支付插件实例后，调用sendPayRequest实现支付
        instance.sendPayRequest(request);

    }
    /**
     * Builds {"orderCodeList":[data],"type":type} with a single order code and posts it as request
     * code 3.
     */
    public void qvzhifu(String data,String type) {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("Content-Type", "application/json");
        heads.put("authorization", token);
        setHead(heads);
        JSONArray array = new JSONArray();
        array.put(data);
        JSONObject object = new JSONObject();
        try {
            object.put("orderCodeList", array);
            object.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("11115555",""+object);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Log.e("hhhhw", object.toString());
        net(false, false).postraw(3, Api.payUrl, body);
    }
    public  void payment ( ){
        Date date = new Date(System.currentTimeMillis());
        Log.e("date","Date获取当前日期时间" + timeOperation(date,30));
    }
    //minutes为要增加或减少的分钟数，返回距该时刻的剩余时间 mm:ss
    public static String timeOperation(Date date, int minutes)  {
        //增加或减少分钟后
        Date date2 = new Date(date.getTime()+minutes*60L*1000L - 1000L);

        // The deadline is the input time plus the given minutes minus one second. For example, 10:00:00
        // with 30 gives 10:29:59.
        Date nowDate = new Date(System.currentTimeMillis());
        //获取两个时间的时间戳
        long l1 = date2.getTime();
        long l2 = nowDate.getTime();
        // Seconds left, truncated toward zero. For example, a deadline of 10:29:59 and a current
        // time of 10:05:00 give 1499 s, so m = 24 and s = 59, and the result is "24:59".
        Long s = (l1 - l2)/1000;
        Long m = s/60;
        s = s%60;
        // Minutes and seconds below 10 get a leading zero; minutes of 100 or more print in full.
        return (m < 10?"0"+Long.toString(m):Long.toString(m))+":"+(s < 10?"0"+Long.toString(s):Long.toString(s));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
