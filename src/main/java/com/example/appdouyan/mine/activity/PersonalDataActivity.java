/*
 * Shows the signed-in user's profile and links to editing it and to address management. info posts
 * an empty JSON body with the saved token to the profile endpoint. success parses the reply as
 * InfoBean, fills the name, intro, birthday and sex labels, and loads the avatar with rounded
 * corners. initData fetches once, and onResume fetches again whenever the screen returns to the
 * front, so edits made on the screen opened by the right title button show on return.
 */
package com.example.appdouyan.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.InfoBean;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PersonalDataActivity extends BaseAppCompatActivity {
private TextView info_name,info_sex,info_jianjie,info_shengri;
private  ImageView info_imagview;
/**
 * Sex code from the last reply: 1 is 男, 2 is 女, and any other value is 保密. It stays 0 until a
 * reply sets it.
 */
private  int sex;
private  String token;
private  String nickName,iconAddress,birthday,introduction;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("个人资料");
        setTitleRight("修改");
        titleRightListener(new Intent(this,AlterPersonalDataActivity.class));
        //获取token
        token= SharedPreUtils.getString(PersonalDataActivity.this, "token");
        info();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initView() {
        info_imagview=get(R.id.info_imagview);
        info_name=get(R.id.info_name);
        info_sex=get(R.id.info_sex);
        info_jianjie=get(R.id.info_jianjie);
        info_shengri=get(R.id.info_shengri);
        // Unless a reply has already set sex, it is 0 here and the label starts as 保密.
        if (sex==0){
            info_sex.setText("保密");
        }else if (sex==1){
            info_sex.setText("男");
        }else if (sex==2){
            info_sex.setText("女");
        }
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.shouhuodizhi){
                    try {
                        // The address screen is looked up by class name at run time. If that class
                        // is absent, the exception is only printed and nothing opens.
                        startActivity(new Intent(PersonalDataActivity.this,Class.forName("com.example.homemodel.activity.ManagementAddressActivity")));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        },R.id.shouhuodizhi);
    }

    @Override
    public void success(int type, String result) {
        super.success(type, result);
        if (type==0){
            Log.e("wed", result);
            Gson gson=new Gson();
            InfoBean bean = gson.fromJson(result, InfoBean.class);
            info_name.setText(bean.getData().getNickName());
            Log.e("wed222", bean.getData().getNickName()+"");
            info_jianjie.setText(bean.getData().getIntroduction());
            info_shengri.setText(bean.getData().getBirthday());
            // Same mapping as in initView: 1 is 男, 2 is 女, anything else 保密.
            sex = bean.getData().getSex();
            info_sex.setText(sex == 1 ? "男" : sex == 2 ? "女" : "保密");
            // Glide loads the avatar address into the image view with corners rounded by a radius
            // of 50 pixels.
            Glide.with(this).load(bean.getData().getIconAddress()).apply(RequestOptions.bitmapTransform(new RoundedCorners(50))).into(info_imagview);

        }
    }
    public  void info(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authorization", token);
        setHead(headers);
        final JSONObject json = new JSONObject();
        // The body is an empty JSON object, {}, so only the headers carry request data.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        net(false, false).postraw(0, Api.info,body);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here as well as in initData refreshes the profile each time the user comes back
        // from another screen.
        info();
    }
}
