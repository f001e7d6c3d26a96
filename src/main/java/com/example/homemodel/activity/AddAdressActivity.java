/*
 * Lets the user enter a new delivery address and posts it to the server. initData reads the token
 * and parses the region file on a background thread into three parallel lists, then messages
 * handler1 so the three-level picker is built on the main thread. Until then pvOptions is null and
 * tapping the region row does nothing. The picker writes province, city and area into three text
 * views, addAdress checks the fields and posts them with defaultFlag from the switch as request 0,
 * and success() closes the screen when the server's code is 0.
 */
package com.example.homemodel.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.ralravan.ming.base.utils.Utils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.homefragment.R;
import com.example.homemodel.chenshi.LevelsListDate;
import com.example.homemodel.goodsbean.AddAdressBean;
import com.example.homemodel.goodsbean.JsonBean;
import com.example.homemodel.goodsbean.XiuGaiDizhiBean;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增收货地址
 *<p>
 * 归属地数据：
 *         ArrayList jsonBeans 一级列表数据
 *         ArrayList<ArrayList<String>> cityNames 二级列表数据
 *         ArrayList<ArrayList<ArrayList<String>>> areaNames 三级列表数据
 */
public class AddAdressActivity extends BaseAppCompatActivity {

    private LevelsListDate levelsListDate;
    /**
     * First picker level. Each JsonBean also carries its own city and area objects, which
     * onOptionsSelect reads to get the chosen names.
     */
    private ArrayList<JsonBean> jsonBeans;
    private ArrayList<ArrayList<String>> cityNames;
    private ArrayList<ArrayList<ArrayList<String>>> areaNames;
    /**
     * Null until handler1 has run showHyPickerView; the region row's click checks for this.
     */
    private OptionsPickerView pvOptions;
    private RelativeLayout shenshiqu;
    private  TextView text_sheng;
    private  TextView text_shi;
    private  TextView text_qv;
    private boolean flag=false;
    private Switch switch1;
    private String usercode,token;
    private EditText qingshurushouhuoren,shoujihao,qingshuruxiangxidizhi;
    private Switch buttonSwitch;
    private Switch sw;
    private XiuGaiDizhiBean xiuGaiDizhiBean;
    private WeakReference<AddAdressActivity> sActivityRef;

    //设置默认地址标志  1=是；2=否；默认选否（非必填）
    private int defaultFlag=2;

