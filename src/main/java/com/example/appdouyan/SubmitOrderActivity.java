/*
 * Confirms and pays for one goods item whose shop, name, attributes, price, sku, count and codes
 * arrive as Intent extras. initView binds the views, and initData fills them and queries the
 * default address under tag 3. The submit button posts the order under tag 0. A successful reply
 * supplies the order codes and opens a bottom payment popup with a countdown to 30 minutes after
 * the order's createTime. The chosen option and the pay button request payment parameters under
 * tag 1, which go to UnifyPayPlugin with isForeground set. On the next onResume a tag 2 query
 * leads to PaymentSuccessActivity or AllActivity, and every network reply arrives in success,
 * routed by the tag passed to postraw.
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

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.PayBean;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;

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

public class SubmitOrderActivity extends BaseAppCompatActivity {
    private IWXAPI api;
    private String token;
    private TextView text_view_name_shoujihao;
    private TextView text_view_name_diangdan;
    private TextView text_view_dizhi_diangdan;
    private TextView text_view_dian_pu;
    private TextView text_view_yifu_name;
    private TextView text_view_yan_se;
    private TextView text_view_jia_qian;
    /**
     * Null until payment(List) inflates the popup and assigns it, so setText and the handler loop
     * only run once that has happened.
     */
    private TextView text_view_payments;
    private TextView text_view_nums, goods_nub, shop_edit;
    /**
     * Parsed submit reply from tag 0; setText reads its createTime on every countdown tick.
     */
    private TiJiaoDingDanBean tiJiaoDingDanBean;
    private ChaXunAddressBean chaXunAddressBean;
    /**
     * Order codes from the submit reply, used by the pay button and again by the result query in
     * onResume.
     */
    private List<String> list;
    /**
     * Empty until a radio button is checked, then "1" for weixin or "2" for zhifubao; it picks the
     * type in qvzhifu and the parameters and channel for tag 1.
     */
    private String str = "";
    /**
     * Filled only by showAddress from the first address row, and sent as receivingAddressCode.
     */
    private String usercode, code, addressCode;
    private PayBean payBean1;
    /**
     * Intent extras kept as strings; sumPrice is the two-decimal total built from goodsPrice and
     * num.
     */
    private String shapname, goodsName, shuxing, goodsPrice, skuId, num, shopcode, sumPrice;
    private TextView jiage,jiages;// 共计详情价格和共计价格
    private boolean isForeground = false; //是否已发起支付，返回前台时查询支付结果
    /**
     * Countdown budget in seconds: 1800 is 30 minutes, the same span passed to timeOperation.
     */
    private int time = 1800;
    /**
     * Parses createTime as yyyy-MM-dd HH:mm:ss and shows the mm:ss left. Example: created 10:00:00
     * and now 10:12:30 gives deadline 10:29:59 and "17:29". A parse failure only prints the trace
     * and leaves the label as it was.
     */
    private void setText() {
        String createTime = tiJiaoDingDanBean.getData().getCreateTime();   //获取这一单时间（未支付）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  //设置时间类型
        Date d = null;
        try {
            d = sdf.parse(createTime);
            text_view_payments.setText( timeOperation(d, 30));//获取支付倒计时
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Message 10 drives a one-second loop. Each tick lowers time, redraws the label and posts
     * itself again, so 1800 ticks span 30 minutes. At zero, removeCallbacksAndMessages(null) drops
     * anything still queued, and time goes back to 1800 for a later popup.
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
                    handler.removeCallbacksAndMessages(null);
                    time = 1800;  //初始化时间
                }

            }
        }
    };

    @Override
    protected void initData() {//数据
        // token goes into the authorization header of each request here, and usercode into the
        // address query body.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        // Runs after the views are bound because chxundizhi reads text_view_name_diangdan, and
        // after token and usercode are read because the query sends them.
        chxundizhi();
        setShowTitle(false);
        isShowBack(true);
        setTitle("订单确认");
        // All extras arrive as strings. goodsPrice must parse as a double and num as an int for
        // the total below, or the parse throws and initData stops.
        shapname = getIntent().getStringExtra("shapname");
        code = getIntent().getStringExtra("code");
        goodsName = getIntent().getStringExtra("goodsName");
        shuxing = getIntent().getStringExtra("shuxing");
        goodsPrice = getIntent().getStringExtra("goodsPrice");
        skuId = getIntent().getStringExtra("skuId");
        shopcode = getIntent().getStringExtra("shopcode");
        num = getIntent().getStringExtra("num");

        Log.e("guis",shapname+"-----"+goodsName+"-----"+shuxing+"-----"+goodsPrice+"-----"+code+"-----"+shopcode+"-----"+skuId+"-----"+goodsPrice+"aaaaaa"+num);

        text_view_dian_pu.setText(shapname);
        text_view_yan_se.setText(shuxing);
        text_view_jia_qian.setText("￥"+goodsPrice);
        // The totals are the unit price times the number of pieces, with two decimals.
        sumPrice = new DecimalFormat("#0.00").format(Double.parseDouble(goodsPrice) * Integer.parseInt(num));
        // Example: goodsPrice "12.5" and num "3" give 37.5, formatted as "37.50". The same value
        // is shown in both total labels and later sent as realPrice and goodsSumPrice.
        jiage.setText("￥"+sumPrice);
        jiages.setText("￥"+sumPrice);
        goods_nub.setText("共计   "+num+"   件");
        shop_edit.setText("x"+num);
        text_view_nums.setText("共 "+num+" 件");
        text_view_yifu_name.setText(goodsName);
    }

    @Override
    protected void initView() {//初始化试图
        // Binds only the views of the main layout; the countdown and total labels inside the popup
        // are looked up in payment(List). One listener serves two ids. Submit posts the order, and
        // the address row opens ManagementAddressActivity, after which onRestart re-queries the
        // address.
        text_view_dian_pu = get(R.id.text_view_dian_pu);
        jiage = get(R.id.jiage);
        jiages = get(R.id.jiages);
        text_view_yifu_name = get(R.id.text_view_yifu_name);
        text_view_yan_se = get(R.id.text_view_yan_se);
        text_view_jia_qian = get(R.id.text_view_jia_qian);
        text_view_name_diangdan = get(R.id.text_view_name_diangdan);
        text_view_name_shoujihao = get(R.id.text_view_name_shoujihao);
        text_view_dizhi_diangdan = get(R.id.text_view_dizhi_diangdan);
        goods_nub = get(R.id.goods_nub);
        shop_edit = get(R.id.shop_edit);
        text_view_nums = get(R.id.text_view_nums);
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_tijiaodingdan) {
                    tijiaodingdan();
                } else if (v.getId() == R.id.linear_layout_dizhi) {
                    startActivity(new Intent(SubmitOrderActivity.this, ManagementAddressActivity.class));
                }
            }
        }, R.id.button_tijiaodingdan, R.id.linear_layout_dizhi);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order_two;
    }

    /**
     * Runs after a successful submit. It dims the window to half alpha, which onDismiss restores,
     * and builds the popup whose pay button uses the captured list. The close icon finishes the
     * whole activity, not only the popup.
     */
    public void payment(final List<String> list) {//支付
        payment();
        backgroundAlpha(.5f);
        final PopupWindow popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.aleart_payment, null);
        view.findViewById(R.id.image_view_zhifuguanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup group = view.findViewById(R.id.group);
        // Assigned here because setText, called below and by the handler, writes into this popup
        // label.
        text_view_payments = view.findViewById(R.id.text_view_payments);
        TextView hjje = view.findViewById(R.id.text_view_price_sum); //合计总金额
        hjje.setText("￥"+sumPrice);
        // Only records the choice in str; nothing is sent until the pay button is pressed.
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
        Button button = view.findViewById(R.id.btn_qfkuan);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no option checked, str is still empty, so only a toast appears and no
                // request is made.
                if ("1".equals(str)) {
                    qvzhifu(list, "wx.unifiedOrder");
                } else if ("2".equals(str)) {
                    qvzhifu(list, "trade.precreate");
                } else {
                    Toast.makeText(AbnerApplication.app, "请选择支付类型", Toast.LENGTH_SHORT).show();
                }
            }
        });
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.showPopupAnimation);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 3, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The first value is drawn at once, and the first tick follows one second later.
        setText();
        handler.sendEmptyMessageDelayed(10,1000);
    }

    @Override
    public void success(int tag, String jsonStr) { //请求成功
        super.success(tag, jsonStr);
        Log.e("aaaaaaao", jsonStr.toString());
        if (tag == 0) {
            Log.e("aaaaaaaoss", jsonStr.toString());
            tiJiaoDingDanBean=new Gson().fromJson(jsonStr, TiJiaoDingDanBean.class);
            // Code 0 means the order exists; any other code shows the server's des text and no
            // popup opens.
            if (tiJiaoDingDanBean.getCode() == 0) {
                list = tiJiaoDingDanBean.getData().getOrderCodeList();//返回订单code集合
                payment(list);
                Log.e("ggggjh", "" + tiJiaoDingDanBean.getData().getOrderCodeList().size());
            }else{
                toast(tiJiaoDingDanBean.getDes());
            }
        } else if (tag == 1) {
            Log.e("dddddsx", jsonStr);
            payBean1 = new Gson().fromJson(jsonStr, PayBean.class);
            if (payBean1.getCode() == 0) {
                // The boolean follows the chosen option, as does the channel passed to payAliPay.
                // The string is parsed and serialised again, so text that is not valid JSON throws
                // and no payment starts.
                String data =  payBean1.getData().getString(str == "1");//微信、支付宝支付参数
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Log.e("jsonsss", jsonObject.toString());
                    payAliPay(jsonObject.toString(),str == "1");//微信、支付宝支付
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (tag == 2) {  //微信、支付宝支付结果查询
            Log.e("dddddsxddd", jsonStr);
            // A nonzero code leaves the user here. With code 0, true data leads to
            // PaymentSuccessActivity and false to AllActivity, each after finish().
            PayBenaTwo bean = new Gson().fromJson(jsonStr, PayBenaTwo.class);
            boolean data = bean.isData();
            int code = bean.getCode();
            if (code == 0) {
                if (!data) {
                    finish();
                    startActivity(new Intent(this, AllActivity.class));
                } else if (data) {
                    finish();
                    startActivity(new Intent(this, PaymentSuccessActivity.class));
                }
            }
        } else if (tag == 3) {   //地址查询
            // Fills the address labels and addressCode for the next submit.
            chaXunAddressBean = new Gson().fromJson(jsonStr, ChaXunAddressBean.class);
            showAddress(chaXunAddressBean);
        }
    }

    /**
     * Posts one order with a single goods entry under tag 0. The values come from the Intent and
     * sumPrice, while deliveryPrice, remark and cartFlag are fixed.
     */
    public void tijiaodingdan() {  //提交订单
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("authorization", token);
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsCode", code);
            jsonObject.put("goodsSku", skuId);
            jsonObject.put("goodsNumber", num);
            // The unit price feeds goodsPrice and promotePrice. realPrice and goodsSumPrice carry
            // the total for num pieces.
            jsonObject.put("goodsPrice", goodsPrice);
            jsonObject.put("promotePrice", goodsPrice);
            jsonObject.put("deliveryPrice", "0");
            jsonObject.put("remark", "hahha");
            jsonObject.put("shopNo", shopcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray goodsList = new JSONArray();
        // The server takes an array, but only this one item is put in it.
        goodsList.put(jsonObject);
        JSONObject jsonObjects = new JSONObject();
        try {
            // addressCode is set only once the address query (tag 3) has answered. Until then it is
            // null, and JSONObject.put with a null value leaves receivingAddressCode out of the
            // body.
            jsonObjects.put("receivingAddressCode", addressCode);
            jsonObjects.put("goodsList", goodsList);
            jsonObjects.put("realPrice", sumPrice);
            jsonObjects.put("goodsSumPrice", sumPrice);
            jsonObjects.put("cartFlag", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjects.toString());
        Log.e("hhhhw", jsonObjects.toString());
        net(false, false).postraw(0, Api.tijiaodingdan, body);
    }

    /**
     * Changes the alpha of this activity's own window, so the screen behind the popup fades to 0.5
     * and returns to 1 on dismiss.
     */
    private void backgroundAlpha(float bgAlpha) {// 设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Queries the user's address with defaultFlag 1 under tag 3. The toast shows only while the
     * name label is empty, because the label then gets a prompt, and later calls find it filled.
     */
    public void chxundizhi() {
        if (TextUtils.isEmpty(text_view_name_diangdan.getText().toString())) {
            toast("地址不能为空");
            text_view_name_diangdan.setText("暂无收货地址，请点击选择");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject object = new JSONObject();
        try {
            object.put("userCode", usercode);
            object.put("defaultFlag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        net(false, false).postraw(3, Api.chaxundizhi, body);
    }

    private void showAddress(ChaXunAddressBean bean) {
        // Only the first row is used. With no rows (no default address) the prompt is shown.
        if (bean.getData().getRowList() == null || bean.getData().getRowList().isEmpty()) {
            // Returning here leaves addressCode and the phone and address labels with their
            // earlier values.
            text_view_name_diangdan.setText("暂无收货地址，请点击选择");
            return;
        }
        // Row 0 supplies the name, phone, address text and code.
        String takeOverName = bean.getData().getRowList().get(0).getTakeOverName();
        text_view_name_diangdan.setText(takeOverName);
        String takeOverIphone = bean.getData().getRowList().get(0).getTakeOverIphone();
        text_view_name_shoujihao.setText(takeOverIphone);
        String sheng = bean.getData().getRowList().get(0).getTakeOverProvince();
        String shi = bean.getData().getRowList().get(0).getTakeOverCity();
        String qv = bean.getData().getRowList().get(0).getTakeOverArea();
        String homeAddress = bean.getData().getRowList().get(0).getHomeAddress();
        // The parts are joined with no separators, in the order province, city, area, home
        // address.
        text_view_dizhi_diangdan.setText(sheng + shi + qv + homeAddress);
        // This code lets the next submit name this address as receivingAddressCode.
        addressCode = bean.getData().getRowList().get(0).getCode();
    }

    /**
     * Copies the order codes into a JSON array and requests payment parameters under tag 1. type
     * is "wx.unifiedOrder" for option 1 and "trade.precreate" for option 2.
     */
    public void qvzhifu(List<String> list, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("authorization", token);
        setHead(map);
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }
        JSONObject object = new JSONObject();
        try {
            object.put("orderCodeList", array);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("11115555", object + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Log.e("hhhhw", object.toString());
        net(false, false).postraw(1, Api.payUrl, body);
    }

    /**
     * Asks under tag 2 whether the orders were paid. onResume calls it once per payment launch,
     * and list must already hold the submit reply's codes.
     */
    public void zhifu(List<String> list) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("authorization", token);
        setHead(map);
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }
        JSONObject object = new JSONObject();
        try {
            // The codes go under the key orderCode here, while the parameter request uses
            // orderCodeList.
            object.put("orderCode", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        net(false, false).postraw(2, Api.pay, body);
    }

    /**
     * 支付　typeId 为 true 时微信，否则支付宝
     */
    private void payAliPay(String data, boolean typeId) {
        // Set before the plugin call, so the next onResume, when this screen returns to the
        // foreground, sends one result query.
        isForeground = true;
        UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(this);
        UnifyPayRequest msgApi = new UnifyPayRequest();
        if (typeId)//微信
            msgApi.payChannel = "01";
        else//支付宝
            msgApi.payChannel = "02";
        msgApi.payData = data;
        Log.e("parms", data);
        //设置监听事件
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                // The listener only toasts results other than 0000; the outcome that drives
                // navigation comes from the tag 2 query in onResume.
                Log.e("resultInfo", resultInfo);
                Log.e("resultCode", resultCode);
                //0000:支付成功，其它提示结果信息
                if (!"0000".equals(resultCode))
                    toast(resultInfo);
            }
        });
        // 调起支付
        unifyPayPlugin.sendPayRequest(msgApi);
    }

    /**
     * Computes the countdown from the current moment, about 29:58 or 29:59, and only logs it; the
     * UI does not change.
     */
    public void payment() {//支付另外方法
        //Date获取当前日期时间
        Date d = new Date(System.currentTimeMillis());
        String d2 = SubmitOrderActivity.timeOperation(d, 30);
        Log.e("date", "Date获取当前日期时间" + d2);

    }

    //时间相减，返回剩余的 分:秒
    public static String timeOperation(Date date, int minutes) {
        //计算minutes分钟之后（减一秒）的时间
        Date deadline = new Date(date.getTime() + minutes * 60l * 1000l - 1000l);
        //获取当前时间
        Date now = new Date(System.currentTimeMillis());
        Long millisLeft = (deadline.getTime() - now.getTime());
        Long secondsLeft = millisLeft / 1000;
        // Integer division gives whole minutes and the remainder gives seconds; values under 10
        // get a leading zero below.
        Long fenn = secondsLeft / 60;//换算分钟
        Long miaoo = secondsLeft % 60;//换算秒
        return (fenn < 10 ? ("0" + Long.toString(fenn)) : Long.toString(fenn)) + ":" + (miaoo < 10 ? ("0" + Long.toString(miaoo)) : Long.toString(miaoo));
    }

    @Override
    protected void onRestart() {//重新进入
        super.onRestart();
        chxundizhi();
    }

    @Override
    protected void onResume() {//从支付返回时查询支付结果
        super.onResume();
        // Cleared before the query, so each payment launch yields one result query.
        if (isForeground) {
            isForeground = false;
            zhifu(list);
        }
    }
}
