/*
 * Activity that receives WeChat SDK result intents. It builds an IWXAPI and passes each incoming
 * intent to handleIntent, which calls back onReq or onResp on this handler. Only the response to
 * launching a mini program is acted on: it is logged, shown on the button and forwarded to the
 * UnifyPayPlugin WeChat listener, and then the activity closes. Other response types are only
 * logged.
 */
package com.example.appdouyan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.example.appdouyan.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "debug";
    private IWXAPI api;

    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxpay_entry);

        button = findViewById(R.id.button);

        Log.d(TAG, "WXEntryActivity --- onCreate");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "WXEntryActivity --- onNewIntent");

        // setIntent replaces the stored intent, so getIntent below returns this new one rather
        // than the intent that first created the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "WXEntryActivity --- onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "WXEntryActivity --- onResp");

        // 19: response to launching a WeChat mini program
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast holds because the type check above limits this branch to mini-program
            // launch responses, which carry extMsg.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            Log.d(TAG, "onResp   ---   " + launchMiniProgramResp.extMsg);
            String result = "onResp   ---   errStr：" + baseResp.errStr + " --- errCode： " + baseResp.errCode +
                    " --- transaction： " + baseResp.transaction + " --- openId：" + baseResp.openId
                    + " --- extMsg：" + launchMiniProgramResp.extMsg;
            Log.d(TAG, result);

            button.setText(result);
            // The raw response is forwarded so UnifyPayPlugin gets the result before finish closes
            // this screen.
            UnifyPayPlugin.getInstance(this).getWXListener().onResponse(this, baseResp);
            finish();
        }
    }
}
