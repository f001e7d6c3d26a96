/*
 * Loads the user's shortcut settings into a three-column grid and, when an entry is moved,
 * reorders the local list and posts the new positions of the affected entries to the server.
 * initView reads the token and user code before requesting the list. In success, code 0 fills
 * shortcutSettingVOList and hands it to the adapter, while code 1 is the reply to a reorder post
 * and is only logged. The activity is its own drag and touch listener: startDrag vibrates and
 * hands the view holder to the touch helper, and onMove and onSwiped edit shortcutSettingVOList in
 * place before sending the adapter position notifications.
 */
package com.example.homemodel.activity;

import android.app.Service;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.SimpleAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.homefragment.R;
import com.example.homemodel.goodsbean.CustomBean;
import com.example.homemodel.utils.BookShelfAdapter;
import com.example.homemodel.utils.BookShelfTouchHelper;
import com.example.homemodel.utils.IDragListener;
import com.example.homemodel.utils.OnItemTouchCallbackListener;
import com.example.homemodel.utils.RecyclerViewUtil;
import com.example.homemodel.utils.TouchCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomActivity extends BaseAppCompatActivity implements IDragListener, OnItemTouchCallbackListener {
    private List<HashMap<String, Object>> dataSourceList = new ArrayList<>();
    private List<CustomBean> customBeans = new ArrayList<>();
    private BookShelfAdapter adapter;
    private RecyclerView mDragGridView;
    private String icon;
    /**
     * Touch helper attached to the grid; startDrag passes view holders to it to begin a drag.
     */
    private BookShelfTouchHelper touchHelper;
    private SimpleAdapter mSimpleAdapter;
    private String token;
    private String usercode;
    /**
     * Shortcut entries from the last list answer; null until it arrives, and changed in place by
     * onMove and onSwiped.
     */
    private List<CustomBean.DataBean.ShortcutSettingVOListBean> shortcutSettingVOList;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("自定义");

    }

    @Override
    protected void initView() {
        // Token and user code have to be read before customlist, which sends both.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        usercode = SharedPreUtils.getString(AbnerApplication.app, "usercode");
        customlist();
        mDragGridView = get(R.id.dragGridView);
        //设置网格布局
        RecyclerViewUtil.grid(this, 3, mDragGridView);
        mDragGridView.setHasFixedSize(true);
        adapter = new BookShelfAdapter(this, this);
        mDragGridView.setAdapter(adapter);
        //itemTouchHelper
        TouchCallback touchCallback = new TouchCallback(this);
        touchHelper = new BookShelfTouchHelper(touchCallback);
        // Drag and swipe are switched off on the helper at setup, and drags are begun through
        // startDrag.
        touchHelper.setEnableDrag(false);
        touchHelper.setEnableSwipe(false);
        touchHelper.attachToRecyclerView(mDragGridView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    public void success(int code, String data) {
        super.success(code, data);
        if (code == 0) {
            Log.e("ddde", data);
            Gson gson = new Gson();
            CustomBean customBean = gson.fromJson(data, CustomBean.class);
            CustomBean.DataBean customBeanData = customBean.getData();
            shortcutSettingVOList = customBeanData.getShortcutSettingVOList();
            // Later changes made by onMove and onSwiped reach the adapter only as position
            // notifications, not by calling setData again.
            adapter.setData(shortcutSettingVOList);
        } else if (code == 1) {
            // Code 1 is the reply to the reorder post from qiehuan and is only logged.
            Log.e("dddea", data);
        }
    }

    /**
     * Sets the token and JSON headers and posts {"userCode": ...} as request 0, whose answer fills
     * the grid.
     */
    public void customlist() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("authorization", token);
        headMap.put("Content-Type", "application/json");
        setHead(headMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userCode", usercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        net(false, false).postraw(0, Api.customlist, requestBody);

    }

    @Override
    public void onSwiped(int adapterPosition) {
        // Removes the entry only when the list exists and the position is inside it; anything else
        // does nothing. The removal is local and sends nothing to the server.
        if (shortcutSettingVOList != null && adapterPosition >= 0 && adapterPosition < shortcutSettingVOList.size()) {
            shortcutSettingVOList.remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
        }

    }

    /**
     * 开始拖动，震动效果
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        Log.e("state", "start");
        //获取系统震动服务
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        //震动70毫秒
        vib.vibrate(70L);
        // After the 70 ms vibration the helper starts dragging this holder.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        // An empty or not yet loaded list refuses every move.
        if (shortcutSettingVOList == null || shortcutSettingVOList.size() == 0) {
            return false;
        }

        // Both positions must lie inside the list, otherwise nothing changes and false is
        // returned. The entry moves to the target and the ones between shift by one, as the grid
        // shows it; this has to come before qiehuan, which reads the new order to build its
        // request.
        if (srcPosition >= 0 && srcPosition < shortcutSettingVOList.size() &&
                targetPosition >= 0 && targetPosition < shortcutSettingVOList.size()) {
            //更换数据源中的数据Item的位置
            shortcutSettingVOList.add(targetPosition, shortcutSettingVOList.remove(srcPosition));
            //把新的顺序提交到服务器
            qiehuan(srcPosition, targetPosition);
            //更新UI中的Item的位置，主要是给用户看到交互效果
            adapter.notifyItemMoved(srcPosition, targetPosition);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Logs every key release, then leaves handling to the default behaviour.
        Log.e("qqq", "123123123");
        return super.onKeyUp(keyCode, event);
    }

    public void qiehuan(int position1, int position2) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "application/json");
        headMap.put("authorization", token);
        setHead(headMap);
        JSONArray jsonArray = new JSONArray();
        // Sends every entry between the two positions, inclusive, with its new index. Example:
        // moving 4 to 1 puts entry 4 at 1, shifts entries 1, 2 and 3 on by one and sends indices
        // 1, 2, 3 and 4.
        int last = position1 > position2 ? position1 : position2;
        int first = position1 >= position2 ? position2 : position1;
        // Each object carries the entry's type code, its new index and its name, and the array is
        // sent under "changePosition".
        for (int i = first; i <= last; i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", shortcutSettingVOList.get(i).getTypeCode());
                jsonObject.put("index", i);
                jsonObject.put("name", shortcutSettingVOList.get(i).getName());
                Log.e("name", shortcutSettingVOList.get(i).getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        Log.e("datas", "" + shortcutSettingVOList);
        Log.e("datas", "" + jsonArray);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("changePosition", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Log.e("hhhhw", jsonObject.toString());
        // Posted as request 1, whose reply success only logs; the list is not reloaded afterwards.
        net(true, true).postraw(1, Api.qiehuan, requestBody);
    }
}
