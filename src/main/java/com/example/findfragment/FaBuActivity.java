/*
 * Collects a post's body text, city and theme, uploads each picked image as soon as it is chosen,
 * and on submit posts the returned image URLs with the text fields as one JSON body. Picking
 * starts from the add cell of the grid adapter, which opens a camera/album sheet; each option asks
 * for runtime permissions, then launches the picker with request code 100 or 99. onActivityResult
 * turns each result into a local JPEG path, appends it to imagePaths and calls upLoad. upLoad
 * raises a shared count of pending uploads and, when the server answers, appends the URL to
 * imageUrls and refreshes the grid. The progress dialog pd covers all uploads of one pick and is
 * hidden when that count returns to zero.
 */
package com.example.findfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.dialog.AlertUtil;
import com.ralravan.ming.base.model.Api;
import com.ralravan.ming.base.net.HttpUtils;
import com.ralravan.ming.base.utils.PermissionHelperUtil;
import com.ralravan.ming.base.utils.PictureUtils;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.findfragment.adapter.ReleaseMsgAdapter;
import com.example.findfragment.bean.FaBuBean;
import com.example.findfragment.bean.ImageViewBean;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publish screen. Each picked image is uploaded on its own, and the returned URLs are sent as one
 * post together with theme, city and text. imagePaths keeps local file paths, and imageUrls keeps
 * the uploaded URLs that the grid shows.
 */
public class FaBuActivity extends BaseAppCompatActivity {

    /**
     * A fixed path under the external storage root; onActivityResult declares a local path of the
     * same name that shadows it inside its branches.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/img.png";
    /**
     * Read in initData and sent as the authorization header of the publish request.
     */
    private String token;
    /**
     * Created in initView and handed to the adapter as its own list, so adding to it here is what
     * the grid later shows.
     */
    private ArrayList<String> imageUrls;

    /**
     * Added to generated JPEG file names after the timestamp; it is never reset, so it keeps
     * rising across successive picks on this screen.
     */
    private int imageNumber=0;
    /** Uploads sent and not yet answered; the dialog closes when the last one answers. */
    private int uploading;
    private RecyclerView imagerecycler;

    /**
     * Its size is passed to the album picker, and each new entry is uploaded right after it is
     * appended.
     */
    private ArrayList<String> imagePaths=new ArrayList<>();
    private ReleaseMsgAdapter releaseMsgAdapter;
    /**
     * Holds the URL of the most recent successful upload; each answer overwrites it.
     */
    private String url;
    private EditText edit_text_city;
    /**
     * Replaced by each showUploadingDialog call; onActivityResult and the upload callbacks hide
     * whichever dialog it points to at that moment.
     */
    private ProgressDialog pd;
    private EditText edit_text_text;
    /**
     * Filled from the theme popup and read by fabu as the post's type.
     */
    private TextView edit_text_zhuti;
    /**
     * These three are assigned each time showThemePop inflates its layout; their texts are the
     * theme choices.
     */
    private TextView text_view_one_pop;
    private TextView text_view_two_pop;
    private TextView text_view_three_pop;

    @Override
    protected void initData() {
        // Read once when the screen is set up and reused for every publish attempt.
        token = SharedPreUtils.getString(AbnerApplication.app, "token");

    }

