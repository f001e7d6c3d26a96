/*
 * Shows the account settings screen. It reads the saved phone number, avatar address, nickname and
 * introduction from shared preferences, masks the phone number, and loads the avatar with rounded
 * corners. Taps on four views either log out or open the profile, secondary-password or
 * change-phone screen. initData only configures the title bar, while initView does all the reading
 * and binding against the views of the layout that getLayoutId returns.
 */
package com.example.appdouyan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.AppManager;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;

public class SetupActivity extends BaseAppCompatActivity {


    private TextView text_view_phone;          //登陆手机号
    private ImageView iamge_view_touxiang;
    private TextView text_view_name;            //昵称
    private TextView text_view_jianjie;         //简介

    /**
     * Saved login phone number, masked in initView before it is shown.
     */
    private String phone;

    private String token;
    private String iconAddress;
    private String nickName;
    private String introduction;


    @Override
    protected void initData() {
        //设置为不显示标题
        setShowTitle(false);
        //显示返回按钮
        isShowBack(true);

        setTitle("设置");
    }

    @Override
    protected void initView() {
        // These two are read through the application context, while the avatar, nickname and
        // introduction below are read through this activity; the keys "token" and "phones" must
        // match the keys the values were saved under.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        phone = SharedPreUtils.getString(AbnerApplication.app, "phones");

        text_view_phone = get(R.id.text_view_phone);
        iamge_view_touxiang = get(R.id.iamge_view_touxiang);
        text_view_name = get(R.id.text_view_name);
        text_view_jianjie = get(R.id.text_view_jianjie);

        // A value of 11 or more characters keeps its first three characters and everything from
        // index 7, so 12345678901 becomes 123****8901; a shorter value, including an empty one, is
        // shown unmasked.
        if (phone.length() >= 11) {
            text_view_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        } else {
            text_view_phone.setText(phone);
        }

        iconAddress = SharedPreUtils.getString(this, "iconAddress");
        nickName = SharedPreUtils.getString(this, "nickName");
        introduction = SharedPreUtils.getString(this, "introduction");


        text_view_name.setText(nickName);                  //设置昵称
        text_view_jianjie.setText(introduction);            //设置签名

        // The saved address is loaded as it is, and a corner radius of 50 rounds the avatar.
        Glide.with(this)
                .load( iconAddress)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(50)))
                .into(iamge_view_touxiang);//设置头像


        // One listener serves the four ids passed after it, and each branch matches exactly one of
        // them.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_quit) {
                    //退出当前账号
                    try {
                        // The login screen is resolved by class name at run time, so if the class
                        // is absent only a stack trace is printed and nothing else in this branch
                        // runs.
                        Intent intent=new Intent(SetupActivity.this,Class.forName("com.example.appdouyan.Login_Activity"));
                        startActivity(intent);
                        // Storing an empty token before System.exit ends the process leaves no
                        // saved token for the next start.
                        SharedPreUtils.put(SetupActivity.this,"token","");
                        System.exit(0);
                        AppManager appManager = new AppManager();
                        appManager.exitApp(AbnerApplication.app);
                        finish();

                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }else if(v.getId()==R.id.relative_layout_geren) {
                    //个人资料
                    Intent intent=new Intent(SetupActivity.this, PersonalDataActivity.class);
                    startActivity(intent);

                }else if(v.getId()==R.id.relativelavout_pwd) {
                    //修改二级密码
                    Intent intent=new Intent(SetupActivity.this, SecondaryPasswordActivity.class);
                    startActivity(intent);

                }else if(v.getId()==R.id.relativelavout_phone) {
                    //修改手机号
                    Intent intent=new Intent(SetupActivity.this, ChangePhoneActivity.class);
                    startActivity(intent);
                }

            }
        }, R.id.button_quit, R.id.relative_layout_geren, R.id.relativelavout_pwd, R.id.relativelavout_phone);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup;
    }
}
