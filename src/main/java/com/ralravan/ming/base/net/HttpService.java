/*
 * Declares Retrofit calls where the caller passes the full or relative URL, a header map, and
 * either string parameters or a prebuilt RequestBody. Each returns an RxJava Observable of the
 * unparsed ResponseBody, so decoding is left to the caller. The raw variants send GET and DELETE
 * with a body through @HTTP and hasBody.
 */
package com.ralravan.ming.base.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpService {

    /**
     * The params map is encoded into the query string, and a relative url resolves against the
     * Retrofit base URL.
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * Like get, parameters travel in the query string and no body is sent.
     */
    @DELETE
    Observable<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers,@FieldMap Map<String, String> params );

    /**
     * Same form encoding as post, sent with the PUT method.
     */
    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headers,@FieldMap Map<String, String> params );

    //raw
    //GET获取数据，同时用Body携带参数
    @HTTP(method = "GET", hasBody = true)
    Observable<ResponseBody> getraw(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    //DELETE删除
    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> deleteraw(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    //POST 数据提交
    @POST
    Observable<ResponseBody> postraw(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    //PUT更新  RequestBody参数放在body里进行传输
    @PUT
    Observable<ResponseBody> putraw(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    //图片传值准备用body
    @POST
    Observable<ResponseBody> uploadPic(@Url() String url, @Body RequestBody requestBody);

}
