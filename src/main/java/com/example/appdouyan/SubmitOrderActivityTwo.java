/*
 * Shows an order confirmation page for the goods picked in a shopping cart, submits them as an
 * order, and then takes payment for it. The cart JSON from the intent is cut down to the checked
 * goods and totalled in initView, and the default address is fetched in the background. Each
 * server reply comes back through success(int, String), keyed by the id given to postraw: 3 is the
 * address, 0 is order submission, 1 is the pay request and 2 is the payment status check. A submit
 * reply with code 0 opens the payment popup with a countdown. The pay reply is handed to the
 * unified pay plugin, and the next onResume checks the status, which moves on to the success page
 * or to the order list.
 */
package com.example.appdouyan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.PayBean;
import com.ralravan.ming.base.bean.RowsFatBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.appdouyan.mine.AllActivity;
import com.example.homemodel.activity.ManagementAddressActivity;
import com.example.homemodel.activity.PaymentSuccessActivity;
import com.example.homemodel.goodsbean.ChaXunAddressBean;
import com.example.homemodel.goodsbean.TiJiaoDingDanBean;
import com.google.gson.Gson;

import java.text.DecimalFormat;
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

public class SubmitOrderActivityTwo extends BaseAppCompatActivity {

    private RecyclerView recyclerView;
    private TextView jiage;
    /**
     * Payment choice from the popup's radio group: "1" for the WeChat button, "2" for the Alipay
     * button, empty until one is picked. It is read both when the pay button is clicked and again
     * when the pay reply arrives.
     */
    private String str = "";
    private TextView text_view_name_shoujihao;
    private TextView text_view_dizhi_diangdan;
    private TextView text_view_name_diangdan;
    private String json;
    private String token;
    private String usercode;
    private String shapname;
    private String goodsName;
    private String shuxing;
    private String sumPrice;
    private String code;
    private String shopcode;
    private String skuId;
    private String shopIcon;
    private RowsFatBean rowsFatBean;
    /**
     * Set just before the pay plugin is launched, so that the next onResume (after the payment app
     * returns) runs the status check once and then clears it.
     */
    private boolean isForeground = false;
    /**
     * Sum of promotePrice × goodsNumber over the kept goods; it is shown on the page and in the
     * popup.
     */
    private double sum_price = 0;
    private double sum_num = 0;
    private TextView jiages;
    private TiJiaoDingDanBean tiJiaoDingDanBean;
    private TextView text_view_payments;
    private String addressCode;
    /**
     * Countdown ticks left at one tick per second; 1800 ticks is 30 minutes, the same span passed
     * to timeOperation.
     */
    private int time = 1800;
    /**
     * Order codes from the submit reply, later sent by both qvzhifu and zhifu.
     */
    List<String> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void initData() {
        // token goes into the authorization header and usercode into the address query body, so
        // both must be read before chxundizhi runs below.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        setShowTitle(false);
        isShowBack(true);
        setTitle("订单确认");
        Log.e("orde", shapname + "-----" + goodsName + "-----" + shuxing + "-----" + sumPrice + "-----" + code + "-----" + shopcode + "-----" + skuId + "-----" + sumPrice);
        chxundizhi();
    }

