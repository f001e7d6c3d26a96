/*
 * Lets the signed-in user view and edit their profile: nickname, introduction, birthday, sex and
 * avatar. Setup reads the stored token and posts request 1 to load the profile. The shared success
 * callback fills the form from that reply, and for request 0 it closes the screen once the save
 * answers with code 0. A new avatar goes through a popup, a permission check, the gallery or
 * camera (request codes 99 and 100), onActivityResult and an upload whose returned url is kept in
 * a field until alter() sends it. The sex and birthday dialogs write into the shown fields and
 * into the sex value that alter() reads.
 */
package com.example.appdouyan.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.net.HttpUtils;
import com.ralravan.ming.base.utils.PermissionHelperUtil;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.appdouyan.R;
import com.example.appdouyan.mine.bean.AlterInfoBean;
import com.example.appdouyan.mine.bean.ImageViewBean;
import com.example.appdouyan.mine.bean.InfoBean;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料
 */
public class AlterPersonalDataActivity extends BaseAppCompatActivity {

    /**
     * Fixed file that the camera is told to write into and that onActivityResult reads back for
     * request 100; each new photo overwrites the previous one.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/img.png";
    /**
     * Avatar url returned by the last successful upload; it is null until then, and alter() sends
     * it as iconAddress.
     */
    private String url;
    /**
     * Builder of the sex dialog; only sex() sets and uses it.
     */
    private AlertDialog.Builder builder;

    @Override
    protected void initData() {
        setShowTitle(false);
        isShowBack(true);
        setTitle("修改个人资料");
        // Must be read before info(), which puts it in the authorization header of request 1.
        token = SharedPreUtils.getString(this, "token");
        info();
    }

    /**
     * Upload progress dialog, created anew by showUploadProgress() for each upload and hidden by
     * the upload callbacks.
     */
    private ProgressDialog pd;

    private ImageView info_imagview;
    private EditText info_name;
    private EditText info_jianjie;
    private TextView info_shengri;
    private TextView info_sex;
    /**
     * Sex code sent by alter(): 1 is 男, 2 is 女, and any other value is shown as 保密. It is set from
     * the loaded profile or the sex dialog and is 0 by default.
     */
    private int sex;
    private String birthday;
    /**
     * Authorization token from shared preferences, sent as a header on both requests.
     */
    private String token;
    private String iconAddress;
    private String introduction;
    private String nickName;

