/*
 * Connects a BaseModel to a BaseView. Each request method first checks connectivity through
 * NetworkUtils using the application context. With no network it shows a toast and issues nothing;
 * otherwise it forwards the call to the model with this presenter as the callback listener. The
 * model's success, successBean and fail callbacks are passed on to the view, and any exception
 * thrown by the view is caught and printed. destory drops both references when the owner is
 * finished with the presenter.
 */
package com.ralravan.ming.base.mvp.presenter;

import android.util.Log;
import android.widget.Toast;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.mvp.model.BaseModel;
import com.ralravan.ming.base.mvp.view.BaseView;
import com.ralravan.ming.base.utils.NetworkUtils;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Implements CallBackListener as a raw type, which is why successBean receives a plain Object.
 */
public class BasePresenterIml implements BasePresenter, BaseModel.CallBackListener {
    private BaseModel baseModel;
    private BaseView baseView;
    public BasePresenterIml(BaseModel baseModel, BaseView baseView){
        this.baseModel = baseModel;
        this.baseView = baseView;
    }

    @Override
    public void get(int requestCode, String url, Map<String, String> params){
        // When offline, the view gets no fail callback, only the toast, so any waiting state in
        // the view must be cleared some other way.
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())){
            baseModel.get(requestCode, url, params, this);
        }else {
            Toast.makeText(AbnerApplication.getContext(),"暂无网络，请检查网络后再试",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void getraw(int requestCode, String url, RequestBody body) {
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())) {
            baseModel.getraw(requestCode, url, body, this);
        } else {
            Toast.makeText(AbnerApplication.getContext(), "暂无网络，请检查网络后再试", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void post(int requestCode, String url, Map<String, String> params){
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())){
            baseModel.post(requestCode, url, params, this);
        }else {
            Toast.makeText(AbnerApplication.getContext(),"暂无网络，请检查网络后再试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void postraw(int requestCode, String url, RequestBody body) {
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())){
            baseModel.postraw(requestCode, url, body, this);
        }else {
            Toast.makeText(AbnerApplication.getContext(),"暂无网络，请检查网络后再试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void put(int requestCode, String url, Map<String, String> params){
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())){
            baseModel.put(requestCode, url, params, this);
        }else {
            Toast.makeText(AbnerApplication.getContext(),"暂无网络，请检查网络后再试",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void delete(int requestCode, String url, Map<String, String> params){
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())){
            baseModel.delete(requestCode, url, params, this);
        }else {
            Toast.makeText(AbnerApplication.getContext(),"暂无网络，请检查网络后再试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteraw(int requestCode, String url, RequestBody body) {
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())){
            baseModel.deleteraw(requestCode, url, body, this);
        }else {
            Toast.makeText(AbnerApplication.getContext(),"暂无网络，请检查网络后再试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void putraw(int requestCode, String url, RequestBody body) {
        if (NetworkUtils.isNetSupprot(AbnerApplication.getContext())){
            baseModel.putraw(requestCode, url, body, this);
        }else {
            Toast.makeText(AbnerApplication.getContext(),"暂无网络，请检查网络后再试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Catching here keeps an exception thrown in the view's handler from reaching HttpUtils'
     * callback; it is only printed.
     */
    @Override
    public void success(int requestCode, String result) {
        try {
            baseView.success(requestCode, result);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void successBean(int requestCode, Object result) {
        try {
            baseView.successBean(requestCode, result);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void fail(int requestCode, String message) {
        try {
            baseView.fail(requestCode, message);
            // Logged only after the view's fail returns without throwing.
            Log.e("codess",message+"====================");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After this, a response that arrives late hits a null baseView, and the resulting
     * NullPointerException is caught and printed by the callbacks above. A new request while
     * online would throw on the null baseModel.
     */
    public void destory(){
        if (baseModel!=null){
            baseModel = null;
        }
        if (baseView!=null){
            baseView = null;
        }
        // System.gc is only a request to the JVM; it does not guarantee that a collection runs.
        System.gc();
    }
}