    @Override
    protected void initView() {

        jiage = get(R.id.jiage);
        jiages = get(R.id.jiages);
        text_view_name_diangdan = get(R.id.text_view_name_diangdan);
        text_view_name_shoujihao = get(R.id.text_view_name_shoujihao);
        text_view_dizhi_diangdan = get(R.id.text_view_dizhi_diangdan);
        TextView text_view_num = get(R.id.text_view_num);

        json = getIntent().getStringExtra("json");
        rowsFatBean = new Gson().fromJson(json, RowsFatBean.class);
        // 只保留选中的商品，没有选中商品的店铺整体移除
        for (int i = 0; i < rowsFatBean.getRows().size(); i++) {
            // Starts at the shop's item count and drops by one per removal, so reaching zero means
            // every item in the shop was unchecked.
            int checkedCount = rowsFatBean.getRows().get(i).getRows().size();
            for (int j = 0; j < rowsFatBean.getRows().get(i).getRows().size(); j++) {
                if (rowsFatBean.getRows().get(i).getRows().get(j).isChecked() == false) {
                    rowsFatBean.getRows().get(i).getRows().remove(j);
                    // remove shifts the later items left, so j is stepped back to look at the item
                    // that moved into slot j. Without this the item after each removed one would
                    // be skipped; for [unchecked, unchecked, checked] both unchecked items are
                    // still removed.
                    j--;
                    checkedCount--;
                } else {
                    Log.e("hhhhhhhhhh", rowsFatBean.getRows().get(i).getRows().get(j).toString()+"");
                }
            }
            if (checkedCount == 0) {
                rowsFatBean.getRows().remove(i);
                // Same step-back as for items, so the shop after a removed shop is still examined.
                i--;
            } else {
                rowsFatBean.getRows().get(i).setChecked(true);
            }
        }
        Log.e("aaaaaaaaaaa2", rowsFatBean.toString() + "");
        recyclerView = get(R.id.gwc_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        ShoppingCartAdapterTop shoppingCartAdapter = new ShoppingCartAdapterTop(this);

        recyclerView.setAdapter(shoppingCartAdapter);
        shoppingCartAdapter.setList(rowsFatBean.getRows());
        // Both values are parsed from strings with Double.parseDouble, so a non-numeric price or
        // count throws here. Example: 12.50 × 2 plus 3.00 × 1 gives sum_price 28.0 and sum_num
        // 3.0, shown as ￥28.00 and 共计 3 件.
        for (int i = 0; i < rowsFatBean.getRows().size(); i++) {
            for (int j = 0; j < rowsFatBean.getRows().get(i).getRows().size(); j++) {
                String goodsNumber = rowsFatBean.getRows().get(i).getRows().get(j).getGoodsNumber();
                Double price = Double.parseDouble(rowsFatBean.getRows().get(i).getRows().get(j).getPromotePrice());
                Double number = Double.parseDouble(goodsNumber);
                sum_price += price * number;
                sum_num += number;
            }
        }
        // "#0.00" always prints at least one integer digit and exactly two decimals, so a total of
        // 0 shows as 0.00.
        DecimalFormat df = new DecimalFormat("#0.00");
        jiages.setText("￥" + df.format(sum_price));
        // The order's price (realPrice and goodsSumPrice in tijiaodingdan) is this total.
        sumPrice = df.format(sum_price);
        DecimalFormat dr = new DecimalFormat("#0");
        text_view_num.setText("共计  " + dr.format(sum_num) + "   件");

        // Coming back from the address screen goes through onRestart, which reloads the default
        // address into addressCode before the next submit.
        setOnClick(view -> {
            if (view.getId() == R.id.button_tijiaodingdan) {
                tijiaodingdan();
            } else if (view.getId() == R.id.linear_layout_dizhi) {
                startActivity(new Intent(SubmitOrderActivityTwo.this, ManagementAddressActivity.class));
            }
        }, R.id.button_tijiaodingdan, R.id.linear_layout_dizhi);
    }

    public void payment(final List<String> list) {
        // The no-argument overload only logs a countdown measured from the current time; it does
        // not affect the popup.
        payment();
        // Dims the whole activity window while the popup is open, and the dismiss listener below
        // sets it back to fully opaque.
        backgroundAlpha(0.5f);
        final PopupWindow popupWindow = new PopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.aleart_payment, null);
        View imageView_guanbi = contentView.findViewById(R.id.image_view_zhifuguanbi);
        imageView_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the popup ends the whole activity, not only the popup.
                finish();
            }
        });

        RadioGroup group = contentView.findViewById(R.id.group);
        TextView text_view_price_sum = contentView.findViewById(R.id.text_view_price_sum);
        text_view_payments = contentView.findViewById(R.id.text_view_payments);

        // Two decimals, as on the page.
        text_view_price_sum.setText("￥" + new DecimalFormat("#0.00").format(sum_price));
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.weixin) {
                    str = "1";
                } else if (checkedId == R.id.zhifubao) {
                    str = "2";
                }
            }
        });

        Button button_qfkuan = contentView.findViewById(R.id.btn_qfkuan);
        // "1" asks the server for "wx.unifiedOrder" and "2" for "trade.precreate", both as request
        // id 1. With no choice made, only a toast is shown and nothing is sent.
        button_qfkuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(str)) {
                    qvzhifu(list, "wx.unifiedOrder");
                } else if ("2".equals(str)) {
                    qvzhifu(list, "trade.precreate");
                } else {
                    Toast.makeText(AbnerApplication.app, "请选择支付类型", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设置SelectPicPopupWindow的View
        popupWindow.setContentView(contentView);
        //设置SelectPicPopupWindow弹出窗体的宽
        popupWindow.setAnimationStyle(R.style.showPopupAnimation);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Touches outside the popup do not dismiss it, so it closes only through the close icon
        // (which finishes the activity) or through focus handling.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 3, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Fills in the countdown at once, then starts the handler's one-second tick; setText needs
        // both tiJiaoDingDanBean and text_view_payments, which are set only by this point.
        setText();
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    private void setText() {
        // createTime comes from the submit reply and is parsed in the device's default time zone.
        // If parsing fails, the stack trace is printed and the countdown text keeps its previous
        // value.
        String string = tiJiaoDingDanBean.getData().getCreateTime();
        String formatString = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        try {
            Date date = simpleDateFormat.parse(string);
            text_view_payments.setText(timeOperation(date, 30));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(int t, String s) {
        super.success(t, s);
        Log.e("aaaaaaao", s.toString());
        if (t == 0) {
            Log.e("aaaaaaaoss", s.toString());
            Gson gson = new Gson();
            tiJiaoDingDanBean = gson.fromJson(s, TiJiaoDingDanBean.class);
            // With code 0 the order codes are kept and the popup opens; any other code only shows
            // the server's des message.
            if (tiJiaoDingDanBean.getCode() == 0) {
                this.list = tiJiaoDingDanBean.getData()
                        .getOrderCodeList();
                payment(list);
                Log.e("ggggjh", tiJiaoDingDanBean.getData()
                        .getOrderCodeList().size() + "");
            } else {
                toast(tiJiaoDingDanBean.getDes());
            }
        } else if (t == 1) {
            Log.e("dddddsx", s);
            PayBean payBean = new Gson().fromJson(s, PayBean.class);
            if (payBean.getCode() == 0) {
                boolean flag;
                if ("1".equals(str)) {
                    flag = true;
                } else {
                    flag = false;
                }
                // flag is true only for the WeChat choice and selects which payload getData
                // returns.
                String pay = payBean.getData().getString(flag);
                JSONObject result = null;
                try {
                    // The payload is parsed and then serialised again, so text that is not a JSON
                    // object ends in the catch below and the plugin is never called.
                    result = new JSONObject(pay);
                    String json = result.toString();
                    Log.e("jsonsss", result.toString());
                    boolean type;
                    if (!"1".equals(SubmitOrderActivityTwo.this.str)) {
                        type = false;
                    } else {
                        type = true;
                    }
                    payAliPay(json, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (t == 2) {
            Log.e("dddddsxddd", s);
            PayBenaTwo gson = new Gson().fromJson(s, PayBenaTwo.class);
            boolean data1 = gson.isData();
            // After a code-0 status reply, data true opens the payment success page and false
            // opens the order list; in both cases this page is finished first. A non-zero code
            // leaves the user on this page.
            if (gson.getCode() == 0) {
                if (data1 == false) {
                    finish();
                    startActivity(new Intent(SubmitOrderActivityTwo.this, AllActivity.class));
                } else if (data1 == true) {
                    finish();
                    startActivity(new Intent(SubmitOrderActivityTwo.this, PaymentSuccessActivity.class));
                }
            }
        } else if (t == 3) {
            Gson gson = new Gson();
            ChaXunAddressBean address = gson.fromJson(s, ChaXunAddressBean.class);
            List<ChaXunAddressBean.DataBean.RowListBean> list = address.getData().getRowList();
            // Only the first returned row is used, since the request asks for defaultFlag 1. With
            // no rows, addressCode keeps its previous value.
            if (list == null || list.isEmpty()) {
                text_view_name_diangdan.setText("暂无收货地址，请点击选择");
                return;
            }
            text_view_name_diangdan.setText(list.get(0).getTakeOverName());
            // If the name is empty, only the name view shows the placeholder; phone, address and
            // addressCode are still taken from the row.
            if (TextUtils.isEmpty(text_view_name_diangdan.getText().toString())) {
                text_view_name_diangdan.setText("暂无收货地址，请点击选择");
            }
            text_view_name_shoujihao.setText(list.get(0).getTakeOverIphone());
            // Province, city, area and street address are joined with no separator.
            text_view_dizhi_diangdan.setText(list.get(0).getTakeOverProvince()
                    + list.get(0).getTakeOverCity() + list.get(0).getTakeOverArea() + list.get(0).getHomeAddress());
            addressCode = list.get(0).getCode();
        }
    }

    public void chxundizhi() {
        // Every request method here sets its own header map before calling postraw, so each call
        // carries the current token.
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("authorization", token);
        stringMap.put("Content-Type", "application/json");
        setHead(stringMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode", usercode);
            // defaultFlag 1 asks for the default address; the reply is handled in success as
            // request id 3.
            jsonObject.put("defaultFlag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(3, Api.chaxundizhi, body);
    }

    public void tijiaodingdan() {
        HashMap<String, String> m = new HashMap<>();
        m.put("Content-Type", "application/json");
        m.put("authorization", token);
        setHead(m);
        // 1.2创建集合动态存储数据
        JSONArray jsonArray = new JSONArray();
        // 1.3添加数据
        for (int j = 0; j < rowsFatBean.getRows().size(); j++) {
            for (int i = 0; i < rowsFatBean.getRows().get(j).getRows().size(); i++) {
                JSONObject vo = new JSONObject();
                try {
                    vo.put("goodsCode", rowsFatBean.getRows().get(j).getRows().get(i).getGoodsCode());
                    vo.put("goodsSku", rowsFatBean.getRows().get(j).getRows().get(i).getGoodsSkuId());
                    vo.put("goodsNumber", rowsFatBean.getRows().get(j).getRows().get(i).getGoodsNumber());
                    vo.put("goodsPrice", rowsFatBean.getRows().get(j).getRows().get(i).getGoodsPrice());
                    vo.put("promotePrice", rowsFatBean.getRows().get(j).getRows().get(i).getPromotePrice());
                    vo.put("deliveryPrice", "0");
                    vo.put("remark", "hahha");
                    vo.put("shopNo", rowsFatBean.getRows().get(j).getShopCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(vo);
            }
        }
        JSONObject vo1 = new JSONObject();
        try {
            // If no address has been loaded, addressCode is null. org.json drops a key put with a null
            // value, so the request then has no receivingAddressCode.
            vo1.put("receivingAddressCode", addressCode);
            vo1.put("goodsList", jsonArray);
            vo1.put("realPrice", sumPrice);
            vo1.put("goodsSumPrice", sumPrice);
            // cartFlag is sent as 1 on every submit; the reply is request id 0.
            vo1.put("cartFlag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //2.2创建请求体对象
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), vo1.toString());
        Log.e("hhhhw", vo1.toString());
        net(false, false).postraw(0, Api.tijiaodingdan, body);
    }

    /**
     * wechat2 is the pay type string picked from the radio choice; the body is {"orderCodeList":
     * [...], "type": wechat2}, and the reply is request id 1.
     */
    public void qvzhifu(List<String> list, String wechat2) {
        HashMap<String, String> m = new HashMap<>();
        m.put("Content-Type", "application/json");
        m.put("authorization", token);
        setHead(m);
        // 1.2创建集合动态存储数据
        JSONArray jsonArray = new JSONArray();
        // 1.3添加数据
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        JSONObject vo = new JSONObject();
        try {
            vo.put("orderCodeList", jsonArray);
            vo.put("type", wechat2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("11115555", vo + "");
        //2.2创建请求体对象
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), vo.toString());
        Log.e("hhhhw", vo.toString());
        net(false, false).postraw(1, Api.payUrl, body);
    }

    /**
     * Sends the same order codes, but under the key "orderCode", to the status endpoint as request
     * id 2. It is called only from onResume.
     */
    public void zhifu(List<String> list) {
        HashMap<String, String> m = new HashMap<>();
        m.put("Content-Type", "application/json");
        m.put("authorization", token);
        setHead(m);
        // 1.2创建集合动态存储数据
        JSONArray jsonArray = new JSONArray();
        // 1.3添加数据
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        JSONObject vo1 = new JSONObject();
        try {
            vo1.put("orderCode", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("kmn", vo1 + "");
        //2.2创建请求体对象
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), vo1.toString());
        Log.e("hhhhwd", vo1.toString());
        net(false, false).postraw(2, Api.pay, body);
    }

    private void payAliPay(String data, final boolean typ) {
        // Set before sendPayRequest so that returning from the payment app makes onResume check
        // the status.
        isForeground = true;
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(this);
        UnifyPayRequest request = new UnifyPayRequest();
        // true (WeChat) uses channel "01" and initialises the plugin with an app id first; false
        // (Alipay) uses channel "02" with no initialise call.
        if (true == typ) {//微信
            request.payChannel = "01";
            plugin.initialize("YOUR_WECHAT_APP_ID");
        } else {//支付宝
            request.payChannel = "02";
        }

        request.payData = data;

        plugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                Log.e("resultInfo", resultInfo);
                // A "0000" result does nothing here, because the outcome is checked through zhifu
                // in onResume; any other result code shows resultInfo as a toast.
                if ("0000".equals(resultCode)) {
                } else {
                    toast(resultInfo);
                }
            }
        });

        plugin.sendPayRequest(request);
    }

    /**
     * 设置窗口透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // alpha applies to the whole activity window, so 0.5 dims everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public void payment() {
        // Uses the current time as the order time, so the logged text is always close to 29:59.
        Date date = new Date(System.currentTimeMillis());
        Log.e("date", "Date获取当前日期时间" + timeOperation(date, 30));
    }

    /**
     * 计算时间
     */
    public static String timeOperation(Date date, int minutes) {
        // 计算订单截止时间，仅当前未付款状态有效，当前付款时间为订单下单时间+30分钟
        Date deadline = new Date(date.getTime() + (minutes * 60L * 1000L) - 1000);
        // 当前时间
        Date now = new Date(System.currentTimeMillis());
        // 求得当前时间与付款结束时间相差多少秒
        Long secondsLeft = (deadline.getTime() - now.getTime()) / (1000);
        Long minute = secondsLeft / 60;
        Long second = secondsLeft % 60;
        // Values below 10 get a leading zero; minutes are not capped at 59.
        String text = new StringBuilder()
                .append(minute < 10 ? "0" + Long.toString(minute) : Long.toString(minute))
                .append(":")
                .append(second < 10 ? "0" + Long.toString(second) : Long.toString(second)).toString();
        return text;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the default address each time the activity comes back, for example after picking
        // one on the address screen.
        chxundizhi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isForeground is set only by payAliPay, which runs only after a submit reply has filled
        // list, so list is set by the time zhifu is called here.
        if (isForeground) {
            isForeground = false;
            zhifu(list);
        }
    }

    /**
     * This no-argument Handler uses the looper of the thread that builds the activity. Each
     * message 10 redraws the countdown from createTime, and time only limits how many ticks run.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                if (time > 0) {
                    time--;
                    setText();
                    handler.sendEmptyMessageDelayed(10, 1000);
                } else {
                    // After 1800 ticks, pending messages are cleared and the counter is reset;
                    // nothing starts it again until payment(list) runs again.
                    handler.removeCallbacksAndMessages(null);
                    time = 1800;
                }
            }
        }
    };
}
