/*
 * Collects a new work to publish: a title, body text, a visibility label and a type label picked
 * from two dropdown lists, and one picture taken with the camera or picked from the gallery. The
 * picture is uploaded as soon as it is chosen, and only the address the server returns is kept in
 * url. fabu later sends that address and the text fields as one JSON body. The post goes out with
 * request code 0, and success opens PublishedWorksActivity when the parsed reply's code is 0. The
 * upload therefore has to finish before fabu is tapped for the picture to be included.
 */
package com.example.stylistmodel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.net.HttpUtils;
import com.ralravan.ming.base.utils.PermissionHelperUtil;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.example.stylistmodel.R;
import com.example.stylistmodel.adapter.AddAddressAdapter;
import com.example.stylistmodel.bean.AddAddressBean;
import com.example.stylistmodel.bean.FabuBean;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishedWorksActivityTwo extends BaseAppCompatActivity {
    private RelativeLayout xiegeiLayout,relativelayoutywo,tu;
    private TextView xiegei,leixing;
    private ImageView mImagePhote;
    private EditText shurubiaoti,shuruzhengwen;
    /**
     * Read once in initData and sent by fabu as the "authorization" header; it is null if nothing
     * was stored under "token".
     */
    private String token;
    /**
     * The address of the uploaded picture, which fabu sends as "iconAddress".
     */
    private String url;
    /**
     * The camera intent writes its picture to this file, and the code-100 branch of
     * onActivityResult reads the same file back, so both sides must keep using this one path.
     */
    private String path= Environment.getExternalStorageDirectory().getAbsolutePath() + "/img.png";
    @Override
    protected void initData() {
        // Loaded here rather than in fabu, so a token saved after this screen opened is not picked
        // up until the activity is created again.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
    }

    @Override
    protected void initView() {
        // One listener serves the five ids passed after it and dispatches on the clicked view's
        // id; a view whose id is not in that list never reaches it.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.pub_fanhui){
                    finish();
                }else if(v.getId()==R.id.relativelayout){
                    shoptwo();
                }else if(v.getId()==R.id.relativelayoutywo){
                    showPop();
                }else if(v.getId()==R.id.fabu){
                    fabu();
                }else if(v.getId()==R.id.relativelayout_tutu){
                    createPop();
                }
            }
        }, R.id.pub_fanhui, R.id.relativelayout, R.id.relativelayoutywo,R.id.fabu,R.id.relativelayout_tutu);

        xiegeiLayout = get(R.id.relativelayout);
        relativelayoutywo = get(R.id.relativelayoutywo);
        xiegei = get(R.id.xiegei);
        leixing = get(R.id.leixing);
        TextView fabu = get(R.id.fabu);
        shurubiaoti = get(R.id.shurubiaoti);
        mImagePhote = get(R.id.update_tutu);
        shuruzhengwen = get(R.id.shuruzhengwen);
    }

    /**
     * Shows the gallery/camera chooser through AlertUtil; each choice starts its permission
     * request and then dismisses the chooser at once, without waiting for the result.
     */
    private void createPop() {
        View mView = AlertUtil.popupWindow(this, this, R.layout.activity_published_works_two, R.layout.popcameraandphoto);

        TextView textCancle = mView.findViewById(R.id.tv_cancle);
        TextView textPhoto = mView.findViewById(R.id.tv_photo);
        TextView textPhotograph = mView.findViewById(R.id.tv_photograph);
        textPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhone();
                AlertUtil.dismissPopupWindow();
            }
        });

        textPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCamera();
                AlertUtil.dismissPopupWindow();
            }
        });

        textCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtil.dismissPopupWindow();
            }
        });
    }
    /**
     * Asks for storage and camera permissions and, once granted, opens a picker for any image type
     * with request code 99. On denial, the settings dialog appears only on API 23 and above when a
     * permission is permanently denied; any other denial does nothing.
     */
    public void getPhone() {
        AndPermission.with(this).runtime().permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}).onGranted((permissions) -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 99);
        }).onDenied((permissions) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                (new AlertDialog.Builder(this)).setTitle("权限获取失败").setMessage("没有权限该功能不能使用，是否进入应用设置中进行权限中设置!").setPositiveButton("好的", (dialog, which) -> {
                    PermissionHelperUtil.simpleSetting(this);
                }).setNegativeButton("取消", null).create().show();
            }

        }).start();
    }

    public void getCamera() {
        AndPermission.with(this).runtime().permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}).onGranted((permissions) -> {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Because the full picture goes to the file at path, the result branch for code 100
            // reads that file instead of the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.path)));
            startActivityForResult(intent, 100);
        }).onDenied((permissions) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                (new AlertDialog.Builder(this)).setTitle("权限获取失败").setMessage("没有权限该功能不能使用，是否进入应用设置中进行权限中设置!").setPositiveButton("好的", (dialog, which) -> {
                    PermissionHelperUtil.simpleSetting(this);
                }).setNegativeButton("取消", null).create().show();
            }

        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100: camera capture, 99: gallery pick
        if (requestCode == 100 && resultCode == RESULT_OK) {
            File file = new File(path);
            upLoad(file);
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            Uri uri = intent.getData();
            String[] proj = new String[]{"_data"};
            // Asks the media provider for the "_data" column, which holds the picked image's file
            // path; a null cursor skips the upload entirely.
            Cursor cursor = this.managedQuery(uri, proj, null, null, null);
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider returns
                // no "_data" column.
                int idx = cursor.getColumnIndexOrThrow(proj[0]);
                // This local path hides the camera file field inside this branch; an empty cursor
                // gives no path.
                String path = cursor.moveToFirst() ? cursor.getString(idx) : null;

                try {
                    // The cursor is closed by hand only below API 14; from API 14 on it stays open
                    // under the activity's management from managedQuery. Any exception in this
                    // step, such as a failed parse of the SDK string, is swallowed and only skips
                    // the close.
                    if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        cursor.close();
                    }
                } catch (Exception e) {

                }

                // Without a path (the provider keeps none) there is no file to upload.
                if (path != null) {
                    File file = new File(path);
                    upLoad(file);
                }
            }
        }
    }
    /**
     * Uploads the picture to Api.imageviewurl, keeps the returned address in url and shows it in
     * update_tutu.
     */
    private void upLoad(File file) {
        // The file is sent to Api.imageviewurl with the type "jpeg", whether it came from the
        // camera or from the gallery.
        new HttpUtils().upload(Api.imageviewurl, "jpeg", file).result(new HttpUtils.HttpListener() {
            @Override
            public void success(String res) {
                try {
                    // The reply must have the shape {"data":{"url":...}}. A missing key throws
                    // JSONException, which is only printed, so url keeps its earlier value, or
                    // null if nothing was uploaded before.
                    url = new JSONObject(res).getJSONObject("data").getString("url");
                    Glide.with(PublishedWorksActivityTwo.this).load(url).into(mImagePhote);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String error) {
            }
        });
    }
    /**
     * Builds a dropdown of three visibility labels under the relativelayout row; picking one
     * writes its label into xiegei, and fabu sends that text as "visible". The id handed to
     * setData is not used.
     */
    private void shoptwo() {
        PopupWindow mPopupWindow = new PopupWindow(this);
        View poplayout = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
        // 使用统一的适配器
        RecyclerView recyclerViewPop = poplayout.findViewById(R.id.recycler_view_pop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewPop.setLayoutManager(linearLayoutManager);
        final AddAddressAdapter popBottomDialogAdapter = new AddAddressAdapter(this);

        ArrayList<AddAddressBean> mList = new ArrayList<>();
        // Ids are set from the loop index, so label i always has id "i": "0" for 设计师 through "2"
        // for 全部.
        for (int i = 0; i < 3; i++) {
            AddAddressBean item = new AddAddressBean();
            // Ids are the strings "0" to "2", in list order.
            item.setId("" + i);
            if (i == 0) {
                item.setCode("设计师");
            }else if(i == 1){
                item.setCode("商户");
            }else if(i == 2){
                item.setCode("全部");
            }
            mList.add(item);
        }
        recyclerViewPop.setAdapter(popBottomDialogAdapter);
        popBottomDialogAdapter.setList(mList);


        mPopupWindow.setContentView(poplayout);
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent background, combined with focusable and outside-touchable, makes a tap
        // outside the list close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(xiegeiLayout, -(int) getResources().getDimension(R.dimen.dp_0), 0);


        popBottomDialogAdapter.setOnItemClickListener(new AddAddressAdapter.OnItemClickListener() {
            @Override
            public void setData(String name, String id) {
                xiegei.setText(name);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_published_works_two;
    }
    /**
     * Same dropdown as shoptwo, but with four type labels shown under relativelayoutywo; the
     * chosen label goes into leixing, and fabu sends it as "type".
     */
    private void showPop() {
        PopupWindow mPopupWindow = new PopupWindow(this);
        View poplayout = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
        // 使用统一的适配器
        RecyclerView recyclerViewPop = poplayout.findViewById(R.id.recycler_view_pop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewPop.setLayoutManager(linearLayoutManager);
        final AddAddressAdapter popBottomDialogAdapter = new AddAddressAdapter(this);

        ArrayList<AddAddressBean> mList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AddAddressBean item = new AddAddressBean();
            item.setId("" + i);
            if (i == 0) {
                item.setCode("简约");
            }else if(i == 1){
                item.setCode("艺术");
            }else if(i == 2){
                item.setCode("潮流");
            }else if(i == 3){
                item.setCode("原创");
            }
            mList.add(item);
        }
        recyclerViewPop.setAdapter(popBottomDialogAdapter);
        popBottomDialogAdapter.setList(mList);


        mPopupWindow.setContentView(poplayout);
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(relativelayoutywo, -(int) getResources().getDimension(R.dimen.dp_0), 0);


        popBottomDialogAdapter.setOnItemClickListener(new AddAddressAdapter.OnItemClickListener() {
            @Override
            public void setData(String name, String id) {
                leixing.setText(name);
                mPopupWindow.dismiss();
            }
        });
    }
    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        if (requestCode == 0){
            Gson gson = new Gson();
            FabuBean fabuBean = gson.fromJson(response,FabuBean.class);
            if (fabuBean.getCode() == 0){
                startActivity(new Intent(PublishedWorksActivityTwo.this,PublishedWorksActivity.class));
            }
        }
    }

    public void fabu(){
        // Sends the labels as displayed, not the item ids: a type picked as 艺术 is sent as "艺术",
        // not "1". Empty fields are sent as empty strings.
        String biaoti = shurubiaoti.getText().toString();
        String zhengwen =  shuruzhengwen.getText().toString();
        String leix = leixing.getText().toString();
        String xieg = xiegei.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("authorization",token);
        map.put("Content-Type", "application/json");
        // The headers are set before the post below, so they apply to this request.
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title",biaoti);
            jsonObject.put("visible",xieg);
            jsonObject.put("type",leix);
            // Android's JSONObject.put removes the key when the value is null, so without a
            // finished upload the body has no "iconAddress" at all.
            jsonObject.put("iconAddress",url);
            jsonObject.put("text",zhengwen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonObject.toString());
        // Request code 0 ties the server's reply to the branch in success.
        net(false,false).postraw(0,Api.fabu,requestBody);
    }
}
