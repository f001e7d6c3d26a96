/*
 * Edits a saved delivery address. initData fills the form from the launching Intent and starts a
 * background thread that parses citys_data.json into province, city and area lists. That thread
 * then messages handler1, so showHyPickerView builds the three-level picker on the main thread.
 * Tapping the region row opens the picker once it exists, and a choice writes the three region
 * TextViews. The completion button runs addAdress, which validates the form and sends a PUT with
 * the token header and a JSON body to Api.xiugaidizhi as request 0; success closes the screen when
 * the reply's code is 0.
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

import androidx.annotation.NonNull;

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

public class XiuGaiActivity extends BaseAppCompatActivity {

    private WeakReference<AddAdressActivity> sActivityRef;
    private RelativeLayout shenshiqu;
    private TextView text_sheng;
    private TextView text_shi;
    private TextView text_qv;
    /**
     * Three parallel picker lists: province beans, each province's city names, and each city's
     * area names, so picker indices options1, options2 and options3 address them together. The
     * background thread in initData writes them, and the main thread reads them only after
     * handler1 gets its message.
     */
    private ArrayList<JsonBean> jsonBeans;
    private LevelsListDate levelsListDate;
    private String token;
    private ArrayList<ArrayList<String>> cityNames;
    private ArrayList<ArrayList<ArrayList<String>>> areaNames;
    /**
     * Stays null until showHyPickerView runs, so taps on the region row before the data has loaded
     * do nothing.
     */
    private OptionsPickerView pvOptions;
    private boolean flag = false;
    private EditText qingshurushouhuoren;
    private EditText shoujihao;
    private EditText qingshuruxiangxidizhi;
    private Switch sw;
    private Switch buttonSwitch;
    /**
     * Created during construction on the main thread, so handleMessage runs there. The message
     * content is ignored and any message builds the picker; if building throws, the error is
     * printed and pvOptions may stay null.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                showHyPickerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Key of the address being edited, taken from the Intent and sent back unchanged as the body's
     * code field.
     */
    private String code;
    private String name;
    private String phone;
    private String city;
    private String dizhi;
    private XiuGaiDizhiBean xiuGaiDizhiBean;
    /**
     * Sent as defaultFlag: 1 when the switch is checked, 2 otherwise; it starts at 2 and only
     * swtich1Click changes it.
     */
    private int defaultFlag = 2;

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");

        // The JSON is parsed off the main thread, and message 1 is sent only after all three lists
        // are set, so the picker never sees half-built data. If parsing throws, no message is sent
        // and the region row stays inert.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new LevelsListDate(XiuGaiActivity.this);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    cityNames = levelsListDate.initCityData("citys_data.json");
                    areaNames = levelsListDate.initAreaData("citys_data.json");
                    handler1.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // These lines write into the EditTexts and TextViews, so the views from initView must
        // already be bound when initData runs.
        code = getIntent().getStringExtra("code");

        name = getIntent().getStringExtra("name");
        qingshurushouhuoren.setText(name);
        phone = getIntent().getStringExtra("phone");
        shoujihao.setText(phone);
        // Province, city and area come as their own extras, so a submit without re-picking the
        // region sends them back as they were.
        city = getIntent().getStringExtra("city");
        text_sheng.setText(getIntent().getStringExtra("province"));
        text_shi.setText(city);
        text_qv.setText(getIntent().getStringExtra("area"));
        dizhi = getIntent().getStringExtra("dizhi");
        qingshuruxiangxidizhi.setText(dizhi);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiu_gai;
    }

    @Override
    protected void initView() {
        qingshurushouhuoren = get(R.id.qingshurushouhuoren);
        shoujihao = get(R.id.qingshurushoujihaop);
        shenshiqu = get(R.id.shengshiqv);
        text_sheng = get(R.id.text_sheng);
        text_shi = get(R.id.text_shi);
        text_qv = get(R.id.text_qv);
        qingshuruxiangxidizhi = get(R.id.qingshuruxiangxidizhi);
        // Opens the picker only once it has been built, and closes the keyboard so it does not sit
        // over the picker.
        shenshiqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pvOptions != null) {
                    pvOptions.show();
                    hintInputMethodManager();
                }
            }
        });
        // One listener serves both buttons and tells them apart by view id: fanhui closes without
        // saving, wancheng submits.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fanhui) {
                    finish();
                } else if (v.getId() == R.id.wancheng) {
                    addAdress();
                }
            }
        }, R.id.fanhui, R.id.wancheng);
    }

    /**
     * Casts its argument to Switch, so it must be wired only to a Switch; checked maps to 1 and
     * unchecked to 2.
     */
    public void swtich1Click(View v) {
        sw = ((Switch) v);
        if (sw.isChecked()) {
            defaultFlag = 1;
        } else {
            defaultFlag = 2;
        }
    }

    /**
     * Reads every field as currently shown, including the region TextViews, so the region sent is
     * either the picker's last choice or the value that came in the Intent.
     */
    public void addAdress() {

        String mingzi = qingshurushouhuoren.getText().toString();
        String phoneNumber = shoujihao.getText().toString();
        String sheng = text_sheng.getText().toString();
        String shi = text_shi.getText().toString();
        String qu = text_qv.getText().toString();
        String xiangxidizhi = qingshuruxiangxidizhi.getText().toString();
        // Checks run in order, and the first failure shows its toast and stops:
        // Utils.isMobilePhone, then a minimum length of 11, then empty name, empty phone, empty
        // province and empty detail address. City and area are not checked, so a province picked
        // with no cities is sent with empty city and area strings.
        boolean mobilePhone = Utils.isMobilePhone(phoneNumber);
        if (mobilePhone) {
            if (phoneNumber.length() < 11) {
                toast("请输入正确手机号");
            } else {
                if (TextUtils.isEmpty(mingzi)) {
                    toast("收货人不能为空");
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    toast("收货人手机号不能为空");
                } else if (TextUtils.isEmpty(sheng)) {
                    toast("请选择省市区");
                } else if (TextUtils.isEmpty(xiangxidizhi)) {
                    toast("详细地址不能为空");
                } else {
                    // Headers go in through setHead before the request is built, with the stored
                    // token as authorization.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("authorization", token);
                    map.put("Content-Type", "application/json");
                    setHead(map);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("homeAddress", xiangxidizhi);
                        obj.put("takeOverName", mingzi);
                        obj.put("takeOverIphone", phoneNumber);
                        obj.put("defaultFlag", defaultFlag);
                        obj.put("takeOverProvince", sheng);
                        obj.put("takeOverCity", shi);
                        obj.put("takeOverArea", qu);
                        obj.put("code", code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
                    Log.e("gggg", obj + "");
                    // Request id 0 routes the response to the requestCode == 0 branches of success
                    // and fail.
                    net(false, false).putraw(0, Api.xiugaidizhi, body);
                }
            }
        } else {
            toast("手机号不合法");
        }
    }

    /**
     * For request 0, a reply code of 0 closes the screen and toasts the server's des text; any
     * other code leaves the form open as filled.
     */
    @Override
    public void success(int requestCode, String json) {
        super.success(requestCode, json);
        if (requestCode == 0) {
            Log.e("tt5ffc", json);
            XiuGaiDizhiBean xiuGaiDizhiBean = new Gson().fromJson(json, XiuGaiDizhiBean.class);
            if (xiuGaiDizhiBean.getCode() == 0) {
                finish();
                toast(xiuGaiDizhiBean.getDes());
            }
        } else if (requestCode == 1) {
            Log.e("tt5ffcs", json);
            xiuGaiDizhiBean = new Gson().fromJson(json, XiuGaiDizhiBean.class);

        }
    }

    @Override
    public void fail(int requestCode, String json) {
        // Failures are only logged, leaving the form filled so the user can submit again.
        super.fail(requestCode, json);
        if (requestCode == 0) {
            Log.e("ett5ffc", json);
        } else if (requestCode == 0) {
            Log.e("ett5ffcs", json);


        }
    }

    /**
     * Must run on the main thread after the three lists are loaded, since setPicker takes them at
     * once. A selection maps its indices back into jsonBeans: options (2, 0, 1) shows province 2's
     * name, that province's city 0, and that city's area 1.
     */
    private void showHyPickerView() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three setText calls run in order, so if only the area lookup fails, province
                // and city are already updated when the catch clears the area.
                try {
                    text_sheng.setText(jsonBeans.get(options1).getREGION_NAME());
                    text_shi.setText(jsonBeans.get(options1).getCity().get(options2).getREGION_NAME());
                    text_qv.setText(jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());
                } catch (Exception e) {
                    // A province without cities or a city without areas: the parts it lacks are
                    // left empty.
                    if (jsonBeans.get(options1).getCity() == null || options2 >= jsonBeans.get(options1).getCity().size()) {
                        text_shi.setText("");
                    }
                    text_qv.setText("");
                }
            }
        }).build();
        pvOptions.setPicker(jsonBeans, cityNames, areaNames);
    }

    /**
     * Uses the region row's window token, which closes the keyboard opened by any EditText in the
     * same window.
     */
    public void hintInputMethodManager() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(shenshiqu.getWindowToken(), 0);
    }

    public static void finishActivity() {

    }

}
