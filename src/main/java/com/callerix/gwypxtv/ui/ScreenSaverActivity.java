/*
 * Shows a full-screen layout with a portal title and closes itself on the first touch, key press
 * or back press. The title is visible only for one channel, and its text comes from the user's
 * data when that is set.
 */
package com.callerix.gwypxtv.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.util.AppChannel;

/**
 * <pre>
 *     desc   : 屏保
 * </pre>
 */
public class ScreenSaverActivity extends AppCompatActivity {

    @BindView(R.id.tv_portal)
    TextView tvPortal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_saver);
        ButterKnife.bind(this);

        // The title is shown only when the channel equals "dxykt"; for any other channel it is
        // GONE and takes no space.
        tvPortal.setVisibility(AppChannel.getChannel().equals("dxykt")  ? View.VISIBLE : View.GONE);
        // Uses the user's title when it is neither null nor empty, and otherwise falls back to the
        // portal_title string resource.
        tvPortal.setText(MyApplication.getUserBean().title != null && !TextUtils.isEmpty(MyApplication.getUserBean().title) ? MyApplication.getUserBean().title : getResources().getString(R.string.portal_title));
        tvPortal.setTypeface(Typeface.createFromAsset(getAssets(), "portal.ttf"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // finish() runs before the event is passed on, so any touch ends the screen saver; the
        // event is still dispatched normally.
        finish();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        finish();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
