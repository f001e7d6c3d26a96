/*
 * Builds the "mine" profile screen: it binds views, routes taps to other screens, and shows either
 * the profile views or a login button, depending on whether a token is stored. With a token,
 * info() posts an empty JSON body with the token as the authorization header under request type 0.
 * The success callback for that type fills in the nickname, introduction and rounded avatar from
 * the parsed InfoBean. info() runs at the end of initView and again on each onResume, both times
 * with the token read in initView. Some targets are started by class name through reflection, so
 * this class holds no compile-time reference to them.
 */
package com.example.appdouyan.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.Login_Activity;
import com.example.appdouyan.ProblemActivity;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.activity.MerchantSettledActivity;
import com.example.appdouyan.mine.activity.PersonalDataActivity;
import com.example.appdouyan.mine.activity.SetupActivity;
import com.example.appdouyan.mine.activity.ShouHouActivity;
import com.example.appdouyan.mine.bean.InfoBean;
import com.example.appdouyan.mine.guanzhu.AttentionMineActivity;
import com.example.appdouyan.mine.shoucang.CollectActivity;
import com.example.appdouyan.mine.zuji.FootprintActivity;
import com.example.minemodel.PrivacyActivity;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    private ImageView ptyh, sjsh;
    private RelativeLayout gwc;
    private ImageView image_user;
    private TextView username, grades;
    private TextView daifukuannum, daifahuonum, daishouhuonum, daipingjianum;
    private LinearLayout yhms_s, yhms, ms_pt, ms_sjs,pt_3,sjs_3,sjrz,xzxq;
    private Button button_login_register;
    private TextView login_regist;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View v) {
        button_login_register = get(R.id.button_login_register);
        ptyh = get(R.id.ptyh);
        sjsh = get(R.id.sjsh);
        gwc = get(R.id.gwc);
        image_user = get(R.id.image_user);
        username = get(R.id.username);
        grades = get(R.id.grades);
        yhms_s = get(R.id.yhms_s);
        yhms = get(R.id.yhms);
        ms_pt = get(R.id.ms_pt);
        ms_sjs = get(R.id.ms_sjs);
        pt_3 = get(R.id.pt_3);
        sjs_3 = get(R.id.sjs_3);
        sjrz = get(R.id.sjrz);
        xzxq = get(R.id.xzxq);
        gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The cart screen is looked up by name at runtime, so if the class is absent
                    // the stack trace is printed and nothing opens.
                    Intent intent = new Intent(getActivity(), Class.forName("com.example.homemodel.activity.AddShopActivity"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        daifukuannum = get(R.id.daifukuannum);
        daifahuonum = get(R.id.daifahuonum);
        daishouhuonum = get(R.id.daishouhuonum);
        daipingjianum = get(R.id.daipingjianum);


        // One listener serves every id in the trailing list and branches on the clicked view's id.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.linear_zhuye) {
                    try {
                        // Passes the stored "usercode" value as the "code" extra to the user page,
                        // which is also resolved by class name.
                        startActivity(new Intent(getActivity(), Class.forName("com.example.findfragment.UserIdActivity")).putExtra("code", SharedPreUtils.getString(getActivity(), "usercode")));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.linear_shoucang) {
                    Intent intent = new Intent(getActivity(), CollectActivity.class);
                    startActivity(intent);

                } else if (v.getId() == R.id.linear_guanzhu) {

                    Intent intent = new Intent(getActivity(), AttentionMineActivity.class);
                    startActivity(intent);

                } else if (v.getId() == R.id.linear_zuji) {
                    Intent intent = new Intent(getActivity(), FootprintActivity.class);
                    startActivity(intent);

                } else if (v.getId() == R.id.daifukuan) {
                    // Each order shortcut opens AllActivity with a tab string under the
                    // "daifukuan" key, and AllActivity compares that string to pick its starting
                    // page, so the text must match exactly.
                    Intent intent = new Intent(getActivity(), AllActivity.class);
                    intent.putExtra("daifukuan", "待付款");
                    startActivity(intent);

                } else if (v.getId() == R.id.daifahuo) {
                    Intent intent = new Intent(getActivity(), AllActivity.class);
                    intent.putExtra("daifukuan", "待发货");
                    startActivity(intent);

                } else if (v.getId() == R.id.daishouhuo) {
                    Intent intent = new Intent(getActivity(), AllActivity.class);
                    intent.putExtra("daifukuan", "待收货");
                    startActivity(intent);

                } else if (v.getId() == R.id.daipingjia) {
                    Intent intent = new Intent(getActivity(), AllActivity.class);
                    intent.putExtra("daifukuan", "待评价");
                    startActivity(intent);

                } else if (v.getId() == R.id.quanbu) {
                    Intent intent = new Intent(getActivity(), AllActivity.class);
                    intent.putExtra("daifukuan", "全部");
                    startActivity(intent);

                } else if (v.getId() == R.id.shouhou) {
                    Intent intent = new Intent(getActivity(), ShouHouActivity.class);
                    startActivity(intent);

                } else if (v.getId() == R.id.fabu) {

                    try {
                        Intent intent = new Intent(getActivity(), Class.forName("com.example.stylistmodel.activity.PublishedWorksActivity"));
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else if (v.getId() == R.id.xinshang) {

                } else if (v.getId() == R.id.jiedan) {

                } else if (v.getId() == R.id.dyxy) {
                    toast("敬请期待~~");
                } else if (v.getId() == R.id.sjrz) {
                    startActivity(new Intent(getActivity(), MerchantSettledActivity.class));
                } else if (v.getId() == R.id.image_user) {
                    startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                } else if (v.getId() == R.id.linear_layout_yingsi) {
                    startActivity(new Intent(getActivity(), PrivacyActivity.class));
                } else if (v.getId() == R.id.weitifankui)

                    {
                    startActivity(new Intent(getActivity(), ProblemActivity.class));
                }
            }
        }, R.id.linear_zhuye, R.id.linear_shoucang, R.id.linear_guanzhu, R.id.linear_zuji, R.id.daifukuan, R.id.daifahuo, R.id.daishouhuo, R.id.daipingjia, R.id.quanbu, R.id.shouhou, R.id.fabu, R.id.xinshang, R.id.jiedan, R.id.dyxy, R.id.button_login_register, R.id.sjrz, R.id.image_user, R.id.linear_layout_yingsi, R.id.weitifankui);

        //出现设置界面
        LinearLayout shezhi = get(R.id.shezhi);
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetupActivity.class);
                startActivity(intent);
            }
        });

        button_login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Login_Activity.class));
                // Finishing the host activity removes it from the back stack, so leaving the login
                // screen does not return here.
                getActivity().finish();
            }
        });

        //判断token值
        token = SharedPreUtils.getString(getActivity(), "token");
        // Logs only whether a token exists, never its value.
        Log.e("strss", "token present: " + !TextUtils.isEmpty(token));
        // With no token, the avatar, name and introduction are hidden and the login button is
        // shown; with a token it is the reverse.
        if (TextUtils.isEmpty(token)) {
            image_user.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
            grades.setVisibility(View.GONE);
            button_login_register.setVisibility(View.VISIBLE);
        } else {
            image_user.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);
            grades.setVisibility(View.VISIBLE);
            button_login_register.setVisibility(View.GONE);
        }
        // Requests the profile at once, and the result arrives through success with type 0.
        info();
    }

    @Override
    public void success(int type, String data) {
        super.success(type, data);
        // Type 0 matches the request id passed to postraw in info(), and other types are left to
        // the base class call above.
        if (type == 0) {
            InfoBean infoBean = new Gson().fromJson(data, InfoBean.class);
            username.setText(infoBean.getData().getNickName());
            Log.e("wed222", infoBean.getData().getNickName() + "");
            grades.setText(infoBean.getData().getIntroduction());
            // Loads the avatar URL from the response into image_user with 50-pixel rounded
            // corners.
            Glide.with(this).load(infoBean.getData().getIconAddress()).apply(RequestOptions.bitmapTransform(new RoundedCorners(50))).into(image_user);

        }
    }

    /**
     * Assigned in initView before info() first reads it.
     */
    private String token;

    public void info() {
        // An empty token means no login, so no request is sent and the profile views, already
        // hidden, stay unfilled.
        if (token.length() == 0) {
            return;
        }
        HashMap<String, String> map = new HashMap();
        map.put("Content-Type", "application/json");
        map.put("authorization", token);
        // The headers are handed to the base class before net() builds the request, and
        // authorization carries the raw token with no prefix.
        setHead(map);
        JSONObject jsonObject = new JSONObject();

        // The body is an empty JSON object, "{}", so the authorization header is the only
        // user-specific data in the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // Posts to Api.info under type 0, the key that success() looks for.
        net(false, false).postraw(0, Api.info, body);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile each time the fragment resumes, so edits made on other screens
        // show up on return.
        info();

    }

    @Override
    protected void initData() {

    }


}
