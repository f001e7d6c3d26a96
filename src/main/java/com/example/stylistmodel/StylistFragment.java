/*
 * Shows a vertical feed of design works fetched from Api.listshow, filters it with category tabs,
 * and offers shortcuts to posting and browsing screens. initData reads the saved token and
 * requests the unfiltered list, and each tab selection posts a JSON body with a "type" value to
 * the same endpoint. Replies arrive in success() keyed by request code: 0 refills ShejiAdapter,
 * while 1 and 2 answer the like and unlike posts that the adapter triggers through its
 * OnCircleListener. The token field is read when each request is built, so requests made after
 * initData carry the stored value.
 */
package com.example.stylistmodel;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseFragment;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.stylistmodel.activity.PostDemandActivity;
import com.example.stylistmodel.activity.PostDemandActivityTwo;
import com.example.stylistmodel.activity.PublishedWorksActivity;
import com.example.stylistmodel.activity.SheJiShiZhiWangActivity;
import com.example.stylistmodel.activity.WoDeJieDanActivity;
import com.example.stylistmodel.activity.XunZhaoXuqiuActivity;
import com.example.stylistmodel.bean.DianZanBean;
import com.example.stylistmodel.bean.ProductionListBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StylistFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stylist;
    }

    /**
     * Sets up the list and adapter, three buttons that hide the wssjs and wssjss panels, five
     * category tabs, the navigation shortcuts and the adapter's like callback. The listeners read
     * the token field only when they fire, not at setup.
     */
    @Override
    protected void initView(View view) {

        TabLayout tabLayout = get(R.id.shejishi_tablayout);
        final LinearLayout wssjs = get(R.id.wssjs);
        final LinearLayout wssjss = get(R.id.wssjss);
        sheji_recyler = get(R.id.sheji_recyler);

        // A vertical linear layout gives a single-column scrolling list of works.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        sheji_recyler.setLayoutManager(manager);

        // The adapter starts empty; rows appear once success() hands it the list from a
        // request-code-0 reply.
        shejiAdapter = new ShejiAdapter(getActivity());
        sheji_recyler.setAdapter(shejiAdapter);

        get(R.id.text_view_woshishejishi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of these three buttons only hides both panels and opens no screen.
                wssjs.setVisibility(View.GONE);
                wssjss.setVisibility(View.GONE);
            }
        });
        get(R.id.text_view_buzhuoshejishi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wssjs.setVisibility(View.GONE);
                wssjss.setVisibility(View.GONE);
            }
        });
        get(R.id.text_view_shejishiliulan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wssjs.setVisibility(View.GONE);
                wssjss.setVisibility(View.GONE);

            }
        });

        // Tabs are added in this order, so positions 0 to 4 in onTabSelected map to these labels.
        tabLayout.addTab(tabLayout.newTab().setText("简约"));
        tabLayout.addTab(tabLayout.newTab().setText("艺术"));
        tabLayout.addTab(tabLayout.newTab().setText("潮流"));
        tabLayout.addTab(tabLayout.newTab().setText("原创"));
        tabLayout.addTab(tabLayout.newTab().setText("关注"));


        // Only selecting a different tab sends a request; reselecting the current tab does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            public void onTabReselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each branch rebuilds the same headers and posts a "type" filter to Api.listshow
                // with request code 0, so the reply replaces the adapter's list as the first load
                // does. For example, selecting position 3 posts {"type":"3"}, with the type sent
                // as a JSON string.
                switch (tab.getPosition()) {
                    case 0:
                        HashMap<String ,String> head = new HashMap<>();
                        head.put("authorization",token);
                        head.put("Content-Type", "application/json");
                        setHead(head);
                        JSONObject js = new JSONObject();
                        try {
                            // JSONObject.put with a literal key and a string value does not throw
                            // here; the catch exists only because JSONException is checked.
                            js.put("type", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The body is the JSON text with an explicit UTF-8 JSON media type.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
                        // Request code 0 routes the reply to the list branch of success().
                        net(false,false).postraw(0, Api.listshow,body);
                        break;
                    case 1:
                    case 2:
                        HashMap<String ,String> head2 = new HashMap<>();
                        head2.put("authorization",token);
                        head2.put("Content-Type", "application/json");
                        setHead(head2);
                        JSONObject js2 = new JSONObject();
                        try {
                            js2.put("type", "2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody body2 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js2.toString());
                        net(false,false).postraw(0, Api.listshow,body2);
                        break;
                    case 3:
                        HashMap<String ,String> head3 = new HashMap<>();
                        head3.put("authorization",token);
                        head3.put("Content-Type", "application/json");
                        setHead(head3);
                        JSONObject js3 = new JSONObject();
                        try {
                            js3.put("type", "3");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody body3 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js3.toString());
                        net(false,false).postraw(0, Api.listshow,body3);
                        break;
                    case 4:
                        HashMap<String ,String> head4 = new HashMap<>();
                        head4.put("authorization",token);
                        head4.put("Content-Type", "application/json");
                        setHead(head4);
                        JSONObject js4 = new JSONObject();
                        try {
                            js4.put("type", "4");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestBody body4 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js4.toString());
                        net(false,false).postraw(0, Api.listshow,body4);
                        break;
                }
            }
        });
        // The indicator is sized to the tab text instead of the full tab width.
        tabLayout.setTabIndicatorFullWidth(false);
        // One listener serves the six shortcut ids listed after it and picks the target activity
        // by view id; linear_layout_fabuxuqiu opens PostDemandActivityTwo, while wodexuqiu opens
        // PostDemandActivity.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.linear_layout_fabuzuopin){
                    startActivity(new Intent(getActivity(), PublishedWorksActivity.class));
                }else if(v.getId() == R.id.linear_layout_fabuxuqiu){
                    startActivity(new Intent(getActivity(), PostDemandActivityTwo.class));
                }else if(v.getId() == R.id.wodexuqiu){
                    startActivity(new Intent(getActivity(), PostDemandActivity.class));

                }else if(v.getId() == R.id.shejishizhiwang){
                    startActivity(new Intent(getActivity(), SheJiShiZhiWangActivity.class));
                }else if(v.getId() == R.id.wodejiedan){
                    startActivity(new Intent(getActivity(), WoDeJieDanActivity.class));
                }else if(v.getId() == R.id.xunzhaoxuqiu){
                    startActivity(new Intent(getActivity(), XunZhaoXuqiuActivity.class));
                }
            }
        },R.id.linear_layout_fabuzuopin,R.id.linear_layout_fabuxuqiu,R.id.wodexuqiu,R.id.shejishizhiwang,R.id.wodejiedan,
        R.id.xunzhaoxuqiu);

        // Connects adapter like toggles to the server: circle posts the work code to Api.dianzanOk
        // under request code 1, and cancle posts it to Api.dianzanNo under request code 2.
        shejiAdapter.setOnCircleListener(new ShejiAdapter.OnCircleListener() {
            @Override
            public void circle(String userId, String opusCode) {
                HashMap<String ,String> head = new HashMap<>();
                head.put("authorization",token);
                head.put("Content-Type", "application/json");
                setHead(head);
                JSONObject js = new JSONObject();
                try {
                    js.put("opusCode", opusCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
                // Request code 1 makes success() parse a DianZanBean and show a toast when its
                // code is 0.
                net(false,false).postraw(1, Api.dianzanOk,body);
            }

            @Override
            public void cancle(String userId, String opusCode) {
                HashMap<String ,String> head = new HashMap<>();
                head.put("authorization",token);
                head.put("Content-Type", "application/json");
                setHead(head);
                JSONObject js = new JSONObject();
                try {
                    js.put("opusCode", opusCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
                net(false,false).postraw(2, Api.dianzanNo,body);
            }
        });
    }

    /**
     * Reads the saved token before the first request, because listping and the later listeners put
     * it in the authorization header.
     */
    @Override
    protected void initData() {
        token = SharedPreUtils.getString(AbnerApplication.app, "token");

        listping();
    }

    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> titlelist;
    private RecyclerView sheji_recyler;
    private ShejiAdapter shejiAdapter;
    /**
     * Holds the list from the latest request-code-0 reply that carried code 0.
     */
    private List<ProductionListBean.DataBean.OpusListBean>  opusList;
    /**
     * Token stored under the "token" key; it stays null until initData assigns it.
     */
    private String token;
    @Override
    public void success(int requestCode, String content) {
        super.success(requestCode, content);
        if(requestCode==0){
            ProductionListBean productionListBean = new Gson().fromJson(content,ProductionListBean.class);
            // An error reply (code other than 0) has no data and leaves the list as it is.
            if (productionListBean.getCode() != 0) {
                return;
            }
            // The list from the reply goes to the adapter as it is, replacing the rows shown
            // before.
            opusList = productionListBean.getData().getOpusList();
            shejiAdapter.setList(opusList);
        }else if(requestCode==1){
            // Only a reply code of 0 shows a toast; any other code is ignored, and the adapter
            // keeps its local toggle.
            DianZanBean dianZanBean = new Gson().fromJson(content,DianZanBean.class);
            int code = dianZanBean.getCode();
            if(code==0){
                toast("点赞成功");
            }
        }else if(requestCode==2){
            DianZanBean dianZanBean = new Gson().fromJson(content,DianZanBean.class);
            int code = dianZanBean.getCode();
            if(code==0){
                toast("取消点赞成功");
            }
        }
    }

    /**
     * Posts an empty JSON object, with no type filter, to Api.listshow under request code 0; its
     * reply refills the adapter in the same way a tab selection does.
     */
    public void listping(){
        HashMap<String ,String> head = new HashMap<>();
        head.put("authorization",token);
        head.put("Content-Type", "application/json");
        setHead(head);
        JSONObject js = new JSONObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), js.toString());
        net(false,false).postraw(0, Api.listshow,body);
    }
}