    /**
     * 主线程Handler
     * 城市数据加载完成后初始化省市区选择器
     */
    private Handler handler1 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                // Any message builds the picker, whatever its what value. If building fails, the
                // exception is printed and pvOptions stays null, which leaves the region row
                // inert.
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app,"token");
        usercode= SharedPreUtils.getString(AbnerApplication.app,"usercode");


        // All three lists are assigned before sendEmptyMessage, so the handler sees them once it
        // runs. If any parse throws, no message is sent and the picker is never built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate=new LevelsListDate(AddAdressActivity.this);
                    // The same file is read three times, once for each list.
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    cityNames = levelsListDate.initCityData("citys_data.json");
                    areaNames = levelsListDate.initAreaData("citys_data.json");
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void initView() {

        switch1 = get(R.id.switch1);
        qingshurushouhuoren=get(R.id.qingshurushouhuoren);
        shoujihao=get(R.id.qingshurushoujihaop);
        shenshiqu=get(R.id.shengshiqv);
        text_sheng=get(R.id.text_sheng);
        text_shi=get(R.id.text_shi);
        text_qv=get(R.id.text_qv);
        qingshuruxiangxidizhi=get(R.id.qingshuruxiangxidizhi);
        shenshiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions!=null){
                    pvOptions.show();
                    // The keyboard is hidden after the picker opens so it does not cover the
                    // wheels.
                    hintInputMethodManager();

                }
            }
        });

        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.xiugaidizhi_back){
                    finish();
                }else if (v.getId()==R.id.wanchengs){

                    addAdress();
                }
            }
        },R.id.xiugaidizhi_back,R.id.wanchengs);
    }

    //切换按钮调用接口进行选择默认地址
    public void swtich1Click(View view){
        // defaultFlag changes only here, so a switch the user never touches sends 2.
        sw=(Switch)view;
        if(sw.isChecked()){
            defaultFlag=1;
        }else{
            defaultFlag=2;
        }
    }

    public void addAdress(){
        String shouhuoren=qingshurushouhuoren.getText().toString();
        String phone=shoujihao.getText().toString();
        String sheng=text_sheng.getText().toString();
        String shi=text_shi.getText().toString();
        String qv=text_qv.getText().toString();
        String detailAddress=qingshuruxiangxidizhi.getText().toString();

        // Phone format is checked first, so a bad phone shows 手机号不合法 before any other message.
        // After that, a length under 11 is rejected, and the empty checks run in order: name,
        // phone, province, detail.
        boolean phoneValid= Utils.isMobilePhone(phone);
        if (phoneValid){
            if (phone.length()<11) {
                toast("请输入正确手机号");
                return;
            }

            if (TextUtils.isEmpty(shouhuoren)){
                toast("收货人不能为空");
                return;
            }
            if (TextUtils.isEmpty(phone)){
                toast("收货人手机号不能为空");
                return;
            }

            // Only the province is required; city and area may be empty, as the picker leaves them
            // when a province has no cities or a city has no areas.
            if (TextUtils.isEmpty(sheng)){
                toast("请选择省市区");
                return;
            }
            if (TextUtils.isEmpty(detailAddress)){
                toast("详细地址不能为空");
                return;
            }
            HashMap<String,String> head=new HashMap<>();
            head.put("authorization",token);
            head.put("Content-Type","application/json");
            setHead(head);
            JSONObject jsonObject=new JSONObject();
            try {
                //详细地址
                jsonObject.put("homeAddress",detailAddress);
                //收货人名称
                jsonObject.put("takeOverName",shouhuoren);
                //收货人手机号
                jsonObject.put("takeOverIphone",phone);
                //设置默认地址标志  1=是；2=否；默认选否（非必填）
                jsonObject.put("defaultFlag",defaultFlag);
                //收货人省份
                jsonObject.put("takeOverProvince",sheng);
                //收货人城市（非必填）
                jsonObject.put("takeOverCity",shi);
                //收货人区/县（非必填）
                jsonObject.put("takeOverArea",qv);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Log.e("gggg",""+jsonObject);
            // Code 0 routes the reply to the first branch of success().
            net(false,false).postraw(0, Api.addadress,body);


        }else {
            toast("手机号不合法");
            return;
        }
    }

    /*
        请求成功返回的json数据
         */
    @Override
    public void success(int requestCode, String json) {
        super.success(requestCode, json);
        if (requestCode==0){
            Log.e("gynbb",json);
            Gson gson=new Gson();
            AddAdressBean addAdressBean=gson.fromJson(json,AddAdressBean.class);
            // A reply code of 0 counts as saved: the screen closes and the server's des text is
            // shown. Any other code keeps the screen open with that text.
            if (addAdressBean.getCode()==0){
                finish();
                toast(addAdressBean.getDes());

            }else {
                toast(addAdressBean.getDes());
            }


        }else if (requestCode==1){
            Gson gson=new Gson();
            xiuGaiDizhiBean=gson.fromJson(json,XiuGaiDizhiBean.class);
        }

    }

    /**
     * 选择省市区三级关联
     */
    private void showHyPickerView() {// 弹出选择器
        pvOptions = new OptionsPickerBuilder(AddAdressActivity.this,
                new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1,
                                                int options2, int options3, View v) {


                        // For example, options (2, 0, 1) sets province 2, its first city, and that
                        // city's second area.
                        try {
                            //返回的分别是三个级别的选中位置
                            text_sheng.setText(jsonBeans.get(options1)
                                    .getREGION_NAME());
                            text_shi.setText(jsonBeans.get(options1).getCity()
                                    .get(options2).getREGION_NAME());
                            text_qv.setText(jsonBeans.get(options1).getCity()
                                    .get(options2).getRes().get(options3)
                                    .getREGION_NAME());
                        } catch (Exception e) {
                            // A province without cities or a city without areas: the parts it
                            // lacks are left empty.
                            if (jsonBeans.get(options1).getCity() == null
                                    || options2 >= jsonBeans.get(options1).getCity().size()) {
                                text_shi.setText("");
                            }
                            text_qv.setText("");
                        }



                    }
                }).build();

        // The three lists must line up by index. cityNames.get(i) holds the city names of
        // province i, and areaNames.get(i).get(j) holds the area names of city j.
        pvOptions.setPicker(jsonBeans,cityNames,areaNames);//三级选择器
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_adress;
    }

    public void hintInputMethodManager() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The region row's window token belongs to the same window as the text fields, so the
        // keyboard closes whichever field had focus.
        imm.hideSoftInputFromWindow(shenshiqu.getWindowToken(), 0);
    }
    public static void finishActivity(){
    }
}
