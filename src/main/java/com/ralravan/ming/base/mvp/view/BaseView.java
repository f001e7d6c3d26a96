package com.ralravan.ming.base.mvp.view;

/**
 * What a screen receives from BasePresenterIml, under the requestCode it sent.
 */
public interface BaseView {
    void success(int requestCode, String result);

    void successBean(int requestCode, Object result);

    void fail(int requestCode, String message);
}
