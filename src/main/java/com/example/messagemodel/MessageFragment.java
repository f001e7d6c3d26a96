/*
 * Message tab fragment whose two buttons, messagenew and text_view_haoyou, open the same
 * SplashActivity, loaded by class name through reflection.
 */
package com.example.messagemodel;

import android.content.Intent;
import android.view.View;

import com.ralravan.ming.base.BaseFragment;

public class MessageFragment extends BaseFragment {


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // The listener is registered for the two ids passed after it, and onClick tells them apart
        // by view id.
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.messagenew){
                    try {
                        // Class.forName resolves the activity at runtime, so this module needs no
                        // compile-time reference to it; if the class cannot be found, the
                        // exception is printed and no screen opens.
                        startActivity(new Intent(getActivity(), Class.forName("com.ralravan.ming.base.huanxin.ui.SplashActivity")));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }else if(v.getId()==R.id.text_view_haoyou){
                    try {
                        startActivity(new Intent(getActivity(), Class.forName("com.ralravan.ming.base.huanxin.ui.SplashActivity")));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        },R.id.messagenew,R.id.text_view_haoyou);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }
}
