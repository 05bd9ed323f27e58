/*
 * Splash screen that requests permissions and, once they are granted, waits three seconds before
 * routing on. With no stored user JSON it opens the login screen; otherwise it restores the login
 * bean and opens the learning portal in the Gw edition, or the home screen in any other edition,
 * then finishes itself. Permission results from the runtime dialog and from returning activities
 * are both forwarded to the PermissionRequester. Back presses do nothing, and pausing cancels a
 * pending timer.
 */
package com.callerix.gwypxtv.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.JLoginBean;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.permission.PermissionHelper;
import com.callerix.gwypxtv.util.permission.PermissionRequester;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.bg)
    ConstraintLayout bg;
    @BindView(R.id.tv_portal)
    TextView tvPortal;

    private PermissionRequester permissionRequester;
    private long startTime;

    @Override
    public void init() {
        // Resets the application-wide new-version flag each time the splash starts.
        MyApplication.newVersionFound = 0;
        tvPortal.setVisibility(isGwEdition() ? View.VISIBLE : View.GONE);
        // The user bean's title is shown only when it is non-empty and the channel is dxykt; any
        // other case shows the portal_title string.
        tvPortal.setText(MyApplication.getUserBean().title != null && !TextUtils.isEmpty(MyApplication.getUserBean().title) && AppChannel.getChannel().equals("dxykt") ? MyApplication.getUserBean().title : getResources().getString(R.string.portal_title));
        tvPortal.setTypeface(Typeface.createFromAsset(getAssets(), "portal.ttf"));
        bg.setBackgroundResource(R.mipmap.bg_saver);
        // is_upload is reset to 0 in the config preferences; commit writes synchronously before
        // init continues.
        SharedPreferences.Editor shared=getSharedPreferences("config",MODE_PRIVATE).edit();
        shared.putInt("is_upload",0);
        shared.commit();
        startTime = System.currentTimeMillis();
        permissionRequester = new PermissionRequester(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
            // The timer starts only from this grant callback, so routing waits for permissions.
            startTimer();
            }

            @Override
            public void onDenied(int requestCode) {

            }
        });
        permissionRequester.request();
        // AppConfig.init runs after the permission request is issued, so it can complete before a
        // later grant starts the timer.
        AppConfig.init(MyApplication.getAppContext());
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester receives the dialog outcome through this forward, and its onGranted
        // callback is what starts the timer.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions,grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionRequester.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the timer only exists once the permissions were granted
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    Timer timer;
    void startTimer() {
        // A new Timer is created on each grant; its task runs on the Timer's own background thread
        // after 3000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                jumpToNext();
            }
        }, 3000);
    }

    void jumpToNext() {
        // The empty default stands for no saved login, which sends the user to LoginActivity.
        String userbeanJson = SpUtil.getInstance().getString("userbean", "");
        // mobile_play is set to false on every route out of the splash.
        SpUtil.getInstance().putBoolean("mobile_play", false);
        Intent intent;
        if (!AppConfig.isNotEmpty(userbeanJson)) {
            intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        } else {
            MyApplication.setLoginBean(GsonHolder.getGson().fromJson(userbeanJson, JLoginBean.class));
            if (isGwEdition()) {
                 intent = new Intent(WelcomeActivity.this, LearningPortalActivity.class);
            } else {
                 intent = new Intent(WelcomeActivity.this, HomeActivity.class);
            }
        }
        startActivity(intent);
        // finish removes the splash so going back from the next screen does not return here.
        finish();
    }
}
