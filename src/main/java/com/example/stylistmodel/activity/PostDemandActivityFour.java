/*
 * Final screen of a multi-step posting flow: it takes the form values that earlier screens pass as
 * intent extras, lets the user attach one picture, and posts everything as one JSON demand to
 * Api.xuqiuadd. Tapping the image area opens a popup offering gallery or camera, and each choice
 * asks for runtime permissions before starting an activity for result. onActivityResult hands the
 * chosen file to upLoad, whose success callback stores the returned address in url. fabuxuqiu
 * reads url, the extras and the remark box when the next button is tapped, and the response comes
 * back through success with request code 0.
 */
package com.example.stylistmodel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.net.HttpUtils;
import com.ralravan.ming.base.utils.PermissionHelperUtil;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.example.stylistmodel.R;
import com.example.stylistmodel.bean.FabuBean;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDemandActivityFour extends BaseAppCompatActivity {


    /**
     * Only read when fabuxuqiu runs, into beizhus, so the remark is whatever the box holds at
     * submit time.
     */
    private EditText beizhu;
    private String beizhus;
    private String biaoti;
    private String mingcheng;
    private String lianxiren;
    private String level;
    private String shuxing;
    private String zhanbi;
    private String fengge;
    private String lianxi;
    private String color;
    private String type;
    /**
     * The address of the uploaded picture, which fabuxuqiu sends as "bannerAddress".
     */
    private String url;

    /**
     * Finishes the instance last registered in initData, and does nothing if none was registered
     * or it has been garbage collected.
     */
    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    /**
     * A weak reference lets this static field point at the screen without keeping a destroyed
     * activity in memory.
     */
    private static WeakReference<PostDemandActivityFour> sActivityRef;
    private ImageView image_view_caokaotu;
    /**
     * A single fixed file shared by getCamera and the request-100 branch of onActivityResult; the
     * camera writes here and each new capture overwrites it.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/img.png";
    private String token;

    @Override
    protected void initData() {
        // Sent as the authorization header in fabuxuqiu.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");
        Intent intent = getIntent();
        biaoti = intent.getStringExtra("biaoti");
        mingcheng = intent.getStringExtra("mingcheng");
        lianxiren = intent.getStringExtra("lianxiren");
        level = intent.getStringExtra("level");
        shuxing = intent.getStringExtra("shuxing");
        zhanbi = intent.getStringExtra("zhanbi");
        fengge = intent.getStringExtra("fengge");
        lianxi = intent.getStringExtra("lianxi");
        color = intent.getStringExtra("color");
        type = intent.getStringExtra("type");
        // Debug log of the received extras; color and type are read but not logged.
        Log.e("hyu", biaoti + mingcheng + lianxiren + level + shuxing + zhanbi + fengge + lianxi);
        // Each new instance replaces the previous registration, so finishActivity only reaches the
        // newest screen.
        sActivityRef = new WeakReference<>(this);
    }

    @Override
    protected void initView() {
        Button nextButton = get(R.id.two_next);
        beizhu = get(R.id.beizhu);
        image_view_caokaotu = get(R.id.image_view_caokaotu);
        // Submitting does not wait for or check an upload, so a form sent before a picture arrives
        // goes without one.
        nextButton.setOnClickListener(v -> {
            fabuxuqiu();
        });
        // One listener serves both ids passed after it and branches on the clicked view's id.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fou_back) {
                    // Back opens PostDemandActivityTwo and closes this screen.
                    startActivity(new Intent(PostDemandActivityFour.this, PostDemandActivityTwo.class));
                    finishActivity();
                } else if (v.getId() == R.id.relativelayout_image) {
                    createPop();
                }
            }
        }, R.id.fou_back, R.id.relativelayout_image);
    }

    //    弹窗
    private void createPop() {
        // Inflates the popcameraandphoto popup over this screen; each option below closes the
        // popup after starting its action.
        View contentView = AlertUtil.popupWindow(PostDemandActivityFour.this, this,
                R.layout.activity_published_works_two, R.layout.popcameraandphoto);
        TextView cancle = contentView.findViewById(R.id.tv_cancle);
        TextView selePhoto = contentView.findViewById(R.id.tv_photo);
        TextView seleCamera = contentView.findViewById(R.id.tv_photograph);
        selePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhone();
                AlertUtil.dismissPopupWindow();
            }
        });
        seleCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCamera();
                AlertUtil.dismissPopupWindow();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtil.dismissPopupWindow();
            }
        });

    }

    /**
     * Storage and camera permissions are requested together; once all are granted the system image
     * picker opens with request code 99, which onActivityResult matches.
     */
    public void getPhone() {
        AndPermission.with(PostDemandActivityFour.this).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 99);
                })
                .onDenied(permissions -> {
                    //当用户一次拒绝权限回调时
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The dialog is offered only when the user has permanently denied a
                        // permission; after an ordinary denial nothing happens and the user must
                        // tap again.
                        if (AndPermission.hasAlwaysDeniedPermission(PostDemandActivityFour.this, permissions)) {
                            new AlertDialog.Builder(PostDemandActivityFour.this).setTitle("权限获取失败")
                                    .setMessage("没有权限该功能不能使用，是否进入应用设置中进行权限中设置!")
                                    .setPositiveButton("好的", (dialog, which) -> PermissionHelperUtil.simpleSetting(PostDemandActivityFour.this)).setNegativeButton("取消", null).create().show();
                        }
                    }
                }).start();
    }

    /**
     * Same permission set as getPhone; the capture is written to path through EXTRA_OUTPUT and
     * returns with request code 100.
     */
    public void getCamera() {
        AndPermission.with(PostDemandActivityFour.this).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .onGranted(permissions -> {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                    startActivityForResult(intent, 100);
                })
                .onDenied(permissions -> {
                    //当用户一次拒绝权限回调时
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (AndPermission.hasAlwaysDeniedPermission(PostDemandActivityFour.this, permissions)) {
                            new AlertDialog.Builder(PostDemandActivityFour.this).setTitle("权限获取失败")
                                    .setMessage("没有权限该功能不能使用，是否进入应用设置中进行权限中设置!")
                                    .setPositiveButton("好的", (dialog, which) -> PermissionHelperUtil.simpleSetting(PostDemandActivityFour.this)).setNegativeButton("取消", null).create().show();
                        }
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100: camera capture, 99: gallery pick; the "_data" column holds the picked image's path.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            upLoad(new File(path));
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // The projection asks only for the "_data" column; if the query returns null, nothing
            // is uploaded.
            Cursor cursor = managedQuery(intent.getData(), new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider does not
                // supply "_data".
                upLoad(new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))));
            }
        }
    }

    /**
     * Uploads the picture to Api.imageviewurl, keeps the returned address in url and shows it in
     * image_view_caokaotu.
     */
    private void upLoad(File file) {
        // The file is sent with the type string "jpeg" whether it came from the camera or the
        // gallery.
        new HttpUtils().upload(Api.imageviewurl, "jpeg", file).result(new HttpUtils.HttpListener() {
            @Override
            public void success(String res) {
                try {
                    // Expects a response shaped like {"data":{"url":...}}; on a parse error url
                    // keeps its previous value and the preview is not changed.
                    url = new JSONObject(res).getJSONObject("data").getString("url");
                    Glide.with(PostDemandActivityFour.this).load(url).into(image_view_caokaotu);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String error) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_demand_four;
    }

    @Override
    public void success(int request, String data) {
        super.success(request, data);
        // Request code 0 matches the postraw call in fabuxuqiu.
        if (request == 0) {
            Log.e("data", data);
            Gson gson = new Gson();
            // Gson throws if data is not valid JSON; the exception is not caught here.
            FabuBean fabuBean = gson.fromJson(data, FabuBean.class);
            // Only code 0 counts as posted; any other code shows nothing and the user stays on
            // this screen.
            if (fabuBean.getCode() == 0){
                toast(fabuBean.getDes());
                // On success the demand screen opens and this screen closes itself.
                startActivity(new Intent(this,PostDemandActivity.class));
                finishActivity();
            }
        }
    }

    @Override
    public void fail(int request, String data) {
        super.fail(request, data);
        Log.e("error",data);
    }

    public void fabuxuqiu() {
        beizhus = beizhu.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        // A new header map is built for each submit and must be applied with setHead before the
        // net call.
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        setHead(map);
        JSONObject banner = new JSONObject();
        try {
            // Each array holds exactly one object. The prices and terms of requireDetail are fixed
            // literals.
            banner.put("bannerAddress", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray bannerListArr = new JSONArray();
        // If no picture was uploaded, url is null and the put above removes the key rather than
        // storing it, so the list carries one empty object.
        bannerListArr.put(banner);


        JSONObject fabric = new JSONObject();
        try {
            // The fabric share and fabric attribute received from earlier screens are sent as
            // ratio and fabric.
            fabric.put("ratio", zhanbi);
            fabric.put("fabric", shuxing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray fabricListArr = new JSONArray();
        fabricListArr.put(fabric);

        JSONObject requireDetail = new JSONObject();
        try {
            // type is the string "1" to "3" set by PostDemandActivityThree from its selected tab.
            requireDetail.put("type", type);
            requireDetail.put("price", "9");
            requireDetail.put("materialPrice", "23");
            requireDetail.put("fristTerm", "8");
            requireDetail.put("fristRatio", "50");
            requireDetail.put("secondTerm", "4");
            requireDetail.put("secondRatio", "30");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray requireDetailListArr = new JSONArray();
        requireDetailListArr.put(requireDetail);


        JSONObject json = new JSONObject();
        // Every put shares one try block, so an exception stops the remaining keys and the body is
        // sent without them.
        try {

            json.put("logoAddress", "http://pic1.win4000.com/wallpaper/2018-08-29/5b8687945a91a.jpg");
            // lianxiren is received but not put in this body.
            json.put("designerGrade", level);//设计师等级
            json.put("brandName", mingcheng);//品牌名称
            json.put("color", color);//色系
            json.put("style", fengge);//风格
            json.put("remark", beizhus);//备注
            json.put("bannerList", bannerListArr);
            json.put("fabricList", fabricListArr);
            // The user code is read from shared preferences at submit time, unlike token, which is
            // read in initData.
            json.put("userCode", SharedPreUtils.getString(AbnerApplication.app, "usercode"));
            json.put("title", biaoti);
            // The contact value lianxi goes under the key "iphone".
            json.put("iphone", lianxi);
            json.put("requireDetailList", requireDetailListArr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("fabuxuqiu: ", json.toString());
        // The request body is the JSON text encoded as UTF-8 with an application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // Request code 0 is what routes the reply into the branch in success.
        net(false, false).postraw(0, Api.xuqiuadd, requestBody);


    }
}
