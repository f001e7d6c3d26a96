package com.ralravan.ming.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ralravan.ming.base.mvp.model.BaseModelIml;
import com.ralravan.ming.base.mvp.presenter.BasePresenter;
import com.ralravan.ming.base.mvp.presenter.BasePresenterIml;
import com.ralravan.ming.base.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen: shows getLayoutId() under the base title bar, then runs initView and
 * initData, in that order. net() sends requests whose replies come back to success/fail.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements BaseView {
    private Map<String, String> head = new HashMap<>();
    private View titleBar;
    private View titleBack;
    private TextView titleText;
    private TextView titleRight;

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = getLayoutInflater().inflate(R.layout.base_title_bar, root, false);
        titleBack = titleBar.findViewById(R.id.base_bar_back);
        titleText = titleBar.findViewById(R.id.base_bar_title);
        titleRight = titleBar.findViewById(R.id.base_bar_right);
        root.addView(titleBar);
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void setOnClick(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    /** Headers of the requests net() makes from now on. */
    public void setHead(Map<String, String> head) {
        this.head = head;
    }

    public BasePresenter net(boolean showLoading, boolean readCache) {
        BaseModelIml model = new BaseModelIml(null);
        model.setContext(this);
        model.isShowLoading(showLoading);
        model.isReadCache(readCache);
        model.setHead(head);
        return new BasePresenterIml(model, this);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows or hides the window's own action bar; the base title bar is separate from it. */
    public void setShowTitle(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /** Shows the back button of the title bar; tapping it closes the screen. */
    public void isShowBack(boolean show) {
        titleBar.setVisibility(View.VISIBLE);
        titleBack.setVisibility(show ? View.VISIBLE : View.GONE);
        titleBack.setOnClickListener(v -> finish());
    }

    public void setTitle(String title) {
        super.setTitle(title);
        titleBar.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setTitleRight(String text) {
        titleBar.setVisibility(View.VISIBLE);
        titleRight.setText(text);
    }

    /** Tapping the right text of the title bar starts intent. */
    public void titleRightListener(Intent intent) {
        titleRight.setOnClickListener(v -> startActivity(intent));
    }

    @Override
    public void success(int requestCode, String result) {
    }

    @Override
    public void successBean(int requestCode, Object result) {
    }

    @Override
    public void fail(int requestCode, String message) {
    }

    /** Told the reply code of a request the server refused (code other than 0). */
    public void successCode(int requestCode, int code) {
    }
}
