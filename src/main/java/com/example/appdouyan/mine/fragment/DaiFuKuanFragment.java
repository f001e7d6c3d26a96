/*
 * Lists orders with status 10 and handles paying for one of them. A row's pay click stores its
 * order code and price and opens a bottom popup where the user picks a channel; the pay button
 * sends the order under request code 2, and a success reply hands the returned data to
 * UnifyPayPlugin and sets isForeground. When the fragment starts again with isForeground set,
 * zhifu queries the result under code 3, and a success reply opens AllActivity and finishes the
 * current one. While the popup is open, a Handler ticks once a second to refresh a countdown to 30
 * minutes after the order's createTime. Cancel requests use code 1 and reload the list on success.
 */
package com.example.appdouyan.mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.PayBean;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.appdouyan.PayBenaTwo;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.AllActivity;
import com.example.appdouyan.mine.adapter.DaiFuKuanAdapter;
import com.example.appdouyan.mine.adapter.DaiFuKuanAdaptertwo;
import com.example.appdouyan.mine.bean.DaiFuKuanBean;
import com.example.appdouyan.mine.bean.QuXiaoBean;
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

/**
 * 全部订单  待付款
 */
public class DaiFuKuanFragment extends BaseFragment {
    private RecyclerView daifukuan_recyler;
    private String token;
    private int pageNo=1;
    private int pageSize=20;
    /**
     * Status filter sent with the query; success hides the RecyclerView when no order with this
     * status comes back.
     */
    private int orderStatus=10;
    private DaiFuKuanAdapter daiFuKuanAdapter;
    /**
     * payType stays "" until a radio button is picked; the pay button sends nothing while it is
     * neither "1" nor "2".
     */
    private String payType="";
    /**
     * Set just before the payment plugin is launched and cleared in onStart, so the result query
     * runs once, on the first onStart after the launch.
     */
    private boolean isForeground ;
    /**
     * searchPayResult and mprice hold the order code and price of the row whose pay button was
     * pressed; the popup, setText and zhifu read them later.
     */
    private String searchPayResult;
    private String mprice;
    private TextView text_view_payments;
    /**
     * Tick budget for the countdown handler: 1800 one-second ticks, reset to 1800 once it reaches
     * 0.
     */
    private int time=1800;
    /**
     * Last loaded list. setText() reads the createTime of the entry being paid (searchPayResult).
     */
    private List<DaiFuKuanBean.DataBean.OrderListBean> orderList;
    private DaiFuKuanAdaptertwo daiFuKuanAdaptertwo;

    @Override
    public int getLayoutId() {
        return R.layout.daifukuang_fragment;
    }

    @Override
    protected void initData() {
        token= SharedPreUtils.getString(AbnerApplication.app,"token");
        daifukuan();
    }


