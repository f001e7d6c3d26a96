/*
 * Shows the details of one demand, picked by the "code" intent extra, and lets the user see a
 * contact phone number or take the order. initData reads the saved token and sends four POST
 * requests with that code, each with its own tag (what 0 to 3). success sends each reply to its
 * part of the screen: the text and payment fields, the fabric list, the reference image grid, or
 * the contact data kept in dataBean. The take-order dialog sends tag 4, and a reply with code 0
 * opens WoDeJieDanActivity. success writes to the views and adapters that initView sets up.
 */
package com.example.stylistmodel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.AppUtils;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.ImageAdapter;
import com.example.stylistmodel.adapter.MianLiaoAdapter;
import com.example.stylistmodel.bean.FabuBean;
import com.example.stylistmodel.bean.LianXiRenBean;
import com.example.stylistmodel.bean.XuQiuXqBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class XuQiuXqActivity extends BaseAppCompatActivity {

    /**
     * Read from shared preferences under "token" in initData and sent as the authorization header
     * on every request this screen makes.
     */
    private String token;
    /**
     * Demand identifier from the intent extra "code". It is sent under the key "code" for tags 0
     * to 3 and under "demandCode" for the take-order request.
     */
    private String code;
    private TextView xq_pinpaimingchwng,xq_color,xq_beizhu;
    private TextView xq_dengji,xq_fengge;
    private ImageView xq_imageview;
    /**
     * Payment fields filled from the tag 0 reply. Prices get a "元" suffix, ratios read "定价的N%" and
     * terms get a "日" suffix.
     */
    private TextView designPrice,designFristTerm,designFristRatio,designFristPrice,designSecondTerm,designSecondRatio,designSecondPrice,objectPrice,materialPrice,
    objectFristTerm,objectFristRatio,objectFristPrice,objectSecondTerm,objectSecondRatio,objectSecondPrice;
    private RecyclerView image_recylerview,mianliao_recylerview;
    private MianLiaoAdapter mianLiaoAdapter;
    private ImageAdapter imageAdapter;
    /**
     * Contact data from the tag 3 reply, read by the phone-number dialog. It stays null until that
     * reply has been handled.
     */
    private LianXiRenBean.DataBean dataBean;
    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        setShowTitle(false);
        isShowBack(true);
        setTitle("需求详情");
        // If the extra is absent, code is null, and org.json's put drops a null value, so the
        // request bodies would be sent as {}.
        code = getIntent().getStringExtra("code");
        // Tags 0, 1 and 2 post to the same endpoint with the same body. Only the tag tells success
        // which part of the reply to use.
        xuqiulist();
        mianliao();
        cankaotu();
        lianxiren();
    }

    @Override
    protected void initView() {
        xq_pinpaimingchwng = get(R.id.xq_pinpaimingchwng);
        xq_imageview = get(R.id.xq_imageview);
        xq_dengji = get(R.id.xq_dengji);
        xq_color = get(R.id.xq_color);
        xq_fengge = get(R.id.xq_fengge);
        xq_beizhu = get(R.id.xq_beizhu);

        mianliao_recylerview = get(R.id.mianliao_recylerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mianliao_recylerview.setLayoutManager(linearLayoutManager);
        mianLiaoAdapter = new MianLiaoAdapter(this);
        mianliao_recylerview.setAdapter(mianLiaoAdapter);

        image_recylerview = get(R.id.image_recylerview);
        // Three columns, so reference images are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        image_recylerview.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this);
        image_recylerview.setAdapter(imageAdapter);

        designPrice = get(R.id.designPrice);
        designFristTerm = get(R.id.designFristTerm);
        designFristRatio = get(R.id.designFristRatio);
        designFristPrice = get(R.id.designFristPrice);
        designSecondTerm = get(R.id.designSecondTerm);
        designSecondRatio = get(R.id.designSecondRatio);
        designSecondPrice = get(R.id.designSecondPrice);
        objectPrice = get(R.id.objectPrice);
        materialPrice = get(R.id.materialPrice);
        objectFristTerm = get(R.id.objectFristTerm);
        objectFristRatio = get(R.id.objectFristRatio);
        objectFristPrice = get(R.id.objectFristPrice);
        objectSecondTerm = get(R.id.objectSecondTerm);
        objectSecondRatio = get(R.id.objectSecondRatio);
        objectSecondPrice = get(R.id.objectSecondPrice);


        // One listener serves both ids passed after it and branches on the clicked view's id.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.chakanlianxifangshi) {
                    // Fills the view that AlertUtil.alertWindow returns for the contact layout.
                    // Its confirm button only closes the dialog.
                    View alertView = AlertUtil.alertWindow(XuQiuXqActivity.this, R.layout.alert_window_lianxiren);

                    TextView textViewVersion = alertView.findViewById(R.id.text_view_version);
                    Button buttonConfirm = alertView.findViewById(R.id.button_confirm);
                    buttonConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtil.dismissAlert();
                        }
                    });
                    // dataBean is assigned only by the what 3 (contact) response, so the phone
                    // number comes from that reply; a tap before it arrives shows no number.
                    textViewVersion.setText("手机号"+(dataBean == null ? "" : dataBean.getIphone()));
                } else if (v.getId() == R.id.shengqingjiedan){
                    View alertView = AlertUtil.alertWindow(XuQiuXqActivity.this, R.layout.alert_window_jiedan);

                    TextView textViewVersion = alertView.findViewById(R.id.text_view_version);
                    Button buttonNo = alertView.findViewById(R.id.button_no);
                    Button buttonYes = alertView.findViewById(R.id.button_yes);
                    // Cancelling only closes the dialog and shows a toast; no request is sent.
                    buttonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtil.dismissAlert();
                            toast("取消接单");
                        }
                    });
                    // The dialog is closed before the take-order request goes out; its reply comes
                    // back to success as tag 4.
                    buttonYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtil.dismissAlert();
                            jiedan();
                        }
                    });

                }
            }
        }, R.id.chakanlianxifangshi,R.id.shengqingjiedan);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xu_qiu_xq;

    }

    // what: 0 details, 1 fabrics, 2 reference images, 3 contact, 4 take order
    @Override
    public void success(int what, String result) {
        // The base handler runs first, then the reply is routed by its tag.
        super.success(what, result);

        if (what == 0) {
            XuQiuXqBean xuQiuXqBean = new Gson().fromJson(result, XuQiuXqBean.class);
            // For tag 0 only the scalar fields of data are used. The lists in the same reply are
            // left to tags 1 and 2.
            XuQiuXqBean.DataBean data = xuQiuXqBean.getData();

            xq_pinpaimingchwng.setText(data.getBrandName());
            xq_dengji.setText(data.getDesignerGrade());
            AppUtils.setGlides(this,data.getLogoAddress(),xq_imageview);

            xq_color.setText(data.getColor());
            xq_fengge.setText(data.getStyle());
            xq_beizhu.setText(data.getRemark());


            objectSecondPrice.setText(data.getObjectSecondPrice()+"元");
            // The ratio is placed between "定价的" and "%", so a ratio of 30 shows as "定价的30%". A
            // first term of 15 shows as "15日".
            objectSecondRatio.setText("定价的"+data.getObjectSecondRatio()+"%");
            objectSecondTerm.setText(data.getObjectSecondTerm()+"日");

            objectFristPrice.setText(data.getObjectFristPrice()+"元");
            objectFristRatio.setText("定价的"+data.getObjectFristRatio()+"%");
            objectFristTerm.setText(data.getObjectFristTerm()+"日");

            materialPrice.setText(data.getMaterialPrice()+"元");

            objectPrice.setText(data.getObjectPrice()+"元");

            designPrice.setText(data.getDesignPrice()+"元");
            designFristTerm.setText(data.getDesignFristTerm()+"日");
            designFristRatio.setText("定价的"+data.getDesignFristRatio()+"%");
            designFristPrice.setText(data.getDesignFristPrice()+"元");

            designSecondTerm.setText(data.getDesignSecondTerm()+"日");
            designSecondRatio.setText("定价的"+data.getDesignSecondRatio()+"%");
            designSecondPrice.setText(data.getDesignSecondPrice()+"元");

        } else if (what == 1) {
            XuQiuXqBean xuQiuXqBean = new Gson().fromJson(result, XuQiuXqBean.class);
            XuQiuXqBean.DataBean data = xuQiuXqBean.getData();
            // Same bean type as tag 0, but only the fabric list is passed to the adapter.
            List<XuQiuXqBean.DataBean.FabricListBean> fabricList = data.getFabricList();
            mianLiaoAdapter.setList(fabricList);

        } else if (what == 2) {
            XuQiuXqBean xuQiuXqBean = new Gson().fromJson(result, XuQiuXqBean.class);
            XuQiuXqBean.DataBean data = xuQiuXqBean.getData();
            // Only the banner list is used here. It fills the three-column reference image grid.
            List<XuQiuXqBean.DataBean.BannerListBean> bannerList = data.getBannerList();
            imageAdapter.setList(bannerList);

        }else if (what == 3){
            LianXiRenBean lianXiRenBean = new Gson().fromJson(result, LianXiRenBean.class);
            // Kept for the contact dialog, which reads the phone number from it when it is opened.
            dataBean = lianXiRenBean.getData();
        }else if (what == 4){
            FabuBean fabuBean = new Gson().fromJson(result, FabuBean.class);
            // Only code 0 opens the taken-orders screen; any other code leaves the user on this
            // page with nothing shown here.
            if (fabuBean.getCode() == 0){
                startActivity(new Intent(XuQiuXqActivity.this,WoDeJieDanActivity.class));
            }
        }
    }



    /**
     * Requests the demand details with tag 0. mianliao, cankaotu, lianxiren and jiedan repeat the
     * same steps: headers, JSON body, then post. They differ only in tag, endpoint and body key.
     */
    public void xuqiulist() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        // The headers are registered before the request is sent so they go out with it.
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is the JSON text of the object, for example {"code":"<code>"}, sent as UTF-8
        // JSON.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        net(false, false).postraw(0, Api.xuqiuxiangqing, body);
    }

    public void mianliao() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // Tag 1 marks this reply as the fabric list, though the endpoint and body are the same as
        // for tag 0.
        net(false, false).postraw(1, Api.xuqiuxiangqing, body);
    }

    public void cankaotu() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // Tag 2 makes success read the banner list from the reply.
        net(false, false).postraw(2, Api.xuqiuxiangqing, body);
    }

    public void lianxiren() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // Contact lookup goes to its own endpoint. Its reply fills dataBean.
        net(false, false).postraw(3, Api.lianxiren, body);
    }

    public void jiedan() {
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            // The take-order endpoint receives the demand under "demandCode" rather than "code".
            jsonObject.put("demandCode",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // Tag 4 sends the reply to the branch that opens WoDeJieDanActivity on code 0.
        net(false, false).postraw(4, Api.jiedan, body);
    }
}
