/*
 * The main shell that hosts five fragments in frame_layout and switches between them from the
 * radio group. Until the user agrees, an agreement dialog shows on each start, and agreeing saves
 * the flag dyc in the preferences file sfdyc. A re-login string posted on EventBus blanks the
 * token and returns to the login screen. Two back presses within three seconds exit through
 * AppManager.
 */
package com.example.appdouyan;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralravan.ming.base.AbnerApplication;
import com.ralravan.ming.base.AppManager;
import com.ralravan.ming.base.BaseAppCompatActivity;
import com.ralravan.ming.base.utils.InterceptorUtil;
import com.ralravan.ming.base.utils.SharedPreUtils;
import com.example.appdouyan.mine.MineFragment;
import com.example.findfragment.fragment.FindFragment;
import com.example.homemodel.HomeFragment;
import com.example.messagemodel.MessageFragment;
import com.example.minemodel.PrivacyActivity;
import com.example.stylistmodel.StylistFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseAppCompatActivity {
    private RadioGroup radio;
    private FrameLayout frame_layout;
    private FindFragment findFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private FragmentTransaction transaction;
    private ArrayList<Fragment> list;
    private StylistFragment stylistFragment;
    private MessageFragment messageFragment;
    private static final int QUIT_INTERVAL = 3000;
    private long lastBackPressed;

    public static final String UPDATE_RW_DB = "com.example.appdouyan.UPDATE_RW_DB";
    private MyReceiver myReceiver = null;
    private IntentFilter intentFilter = null;
    /**
     * Holds the agreement flag dyc. Both fields are built when the activity object is created,
     * using the application object rather than this activity.
     */
    SharedPreferences sharedPreferences = AbnerApplication.app.getSharedPreferences("sfdyc", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * This uses radio, which initView assigns, so initView must have run first. All five fragments
     * are added once and hidden, and home is shown in the first commit.
     */
    @Override
    protected void initData() {
        // Registers a callback with the interceptor singleton. Each time the callback fires, a
        // short toast with this fixed text shows.
        InterceptorUtil.getInstance().registerCallBack(() -> {
            Toast.makeText(this,"40100000",Toast.LENGTH_SHORT).show();
        });

        AppManager appManager = new AppManager();
        appManager.addActivity(this);
        homeFragment = new HomeFragment();
        findFragment = new FindFragment();
        stylistFragment = new StylistFragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_layout,homeFragment);
        transaction.add(R.id.frame_layout,findFragment);
        transaction.add(R.id.frame_layout,stylistFragment);
        transaction.add(R.id.frame_layout,messageFragment);
        transaction.add(R.id.frame_layout,mineFragment);
        hideAllFragment(transaction);
        transaction.show(homeFragment);
        transaction.commit();
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each check change opens a new transaction, hides all five fragments, then shows
                // the chosen one. A fragment is created and added only when its field is null. A
                // checked id with no case here leaves every fragment hidden.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideAllFragment(transaction);

                switch (checkedId){
                    case R.id.radio_btn_home:
                        if (homeFragment == null){
                            homeFragment = new HomeFragment();
                            transaction.add(R.id.frame_layout,homeFragment);
                        }else{
                            transaction.show(homeFragment);
                        }
                        break;

                    case R.id.radio_btn_find:
                        if (findFragment == null){
                            findFragment = new FindFragment();
                            transaction.add(R.id.frame_layout,findFragment);
                        }else{
                            transaction.show(findFragment);
                        }
                        break;

                    case R.id.radio_btn_shejishi:
                        if (stylistFragment == null){
                            stylistFragment = new StylistFragment();
                            transaction.add(R.id.frame_layout,stylistFragment);
                        }else{
                            transaction.show(stylistFragment);
                        }
                        break;

                    case R.id.radio_btn_my:
                        if (mineFragment == null){
                            mineFragment = new MineFragment();
                            transaction.add(R.id.frame_layout,mineFragment);
                        }else{
                            transaction.show(mineFragment);
                        }
                        break;
                }
                transaction.commit();
            }
        });
        }

    /**
     * Null fields are skipped, so this can run before any fragment exists.
     */
    public void hideAllFragment(FragmentTransaction transaction){
        if (homeFragment != null){
            transaction.hide(homeFragment);
        }
        if (findFragment != null){
            transaction.hide(findFragment);
        }
        if (stylistFragment != null){
            transaction.hide(stylistFragment);
        }
        if (messageFragment != null){
            transaction.hide(messageFragment);
        }
        if (mineFragment != null){
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        frame_layout = findViewById(R.id.frame_layout);
        radio = findViewById(R.id.radio);
        // commit writes dyc synchronously before the dialog is dismissed. Disagree closes this
        // activity, and the agreement link opens PrivacyActivity while leaving the dialog up.
        if (!sharedPreferences.getBoolean("dyc",false)){
            AgreementDialog protoDialog = new AgreementDialog();
            protoDialog.onAgreementDialogCallback(new AgreementDialog.ProtoCallback() {
                @Override
                public void onAgree() {
                    editor.putBoolean("dyc",true);
                    editor.commit();
                    protoDialog.dismiss();
                }

                @Override
                public void Agreement() {
                    startActivity(new Intent(AbnerApplication.getContext(), PrivacyActivity.class));
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
            protoDialog.show(getSupportFragmentManager(),"protoDialog");
        }
    }

    /**
     * Any String posted on the default bus reaches this method on the main thread, but only the
     * re-login text acts. The blank token makes the login screen's non-empty-token check fail, so
     * that screen stays up instead of skipping to main.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(String message) {
        if ("重新登录".equals(message)) {
            SharedPreUtils.put(AbnerApplication.app, "token", "");
            Toast.makeText(AbnerApplication.getContext(),"重新登录",Toast.LENGTH_SHORT).show();
           startActivity(new Intent(MainActivity.this,Login_Activity.class));
           finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Held-key repeats are ignored. lastBackPressed starts at 0, so the first press only
        // toasts. A second press within 3000 ms, say 1200 ms later, exits, while one 3500 ms later
        // counts as a new first press. Back is always consumed, and other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressed > QUIT_INTERVAL) {
                lastBackPressed = now;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
            } else {
                AppManager appManager = new AppManager();
                appManager.exitApp(this);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the bus stops delivering events to this activity.
        EventBus.getDefault().unregister(this);
    }

}