    @Override
    protected void initView(View view) {
        daifukuan_recyler=get(R.id.daifukuan_recyler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        daifukuan_recyler.setLayoutManager(linearLayoutManager);
        daiFuKuanAdapter = new DaiFuKuanAdapter(getActivity());
        daifukuan_recyler.setAdapter(daiFuKuanAdapter);
        // Cancel sends a DELETE with {"orderCode": ...} under request code 1; success reloads this
        // tab and toasts the des text.
        daiFuKuanAdapter.setOnCircleListener(new DaiFuKuanAdapter.OnCircleListener() {
            @Override
            public void circle(String orderCode) {

                HashMap<String,String>head =new HashMap<>();
                head.put("Content-Type","application/json");
                head.put("authorization",token);
                setHead(head);

                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("orderCode",orderCode);
                    Log.e("kkkku",orderCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonObject.toString());
                Log.e("hhhhng",""+requestBody);

                net(true, true).deleteraw(1, Api.quxiaodingdan, requestBody);
            }
        });

        // Price and code are stored before payment(orderCode) runs, because the popup shows mprice
        // and setText looks up searchPayResult.
        daiFuKuanAdapter.setPayOnCircleListener(new DaiFuKuanAdapter.PayOnCircleListener() {
            @Override
            public void paycircle(String orderCode, String price) {
                mprice=price;
                searchPayResult=orderCode;
                payment(orderCode);
            }
        });

    }

    /**
     * Logs a 30-minute deadline, dims the activity window to alpha 0.5 and builds the payment
     * popup; dismissing the popup restores alpha 1.
     */
    public void payment(String orderno){
        payment();
        backgroundAlpha(0.5f);
        final PopupWindow window = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.aleart_payment, null);

        // The close icon finishes the hosting activity.
        view.findViewById(R.id.image_view_zhifuguanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        RadioGroup group=view.findViewById(R.id.group);
        text_view_payments=view.findViewById(R.id.text_view_payments);
        TextView text_view_price_sum=view.findViewById(R.id.text_view_price_sum);
        text_view_price_sum.setText("￥"+mprice);
        // Maps the checked radio id to payType: "1" for R.id.weixin, "2" for R.id.zhifubao; any
        // other id leaves the previous value.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
               @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                   if (checkedId==R.id.weixin){
                       payType = "1";
                   }else if (checkedId==R.id.zhifubao){
                       payType = "2";
                   }


               }
        });

        // Calls qvzhifu with type "wx.unifiedOrder" for "1" or "trade.precreate" for "2"; with no
        // choice only a toast appears.
        view.findViewById(R.id.btn_qfkuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(payType)){
                            qvzhifu(orderno,"wx.unifiedOrder");
                        }else if ("2".equals(payType)){
                            qvzhifu(orderno,"trade.precreate");
                        }else {
                            Toast.makeText(AbnerApplication.app,"请选择支付类型",Toast.LENGTH_SHORT).show();
                        }

                    }
    });



        window.setContentView(view);
        window.setAnimationStyle(R.style.showPopupAnimation);

        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setFocusable(true);

        window.setTouchable(true);

        window.setOutsideTouchable(false);

        // Anchored to the activity's window, whose token the popup needs.
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 3, 5);

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // setText fills the countdown at once, and the delayed message 10 starts the one-second
        // ticks in handler.
        setText();
        handler.sendEmptyMessageDelayed(10,1000);
    }



    /**
     * Routes replies by request code: 0 order list, 1 cancel, 2 payment order, 3 payment result.
     */
    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        if (requestCode==0){
           DaiFuKuanBean daiFuKuanBean = new Gson().fromJson(result, DaiFuKuanBean.class);
            // An error reply (reply code other than 0) carries no list and leaves the rows as they are.
            if (daiFuKuanBean.getCode() == 0) {
                orderList = daiFuKuanBean.getData().getOrderList();
                // An empty list hides the RecyclerView and leaves the adapter with its previous
                // rows; a non-empty one shows it again.
                if (orderList.size()>0){
                    daifukuan_recyler.setVisibility(View.VISIBLE);
                    daiFuKuanAdapter.setList(orderList);
                }else{
                    daifukuan_recyler.setVisibility(View.GONE);
                }
            }

        }else if (requestCode == 1) {
            QuXiaoBean quXiaoBean = new Gson().fromJson(result,QuXiaoBean.class);
            if (quXiaoBean.getCode()==0){
                daifukuan();
                toast(quXiaoBean.getDes());
            }
        }else if (requestCode==2){
            // The chosen payType decides both the string taken from the reply data and the channel
            // flag passed to payAliPay; a nonzero code does nothing.
            PayBean payBean = new Gson().fromJson(result, PayBean.class);
            if (payBean.getCode()==0){
                payAliPay(payBean.getData().getString(payType=="1"),payType=="1"? true : false);
            }
        }else if (requestCode==3){
            Log.e("支付结果查询",result);

            PayBenaTwo pay=new Gson().fromJson(result,PayBenaTwo.class);

            // Both values of isData lead to the same step, opening AllActivity and finishing the
            // current activity; a nonzero code does nothing.
            boolean data = pay.isData();
            if (pay.getCode()==0){
                if (data==false){

                    startActivity(new Intent(getActivity(),AllActivity.class));
                    getActivity().finish();
                }else if (data==true){

                    startActivity(new Intent(getActivity(),AllActivity.class));
                    getActivity().finish();
                }
            }

        }
    }
    /**
     * Failures of the payment order (code 2) and the result query (code 3) are only logged.
     */
    @Override
    public void fail(int requestCode, String result) {
        super.fail(requestCode, result);
        if (requestCode==2) {
            Log.e("fffpay22222", result);

        }else if (requestCode==3){
            Log.e("fffpaysffff", result);
        }

    }

    /**
     * 待付款
     */
    public void daifukuan(){
        // Same query as the other order tabs with orderStatus 10:
        // {"pageNo":"1","pageSize":"20","orderStatus":10} under request code 0.
        HashMap<String,String>head=new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type","application/json");
        setHead(head);
        JSONObject jsonObject=new JSONObject();

        try {
            jsonObject.put("pageNo",pageNo+"");
            jsonObject.put("pageSize",pageSize+"");
            jsonObject.put("orderStatus",orderStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.dingdanchaxun, requestBody);
    }
    /**
     * Wraps the single order code in orderCodeList, a one-element JSON array, and names the
     * channel in type; the reply to request code 2 carries the data for the plugin.
     */
    public void qvzhifu(String ordercode,String zhifu){
        HashMap<String,String>head=new HashMap<>();
        head.put("Content-Type","application/json");
        head.put("authorization",token);
        setHead(head);

        JSONArray array=new JSONArray();
        array.put(ordercode);

        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("orderCodeList",array);
            jsonObject.put("type",zhifu);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

       net(false, false).postraw(2, Api.payUrl, requestBody);

    }

    /**
     * 设置窗口背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window: 0.5 dims it behind the popup, 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * isForeground is set before the plugin call so that the next onStart runs the result query.
     * isWechat picks payChannel "01", otherwise "02", and the trade string from the reply is
     * passed through as payData.
     */
    private void payAliPay(String trade, boolean isWechat){
        isForeground=true;
        // 实例化支付请求
        UnifyPayPlugin unifyPayPlugin=UnifyPayPlugin.getInstance(getActivity());
        // 实例化订单信息
        UnifyPayRequest payRequest=new UnifyPayRequest();

        if (isWechat){

            payRequest.payChannel="01";
        }else{

            payRequest.payChannel="02";
        }
        payRequest.payData=trade;
        // 调用支付接口
        unifyPayPlugin.sendPayRequest(payRequest);
    }
    /*
    * 支付结果查询
    * */
    public void zhifu(){
        // Queries the result for the order in searchPayResult, sent as a one-element array under
        // the key orderCode, with request code 3.
        HashMap<String,String>head=new HashMap<>();
        head.put("Content-Type","application/json");
        head.put("authorization",token);
        setHead(head);
        JSONArray array=new JSONArray();
        array.put(searchPayResult);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("orderCode",array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("kmn",""+jsonObject);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Log.e("hhhhwd",jsonObject.toString());
        net(false, false).postraw(3, Api.pay, requestBody);
    }

    /**
     * Only logs the countdown for a deadline 30 minutes from now, which comes out as "29:59"
     * because of the one-second offset; nothing is shown.
     */
    public void payment(){
        Log.e("date","Date获取当前日期时间"+timeOperation(new Date(System.currentTimeMillis()),30));
    }
    /**
     * Returns mm:ss until date plus minu minutes minus one second, with seconds truncated by
     * integer division. Example: date ten minutes ago, minu 30: the deadline is 1199 s away, so
     * min is 19 and sc is 59, giving "19:59". Minutes are not capped at 59, so 90 minutes ahead
     * gives "89:59".
     */
    public static String timeOperation(Date date,int minu) {
        Date deadline =new Date(date.getTime() + 60L * minu * 1000L-1000);
        Date now = new Date(System.currentTimeMillis());
        // 获取时间差
        Long between = (deadline.getTime() - now.getTime()) / 1000;
        Long min = between / 60;
        Long sc = between % 60;
        String minText=min < 10?"0" + Long.toString(min):Long.toString(min);
        String secText=sc < 10?"0" + Long.toString(sc):Long.toString(sc);
        return minText+":"+secText;
    }
    private void setText(){
        // Reads the create time of the order being paid, searchPayResult. If that order is no
        // longer listed or its createTime does not match yyyy-MM-dd HH:mm:ss, the text is left
        // unchanged.
        String createTime = "";
        // Scans the whole list; if several entries share the code, the last one wins.
        for (DaiFuKuanBean.DataBean.OrderListBean order : orderList) {
            if (order.getOrderNo().equals(searchPayResult)) {
                createTime = order.getCreateTime();
            }
        }
        // Parsing uses the device's default time zone, so createTime is read as local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            text_view_payments.setText(timeOperation(sdf.parse(createTime),30));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 10 drives the countdown: each tick decrements time, recomputes the text from
     * createTime and posts the next tick one second later. At 0 it clears every pending message
     * and callback and resets time to 1800.
     */
    public Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == 10) {

                if (time>0){

                    time--;
                    setText();
                    handler.sendEmptyMessageDelayed(10,1000);
                }else{

                    handler.removeCallbacksAndMessages(null);
                    time=1800;
                }

            }
        }

    };

    /**
     * Reloads the list each time the fragment resumes, including on return from the payment
     * plugin.
     */
    @Override
    public void onResume() {

        super.onResume();
        daifukuan();

    }

    /**
     * On return from the plugin, onStart sees isForeground and sends the result query; the flag is
     * cleared first so that later starts do not repeat it.
     */
    @Override
    public void onStart() {

        super.onStart();
        if (isForeground){

            isForeground=false;
            zhifu();
        }


    }
}