    @Override
    protected void initView() {
        edit_text_text = get(R.id.edit_text_text);

        imagerecycler = get(R.id.imagerecycler);
        edit_text_zhuti = get(R.id.edit_text_zhuti);
        edit_text_city = get(R.id.edit_text_city);
        // One listener serves the three ids passed after it; the clicked view's id decides between
        // submitting, closing the screen and opening the theme popup.
        setOnClick(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (v.getId()==R.id.text_view_fabu){
                               fabu();
                           }else if (v.getId()==R.id.banckgo){
                               finish();
                           }else if (v.getId()==R.id.edit_text_zhuti){
                               showThemePop();
                           }

                       }
                   }
                , R.id.text_view_fabu, R.id.banckgo, R.id.edit_text_zhuti);

        // Must exist before the adapter below is built, since the adapter is given this same list.
        imageUrls = new ArrayList<>();

        // Three images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imagerecycler.setLayoutManager(layoutManager);
        releaseMsgAdapter = new ReleaseMsgAdapter(this, imageUrls);
        imagerecycler.setAdapter(releaseMsgAdapter);

        // The adapter's add cell opens the camera/album sheet.
        releaseMsgAdapter.setOnAddClickListener(new ReleaseMsgAdapter.OnAddClickListener() {
            @Override
            public void addClick() {
                createPop();
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fa_bu;
    }

    /**
     * Only request code 0 is handled, the code fabu passes to postraw. A reply code of 0 shows the
     * server's message and closes the screen; any other code shows the message and keeps the
     * screen open so the user can retry.
     */
    @Override
    public void success(int requestCode, String response) {
        super.success(requestCode, response);
        switch (requestCode) {
            case 0:
                Log.e("fabu", response);
                FaBuBean faBuBean = new Gson().fromJson(response, FaBuBean.class);
                if (faBuBean.getCode()==0){
                    toast(faBuBean.getDes());
                    finish();
                }else {
                    toast(faBuBean.getDes());
                }
                break;
        }
    }

    @Override
    public void fail(int requestCode, String error) {
        super.fail(requestCode, error);
        Log.e("jmbn",error);
    }

    /**
     * Joins imageUrls with semicolons, checks the three text fields, then posts them as JSON with
     * the token header. For URLs a and b the loop builds ";a;b", and substring(1) drops the
     * leading separator, giving "a;b"; with no URLs, pics is sent as an empty string.
     */
    public void fabu() {
        String images="";
        if (!imageUrls.isEmpty()) {
            for (int i = 0; i < imageUrls.size(); i++) {
                images += ";" + imageUrls.get(i);

            }
            images = images.substring(1);
        }
        String text = edit_text_text.getText().toString();
        String city = edit_text_city.getText().toString();
        String theme = edit_text_zhuti.getText().toString();
        // Checks run body text, then theme, then city; only the first empty field is reported and
        // nothing is sent.
        if (TextUtils.isEmpty(text)){
            toast("请输入正文");
            return;
        }
        if (TextUtils.isEmpty(theme)){
            toast("请输入主题");
            return;
        }
        if (TextUtils.isEmpty(city)){
            toast("请输入城市");
            return;
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("authorization", token);
        map.put("Content-Type", "application/json");
        // Headers are set before the request is built so they apply to the net call below.
        setHead(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type",theme);
            jsonObject.put("city", city);
            jsonObject.put("text", text);
            jsonObject.put("hideAddress", "0");
            jsonObject.put("pics",images);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // Request code 0 ties the reply to the case 0 branch of success.
        net(true, true).postraw(0, Api.fabudongtai, body);
    }


    /**
     * Shows the upload choice sheet over this layout; each photo option starts its action and then
     * closes the sheet, while cancel only closes it.
     */
    private void createPop() {
        View view = AlertUtil.popupWindow(FaBuActivity.this, this, R.layout.activity_fa_bu, R.layout.pop_layout_shangchuan);
        //弹起 相机 图册
        TextView tv_cancles = view.findViewById(R.id.tv_cancles);//取消
        TextView tv_photos = view.findViewById(R.id.tv_photos);//图册
        TextView tv_photographs = view.findViewById(R.id.tv_photographs);//相机
        tv_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoto();
                AlertUtil.dismissPopupWindow();
            }
        });
        tv_photographs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCamera();//获取摄像头
                AlertUtil.dismissPopupWindow();
            }
        });
        tv_cancles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertUtil.dismissPopupWindow();
            }
        });
    }


    /**
     * Asks for storage and camera permissions at runtime and, once granted, opens the album picker
     * with request code 99. If denied and Android 6.0 or later reports them as permanently denied,
     * a dialog offers to open the app's permission settings; any other denial does nothing.
     */
    public void getPhoto(){
        AndPermission.with(FaBuActivity.this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> {
                    // Storage permission are allowed.
                    // Request code 99 must match the album branch in onActivityResult. The current
                    // number of local images in imagePaths is passed along.
                    PictureUtils.chooseImages(FaBuActivity.this,99, true, imagePaths.size());
                })
                .onDenied(permissions -> {

                    if (Build.VERSION.SDK_INT >= 23 && AndPermission.hasAlwaysDeniedPermission(FaBuActivity.this, permissions)) {
                        // These permissions are denied permanently, you can open system setting page
                        // and let user open permission.
                        // 开启应用权限弹出框。
                        new AlertDialog.Builder(FaBuActivity.this)
                                .setTitle(getResources().getString(R.string.Permission_acquisition_failed))
                                .setMessage(getResources().getString(R.string.quanxian))
                                .setPositiveButton(getResources().getString(R.string.haode), (dialog, which) -> {
                                    // Setting page.
                                    PermissionHelperUtil.simpleSetting(FaBuActivity.this);
                                })
                                .setNegativeButton(getResources().getString(R.string.quxiao), null)
                                .create()
                                .show();
                    }
                })
                .start();
    }

    /**
     * Same permission flow as getPhoto, but a grant opens the camera with request code 100,
     * matching the camera branch of onActivityResult; its denial dialog has a message and no
     * title.
     */
    public void getCamera(){
        AndPermission.with(FaBuActivity.this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(permissions -> {
                    // Storage permission are allowed.
                    PictureUtils pictureUtils = new PictureUtils();
                    pictureUtils.openCamera(FaBuActivity.this,100, true);
                })
                .onDenied(permissions -> {

                    if (Build.VERSION.SDK_INT >= 23 && AndPermission.hasAlwaysDeniedPermission(FaBuActivity.this, permissions)) {
                        // These permissions are denied permanently, you can open system setting page
                        // and let user open permission.
                        // 开启应用权限弹出框。
                        new AlertDialog.Builder(FaBuActivity.this)
                                .setMessage(getResources().getString(R.string.quanxian))
                                .setPositiveButton(getResources().getString(R.string.haode), (dialog, which) -> {
                                    // Setting page.
                                    PermissionHelperUtil.simpleSetting(FaBuActivity.this);
                                })
                                .setNegativeButton(getResources().getString(R.string.quxiao), null)
                                .create()
                                .show();
                    }
                })
                .start();
    }

    /**
     * Handles results from the camera (100) and the album (99); any other code, or a result that
     * is not OK, does nothing beyond the superclass call. Each picked item becomes a local file: a
     * compressed item uses its compress path as is, a content URI is resolved to a real path,
     * scaled with getimage and written as JPEG, and any other path is decoded and passed to
     * qualityCompress. The resulting path is appended to imagePaths and uploaded at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode ==RESULT_OK) {
            // Shows the blocking "uploading" dialog before the picked images are handled. It
            // closes when the last upload answers, or at once when no upload was sent.
            showUploadingDialog("");
            // 摄像机图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                // Items the picker already compressed are uploaded from their compress path with
                // no re-encoding.
                if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                    imagePaths.add(media.getCompressPath());
                    // Uploads the path that was just appended, which is the last entry in imagePaths.
                    upLoad(imagePaths.get(imagePaths.size() -1));
                }else {
                    String img = media.getPath();
                    // A content URI is not a file path, so it is resolved to a real path before
                    // the bitmap is loaded.
                    if (PictureMimeType.isContent(selectList.get(i).getPath())) {
                        Uri file = Uri.parse(img);
                        String path = new PictureUtils().getRealPathFromUri(FaBuActivity.this,file);
                        Bitmap bitmap = new PictureUtils().getimage(path);
                        // The file name is the current time to the second in the format
                        // yyyyMMdd_HHmmss, then the image's running number imageNumber, plus ".jpeg",
                        // so images handled in the same second get files of their own.
                        File image = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + new SimpleDateFormat("yyyyMMdd_HHmmss", new PictureUtils().getLocale(FaBuActivity.this)).format(new Date()) + "_" + imageNumber + ".jpeg");
                        try {
                            // A failure to create the file is only logged; opening the stream
                            // below decides whether the image is used.
                            image.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(image);
                        } catch (FileNotFoundException e) {
                            // The image cannot be written, so it is left out of the post.
                            e.printStackTrace();
                            continue;
                        }

                        // Writes the scaled bitmap as JPEG at quality 80 into the new file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        imagePaths.add(image.getPath());

                        upLoad(imagePaths.get(imagePaths.size() -1));
                    }else {
                        // A plain file path is decoded directly and written through
                        // qualityCompress into a new timestamped file.
                        File image = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + new SimpleDateFormat("yyyyMMdd_HHmmss", new PictureUtils().getLocale(FaBuActivity.this)).format(new Date()) + "_" + imageNumber + ".jpeg");
                        Bitmap bitmap = BitmapFactory.decodeFile(img);
                        new PictureUtils().qualityCompress(bitmap, image);


                        imagePaths.add(image.getPath());
                        upLoad(imagePaths.get(imagePaths.size() -1));
                    }

                }

                // Advanced per item, so the next file name differs even when several items are
                // handled within the same second.
                imageNumber++;

            }
            // If no upload was started, no callback will ever hide the dialog, so it is hidden
            // here.
            if (uploading == 0) {
                pd.hide();
            }
        } else if (requestCode == 99 && resultCode ==RESULT_OK) {
            // Same flow as the camera branch: a blocking dialog first, then each picked image is
            // added to imagePaths and uploaded.
            showUploadingDialog("");
            // 相册图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                // Same three cases as the camera branch: compressed path, content URI, or plain
                // file path.
                if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                    imagePaths.add(media.getCompressPath());
                    upLoad(imagePaths.get(imagePaths.size() -1));
                } else {
                    String img = media.getPath();
                    if (PictureMimeType.isContent(selectList.get(i).getPath())) {
                        Uri file = Uri.parse(img);
                        String path = new PictureUtils().getRealPathFromUri(FaBuActivity.this,file);
                        Bitmap bitmap = new PictureUtils().getimage(path);
                        File image = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + new SimpleDateFormat("yyyyMMdd_HHmmss", new PictureUtils().getLocale(FaBuActivity.this)).format(new Date()) + "_" + imageNumber + ".jpeg");
                        try {
                            image.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(image);
                        } catch (FileNotFoundException e) {
                            // The image cannot be written, so it is left out of the post.
                            e.printStackTrace();
                            continue;
                        }

                        // Same JPEG quality 80 as the camera branch.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        imagePaths.add(image.getPath());
                        upLoad(imagePaths.get(imagePaths.size() -1));
                    }else {
                        File image = new File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + new SimpleDateFormat("yyyyMMdd_HHmmss", new PictureUtils().getLocale(FaBuActivity.this)).format(new Date()) + "_" + imageNumber + ".jpeg");
                        Bitmap bitmap = BitmapFactory.decodeFile(img);
                        new PictureUtils().qualityCompress(bitmap, image);


                        imagePaths.add(image.getPath());

                        upLoad(imagePaths.get(imagePaths.size() -1));
                    }
                }



                // Advanced per item, as in the camera branch.
                imageNumber++;

            }
            // Same closing rule as the camera branch: with no upload started, the dialog is hidden
            // here.
            if (uploading == 0) {
                pd.hide();
            }
        }
    }




    /**
     * Counts the upload as pending, then posts the file to Api.imageviewurl with type "jpeg" and
     * no loading indicator of its own, since the blocking dialog already covers it. Each callback
     * lowers the count and hides the dialog at zero; for example, three picked images raise it to
     * 3, and the third answer, whether success or failure, hides it.
     */
    private void upLoad(String path){
        // Raised before the request is sent so that the decrement in either callback balances it.
        uploading++;
        new HttpUtils()
                .isShowLoading(false)
                .setContext(this)
                .upload(Api.imageviewurl, "jpeg",new File(path)).result(new HttpUtils.HttpListener() {
            @Override
            public void success(String res) {
                // The URL is read from the reply's data.url.
                ImageViewBean imageViewBean=new Gson().fromJson(res,ImageViewBean.class);
                // The returned URL goes into imageUrls, which fabu() later joins into pics.
                url=imageViewBean.getData().getUrl();
                // Logs the URL for debugging; the marker suffix only tells success logs apart from
                // failure logs.
                Log.e("jjn",url+"=====1");
                imageUrls.add(url);
                // The adapter is handed imageUrls itself, so the grid shows every URL uploaded so far.
                releaseMsgAdapter.addMoreItem(imageUrls);
                if (--uploading == 0) {
                    pd.hide();
                }
            }

            @Override
            public void fail(String error) {
                Log.e("jjn",error+"=====");
                // A failed upload adds nothing to imageUrls, so that image is left out of the post.
                if (--uploading == 0) {
                    pd.hide();
                }
            }
        });
    }


    private void showUploadingDialog(String url) {
        // Each call builds a new dialog rather than reusing the old one.
        pd = new ProgressDialog(this);
        pd.setMessage("正在上传");
        // Not cancelable, so the back key cannot close it while uploads are pending.
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * Drops a popup of three theme choices below the theme field; choosing one copies its label
     * into the field and closes the popup. Being focusable and touchable outside lets a tap
     * outside the popup also close it.
     */
    private void showThemePop() {
        PopupWindow mPopupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_zhuti, null);

        text_view_one_pop = view.findViewById(R.id.text_view_one_pop);
        text_view_two_pop = view.findViewById(R.id.text_view_two_pop);
        text_view_three_pop = view.findViewById(R.id.text_view_three_pop);


        mPopupWindow.setContentView(view);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background keeps the popup's own layout visible as drawn.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(edit_text_zhuti,-(int) getResources().getDimension(R.dimen.dp_0),0);

        // The labels are read once when the popup opens and captured by the listeners below.
        final String firstTheme = text_view_one_pop.getText().toString();
        final String secondTheme = text_view_two_pop.getText().toString();
        final String thirdTheme = text_view_three_pop.getText().toString();
        //给POP选项监听
        text_view_one_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_text_zhuti.setText(firstTheme);
                mPopupWindow.dismiss();

            }
        });
        text_view_two_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_text_zhuti.setText(secondTheme);
                mPopupWindow.dismiss();

            }
        });

        // The third choice follows the same pattern as the first two.
        text_view_three_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_text_zhuti.setText(thirdTheme);
                mPopupWindow.dismiss();

            }
        });
    }
}
