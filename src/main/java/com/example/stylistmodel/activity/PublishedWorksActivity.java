/*
 * Shows the user's published works. It posts to the list endpoint with the saved token as the
 * authorization header, parses the JSON reply with Gson and gives the opus list to
 * PublishesWorksAdapter. The request runs from initData and again in onResume, so the list
 * refreshes whenever the screen returns. Two rows open the drafts screen and the publish-work
 * screen.
 */
package com.example.stylistmodel.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.PublishesWorksAdapter;
import com.example.stylistmodel.bean.ProductionListBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PublishedWorksActivity extends BaseAppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * The last list that arrived in a reply with code 0; it is null until such a reply arrives.
     */
    private List<ProductionListBean.DataBean.OpusListBean> opusList;
    private String token;
    private PublishesWorksAdapter publishesWorksAdapter;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("发布作品");
        listshow();
    }

    @Override
    protected void initView() {
        // The token is read only once, here. listshow sends this value, so it relies on initView
        // having run, and a token saved later is only seen by a new instance.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        recyclerView = get(R.id.recylerview_pul);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        publishesWorksAdapter = new PublishesWorksAdapter(this);
        recyclerView.setAdapter(publishesWorksAdapter);
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.liner_layout_caogaoxiang) {
                    Intent intent = new Intent(PublishedWorksActivity.this, DraftsActivity.class);
                    startActivity(intent);
                } else if (view.getId() == R.id.linearlayout_fabuzuopin) {
                    Intent intent = new Intent(PublishedWorksActivity.this, PublishedWorksActivityTwo.class);
                    startActivity(intent);
                }
            }

        }, R.id.liner_layout_caogaoxiang, R.id.linearlayout_fabuzuopin);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_published_works;
    }

    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        // Request code 1 marks the reply to listshow.
        if (1 == requestCode) {
            Gson gson = new Gson();
            ProductionListBean listBean = gson.fromJson(response, ProductionListBean.class);
            // An error reply (code other than 0) has no data and leaves the list as it was.
            if (listBean.getCode() == 0) {
                opusList = listBean.getData().getOpusList();
            }

        }
        // Runs on every successful reply whatever its code and pushes the last stored list. An
        // error reply therefore shows the previous list again.
        publishesWorksAdapter.setList(opusList);
    }

    /**
     * The body is an empty JSON object; the user is identified only by the authorization header.
     */
    public void listshow() {
        Map<String, String> maps = new HashMap<>();
        maps.put("authorization", token);
        maps.put("Content-Type", "application/json");
        // The headers are set again before each post.
        setHead(maps);
        JSONObject paramObject = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());
        net(false, false).postraw(1, Api.listshow, requestBody);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes works added from the drafts or publish screens appear after
        // returning.
        listshow();
    }
}
