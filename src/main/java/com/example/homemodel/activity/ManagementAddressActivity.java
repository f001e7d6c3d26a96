/*
 * Lists the signed-in user's addresses and lets the user add a new one. chxundizhi() posts the
 * user code and defaultFlag as request 0, and success() passes the returned rows to
 * ChaAdressAdapter. initData sends the first query and sets up the title bar. onResume sends the
 * query again, so the list is loaded afresh each time the screen comes back to the front, for
 * example after AddAdressActivity closes.
 */
package com.example.homemodel.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.adapter.ChaAdressAdapter;
import com.example.homemodel.goodsbean.ChaXunAddressBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagementAddressActivity extends BaseAppCompatActivity {
    /**
     * Sent in each address query as the string "1".
     */
    private int defaultFlag=1;
    private RecyclerView recyclerView;
    private String usercode;
    private String token;
    private ChaAdressAdapter chaAdressAdapter;
    private List<ChaXunAddressBean.DataBean.RowListBean> rowList;

    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app,"token");
        // Both the token and the user code must be in storage before the query. The query reads
        // them from these fields, not from storage.
        usercode = SharedPreUtils.getString(AbnerApplication.app,"usercode");
        chxundizhi();


        setShowTitle(false);
        isShowBack(true);
        setTitle("管理地址");
        // The right title item opens AddAdressActivity through the intent passed to
        // titleRightListener.
        setTitleRight("添加");
        Intent addintent = new Intent(this, AddAdressActivity.class);
        titleRightListener(addintent);
    }
    public void chxundizhi() {
        HashMap<String, String> header = new HashMap<>();
        header.put("authorization", token);
        header.put("Content-Type", "application/json");
        setHead(header);
        JSONObject object = new JSONObject();
        try {
            object.put("userCode",usercode);
            // Concatenating with "" sends the flag as a JSON string, for example "1" rather than
            // 1.
            object.put("defaultFlag",defaultFlag+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // Request id 0 is the value that success() checks.
        net(false, false).postraw(0, Api.chaxundizhi, body);

    }

    @Override
    protected void initView() {
        get(R.id.relative_layout_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagementAddressActivity.this.finish();
            }
        });
        get(R.id.base_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ManagementAddressActivity.this,AddAdressActivity.class);
                startActivity(intent);
            }
        });
        recyclerView = get(R.id.cha_recylervierw);
        LinearLayoutManager manager1=new LinearLayoutManager(this);
        // Addresses are laid out one per row, top to bottom.
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager1);
        chaAdressAdapter = new ChaAdressAdapter(this);
        recyclerView.setAdapter(chaAdressAdapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_management_address;
    }

    @Override
    public void success(int id, String results) {
        super.success(id, results);
        if (id == 0) {
            Gson gson = new Gson();
            ChaXunAddressBean bean = gson.fromJson(results, ChaXunAddressBean.class);
            // A reply without a data object (an error) leaves the list as it is.
            if (bean.getData() != null) {
                // The rows are kept in rowList and handed to the adapter. Each reply with a data
                // object replaces what the list showed before.
                rowList = bean.getData().getRowList();

                chaAdressAdapter.setList(rowList);
            }
            Log.e("wwww",results);


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the query here reloads the list whenever the screen resumes, so an address added
        // on another screen shows up on return.
        chxundizhi();
    }
}
