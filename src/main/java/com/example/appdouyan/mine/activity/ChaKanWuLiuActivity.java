/*
 * Shows the delivery tracking of one order. initData reads the token and the order number passed
 * under the intent extra "ordeno", then posts the number as orderCode to the tracking endpoint
 * with request code 0. success() fills the courier name, the tracking number and the trace list
 * from the reply, writing into the views and adapter that initView builds.
 */
package com.example.appdouyan.mine.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.adapter.TraceAdapter;
import com.example.appdouyan.mine.bean.LogisticsBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流查看
 */
public class ChaKanWuLiuActivity extends BaseAppCompatActivity {

    private RecyclerView wuliu_recylerview;
    private TraceAdapter traceAdapter;
    private List<LogisticsBean.DataBean.RowsBean> mTraceList;
    private String token;
    private String orderno;
    private TextView test_view_danhao;
    private TextView test_view_expressage;

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        // The caller must use the extra key "ordeno"; without it orderno is null and the body goes
        // out as an empty object, since org.json leaves out null values.
        orderno = getIntent().getStringExtra("ordeno");
        logistics();
        setShowTitle(false);
        isShowBack(true);
        setTitle("查看物流");


    }

    @Override
    protected void initView() {
        test_view_expressage = get(R.id.test_view_expressage);
        test_view_danhao = get(R.id.test_view_danhao);

        wuliu_recylerview = get(R.id.wuliu_recylerview);
        LinearLayoutManager layout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        wuliu_recylerview.setLayoutManager(layout);
        // The adapter starts empty; success() hands it the rows of the reply.
        traceAdapter = new TraceAdapter(this);
        wuliu_recylerview.setAdapter(traceAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cha_kan_wu_liu;
    }

    @Override
    public void success(int requestCode, String str) {
        super.success(requestCode, str);
        if (requestCode == 0) {
            LogisticsBean logisticsBean = new Gson().fromJson(str, LogisticsBean.class);
            test_view_expressage.setText(logisticsBean.getData().getName());
            test_view_danhao.setText(logisticsBean.getData().getNumber());
            traceAdapter.setList(logisticsBean.getData().getRows());
        }
    }

    /**
     * 物流查看
     */
    public void logistics() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("authorization", token);
        hashMap.put("Content-Type", "application/json");
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("orderCode", orderno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Request code 0 is the only one that success() on this screen handles.
        net(false, false).postraw(0, Api.wuliu, requestBody);
    }
}
