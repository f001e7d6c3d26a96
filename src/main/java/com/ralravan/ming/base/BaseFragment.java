/*
 * Base fragment that inflates getLayoutId() in onCreateView and keeps the root view. Once the view
 * exists, it calls initView with that view and then initData, so subclasses find their views
 * before loading data. get and setOnClick look ids up in the kept root. Each net() call builds a
 * fresh model and presenter, carrying this fragment's headers and its activity as context. Replies
 * reach success, successBean or fail, which do nothing unless a subclass overrides them.
 */
package com.ralravan.ming.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralravan.ming.base.mvp.model.BaseModelIml;
import com.ralravan.ming.base.mvp.presenter.BasePresenter;
import com.ralravan.ming.base.mvp.presenter.BasePresenterIml;
import com.ralravan.ming.base.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every tab and page: shows getLayoutId(), then runs initView and initData, in that
 * order. net() sends requests whose replies come back to success/fail.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Root view set in onCreateView; get() searches it, so get() works only after onCreateView has
     * run.
     */
    private View view;
    /**
     * Starts empty, so requests made before setHead carry no extra headers.
     */
    private Map<String, String> head = new HashMap<>();

    public abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so initView can call get(); initData comes next, so data
        // loading finds the views ready.
        initView(view);
        initData();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(@IdRes int id) {
        // Searches only this fragment's root, so ids outside it are not found and give null.
        return (T) view.findViewById(id);
    }

    public void setOnClick(View.OnClickListener listener, int... ids) {
        // Each id must be in the root: a null from get() makes setOnClickListener throw.
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    /** Headers of the requests net() makes from now on. */
    public void setHead(Map<String, String> head) {
        // Replaces the map instead of merging; net() reads the field each time it runs, so calls
        // made before this keep the previous headers.
        this.head = head;
    }

    public BasePresenter net(boolean showLoading, boolean readCache) {
        // A new model and presenter per call, so each request sets its own loading and cache
        // flags.
        BaseModelIml model = new BaseModelIml(null);
        // The hosting activity; getActivity() is null while the fragment is not attached.
        model.setContext(getActivity());
        model.isShowLoading(showLoading);
        model.isReadCache(readCache);
        model.setHead(head);
        return new BasePresenterIml(model, this);
    }

    public void toast(String msg) {
        // Uses the activity as context, so it needs the fragment to be attached.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
}