    @Override
    protected void initView() {
        info_imagview = get(R.id.info_imagview);
        info_name = get(R.id.info_name);
        info_sex = get(R.id.info_sex);
        info_jianjie = get(R.id.info_jianjie);
        info_shengri = get(R.id.info_shengri);

        // Only sets a hint from the current sex value; with the default 0 this is 保密, and text set
        // from the loaded profile covers it.
        if (sex == 0) {
            info_sex.setHint("保密");
        } else if (sex == 1) {
            info_sex.setHint("男");
        } else if (sex == 2) {
            info_sex.setHint("女");
        }


        // One listener serves the five views listed after it and branches on the clicked id; a
        // view missing from that list never reaches it.
        setOnClick(v -> {
            if (v.getId() == R.id.shouhuodizhi) {
                try {
                    // The address screen is looked up by class name at run time; if that class is
                    // not in the app, the exception is printed and nothing opens.
                    startActivity(new Intent(AlterPersonalDataActivity.this, Class.forName("com.example.homemodel.activity.ManagementAddressActivity")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (v.getId() == R.id.info_alter_imageview) {
                createPop();
            } else if (v.getId() == R.id.button_confirm) {
                alter();
            } else if (v.getId() == R.id.relative_layout_date) {
                datepicker();
            } else if (v.getId() == R.id.relative_layout_sex) {
                sex();
            }
        }, R.id.shouhuodizhi, R.id.info_alter_imageview, R.id.button_confirm, R.id.relative_layout_date, R.id.relative_layout_sex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alter_personal_data;
    }

    @Override
    public void success(int requestCode, String result) {
        super.success(requestCode, result);
        // Request codes tie replies to calls: 0 is the save from alter() and 1 is the profile load
        // from info(). A save reply with any code other than 0 leaves the screen open without a
        // message.
        if (requestCode == 0) {
            Log.e("ggg", result);
            AlterInfoBean alterInfoBean = new Gson().fromJson(result, AlterInfoBean.class);
            if (alterInfoBean.getCode() == 0) {
                toast("修改成功");
                finish();
            }
        } else if (requestCode == 1) {
            // The loaded values fill the form, so alter() sends them again unless the user changes
            // them.
            InfoBean infoBean = new Gson().fromJson(result, InfoBean.class);
            info_name.setText(infoBean.getData().getNickName());
            Log.e("wed222", "" + infoBean.getData().getNickName());
            info_jianjie.setText(infoBean.getData().getIntroduction());
            info_shengri.setText(infoBean.getData().getBirthday());
            // The stored sex is kept for the save and shown as in initView: 1 男, 2 女, else 保密.
            sex = infoBean.getData().getSex();
            info_sex.setText(sex == 1 ? "男" : sex == 2 ? "女" : "保密");
            // The avatar is drawn with corners rounded by 50 pixels. This url is only shown and
            // not kept in url, so a save without a new upload has no iconAddress to send.
            Glide.with(this).load(infoBean.getData().getIconAddress()).apply(RequestOptions.bitmapTransform(new RoundedCorners(50))).into(info_imagview);

        }
    }

    /**
     * 修改个人资料
     */
    public void alter() {
        // The birthday text is sent as shown: in the server's own format after a load, or in the
        // 年月日 form after the date picker. It may be empty, because only nickname and introduction
        // are required.
        String s_name = info_name.getText().toString();
        String s_jianjie = info_jianjie.getText().toString();
        String s_shengri = info_shengri.getText().toString();


        if (TextUtils.isEmpty(s_name)) {
            toast("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(s_jianjie)) {
            toast("请输入个人简介");
            return;
        }
        // Headers are set through setHead() right before each request, so the token must already
        // be loaded.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("authorization", token);
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", s_name);
            // If no upload has succeeded, url is null, and org.json's put with a null value leaves
            // the key out of the body.
            jsonObject.put("iconAddress", url);
            jsonObject.put("sex", sex);
            jsonObject.put("birthday", s_shengri);
            jsonObject.put("introduction", s_jianjie);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Sent as request 0, which success() treats as the save reply.
        net(false, false).postraw(0, Api.alrtinfo, requestBody);

    }

    /**
     * 获取个人资料
     */
    public void info() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        hashMap.put("authorization", token);
        setHead(hashMap);
        JSONObject jsonObject = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Posts an empty JSON object as request 1; the only input is the token header.
        net(false, false).postraw(1, Api.info, requestBody);
    }

    /**
     * 选择出生日期
     */
    public void datepicker() {
        // A local builder, separate from the builder field used by the sex dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.date_picker_layout, null);
        DatePicker datePicker = ll.findViewById(R.id.date_picker);
        datePicker.setCalendarViewShown(false);
        builder.setView(ll);
        builder.setTitle("选择出生日期");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int year = datePicker.getYear();
                // DatePicker months start at 0, hence the + 1. Picking 5 March 2000 gives
                // getMonth() 2 and the text 2000年3月5日, with no zero padding.
                int month = datePicker.getMonth() + 1;
                int dayOfMonth = datePicker.getDayOfMonth();
                // Only the shown text changes; alter() reads the birthday back from this view.
                info_shengri.setText(year + "年" + month + "月" + dayOfMonth + "日");
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 选择性别
     */
    public void sex() {
        builder = new AlertDialog.Builder(this);
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.sex_latout, null);
        TextView nan = linearLayout.findViewById(R.id.sex_nan);
        // The labels are read from the layout, so the confirmed choice shows the same text as the
        // dialog.
        String nans = nan.getText().toString();
        TextView nv = linearLayout.findViewById(R.id.sex_nv);
        String nvs = nv.getText().toString();

        // A tap on 男 or 女 selects it; 确定 then shows the selected one and keeps it as 1 or 2.
        nan.setOnClickListener(v -> {
            nan.setSelected(true);
            nv.setSelected(false);
        });
        nv.setOnClickListener(v -> {
            nv.setSelected(true);
            nan.setSelected(false);
        });
        builder.setView(linearLayout);
        builder.setTitle("选择性别");
        builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If neither option was tapped, 确定 leaves both the text and sex as they were.
                if (nan.isSelected()) {
                    info_sex.setText(nans);
                    sex = 1;
                } else if (nv.isSelected()) {
                    info_sex.setText(nvs);
                    sex = 2;
                }
                dialog.cancel();
            }
        });
        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        Dialog dialog = builder.create();
        builder.show();
    }


    /**
     * 点击选择相册相机
     */
    private void createPop() {
        // Opens a popup from pop_layout_info over this screen's layout; each option dismisses it
        // after starting its action.
        View popLayout = AlertUtil.popupWindow(this, this, R.layout.activity_alter_personal_data, R.layout.pop_layout_info);
        TextView tv_cancles = popLayout.findViewById(R.id.tv_cancles);
        TextView tv_photos = popLayout.findViewById(R.id.tv_photos);
        TextView tv_photographs = popLayout.findViewById(R.id.tv_photographs);
        tv_photos.setOnClickListener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View view) {
                getPhoto();
                AlertUtil.dismissPopupWindow();
            }
        });
        tv_photographs.setOnClickListener(new View.OnClickListener() {//相机
            @Override
            public void onClick(View view) {
                getCamera();
                AlertUtil.dismissPopupWindow();
            }
        });
        tv_cancles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertUtil.dismissPopupWindow();
            }
        });
    }

    /**
     * 相册
     */
    public void getPhoto() {
        // The gallery path asks for the same three permissions as the camera; once they are
        // granted, the picker opens with request code 99, which onActivityResult matches.
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 99);

                })
                .onDenied(permissions -> {
                    // 权限被永久拒绝时，提示用户前往设置页开启
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only a permanent denial on Android 6.0 or later reaches the dialog; any
                        // other denial ends without a message, and the user can tap the option
                        // again.
                        if (AndPermission.hasAlwaysDeniedPermission(AlterPersonalDataActivity.this, permissions)) {
                            new AlertDialog.Builder(AlterPersonalDataActivity.this).setTitle(getResources().getString(R.string.Permission_acquisition_failed)).setMessage(getResources().getString(R.string.quanxian))
                                    .setPositiveButton(getResources().getString(R.string.haode), (dialog, which) -> {
                                        PermissionHelperUtil.simpleSetting(AlterPersonalDataActivity.this);
                                    })
                                    .setNegativeButton(getResources().getString(R.string.quxiao), null)
                                    .create().show();

                        }
                    }
                })
                .start();
    }

    /**
     * 相机
     */
    public void getCamera() {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to path instead of returning it in the
                    // result, so the result for 100 is read from that file.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                    startActivityForResult(intent, 100);

                })
                .onDenied(permissions -> {
                    // 权限被永久拒绝时，提示用户前往设置页开启
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Same handling as getPhoto(), except that this dialog has no title.
                        if (AndPermission.hasAlwaysDeniedPermission(AlterPersonalDataActivity.this, permissions)) {
                            new AlertDialog.Builder(AlterPersonalDataActivity.this)
                                    .setMessage(getResources().getString(R.string.quanxian))
                                    .setPositiveButton(getResources().getString(R.string.haode), (dialog, which) -> {
                                        PermissionHelperUtil.simpleSetting(AlterPersonalDataActivity.this);
                                    })
                                    .setNegativeButton(getResources().getString(R.string.quxiao), null)
                                    .create().show();

                        }
                    }
                })
                .start();
    }

    /**
     * 重写的onActivityResult() 用于在相机中得到照片图片,在相册中得到图片的虚拟路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // showUploadProgress() must run before upLoad(): it creates pd, which both upLoad callbacks hide, and
        // pd is null until then.
        if (requestCode == 100) {//相机
            if (resultCode == RESULT_OK) {
                // The file at path is the one that EXTRA_OUTPUT named in getCamera(); a cancelled
                // capture gives a result code other than OK and uploads nothing.
                File file = new File(path);
                showUploadProgress(path);
                upLoad(file);
            }
        } else if (requestCode == 99) {//相册
            if (resultCode == RESULT_OK) {
                //在相册中取图片发生请求时,获取
                Uri uri = intent.getData();
                // Asks the media provider for the file path column of the picked image, since
                // upLoad() needs a File.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                // An empty cursor, or a row without a file path (as recent versions may give),
                // uploads nothing.
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column_index);
                    try {
                        // The cursor is closed here only below ICE_CREAM_SANDWICH; from then on it
                        // stays open as a cursor managed by this activity. Any error in this check
                        // is ignored.
                        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                    }
                    if (path != null) {
                        File file = new File(path);
                        Log.e("jjin", path + "======" + file);
                        showUploadProgress(path);
                        upLoad(file);
                    }
                }
            }
        }
    }

    /**
     * Uploads the image with the type "jpeg"; both callbacks hide the progress dialog created by
     * showUploadProgress().
     */
    private void upLoad(File file) {
        // The helper's own loading view is turned off; pd is shown in its place.
        new HttpUtils().isShowLoading(false)
                .setContext(this)
                .upload(Api.imageviewurl, "jpeg", file)
                .result(new HttpUtils.HttpListener() {
                    @Override
                    public void success(String str) {
                        // The returned url is kept so that the next alter() sends it as
                        // iconAddress, and the image view shows it at once without the rounded
                        // corners used for the loaded avatar.
                        ImageViewBean imageViewBean = new Gson().fromJson(str, ImageViewBean.class);
                        url = imageViewBean.getData().getUrl();
                        Log.e("jjn", url + "=====1");
                        Glide.with(AlterPersonalDataActivity.this).load(url).into(info_imagview);
                        pd.hide();
                    }

                    @Override
                    public void fail(String erroStr) {
                        Log.e("jjn", erroStr + "=====");
                        // On failure url keeps its old value, so a later save sends the earlier
                        // upload's url or no iconAddress at all.
                        pd.hide();
                    }
                });
    }

    private void showUploadProgress(String picPath) {


        // Each call makes a fresh dialog and replaces the reference to any earlier one; the back
        // key cannot cancel it.
        pd = new ProgressDialog(this);

        //设置ProgressDialog 提示信息
        pd.setMessage("正在上传");

        //设置ProgressDialog 是否可以按退回按键取消
        pd.setCancelable(false);

        // 让ProgressDialog显示

        pd.show();
    }
}
