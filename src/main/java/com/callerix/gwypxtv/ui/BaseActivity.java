/*
 * Base screen that the app's other screens extend, sharing setup, an idle screen saver and a
 * promotional QR panel. onCreate keeps the display awake and sets the content view from
 * getContentView or the inflated getLayoutId layout. It then registers for events, binds the
 * optional views and builds the loading dialog, preferences, config, session manager and focus
 * border before handing over to the subclass's init(). The static activity field tracks the screen
 * in front, and downloadApk and the idle timer's finish step use it. The idle countdown is
 * cancelled on touch down, pause and destroy, restarted on touch release and resume, and opens
 * ScreenSaverActivity when it runs out. Sticky CodeMessage events drive the QR panel and the
 * countdown text, and releaseResources undoes the setup when the screen is destroyed.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.InterfaceJsonBean;
import com.callerix.gwypxtv.service.TimerService;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.CacheDirUtil;
import com.callerix.gwypxtv.util.DisplayUtil;
import com.callerix.gwypxtv.util.ImageUtil.BannerImageLoader;
import com.callerix.gwypxtv.util.ScormStudyTracker;
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.event.EventMessages;
import com.callerix.gwypxtv.util.http.LifecycleController;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.SessionManager;
import com.callerix.gwypxtv.view.LoadingDialog;

import java.io.File;
import java.util.Formatter;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleController {

    /**
     * 15 * 60 * 1000 = 900000 ms. startIdleTimer passes it to CountDownTimer as the total, so the
     * screen saver opens after this long with no touch release or resume.
     */
    private long idleTimeout = 15 * 60 * 1000; // in milliseconds.

    public SpUtil preferences;
    public InterfaceJsonBean.InterfacesBean interfaceBean;
    public SessionManager sessionManager;

    public com.owen.focus.FocusBorder focusManager;

    private Unbinder unbinder;
    /**
     * Static, so one value is shared by every subclass instance. onCreate and onResume set it, and
     * onDestroy clears it only when it still points at the destroyed screen.
     */
    public static Activity activity;

    public View contentView;
    /**
     * Created lazily by startIdleTimer and reused afterwards. It is cancelled on pause, on destroy
     * and on each touch down.
     */
    public CountDownTimer countDownTimer;

    private LoadingDialog loadingDialog;
    /**
     * These three bindings are optional, so a layout without these ids leaves them null.
     * showActivityQR and onEvsCountdown check clQR for that reason, and onEvsCountdown also checks
     * tvCountDownTime.
     */
    @Nullable
    @BindView(R.id.cl_qr)
    ConstraintLayout clQR;
    @Nullable
    @BindView(R.id.iv_qr)
    ImageView ivQR;
    @Nullable
    @BindView(R.id.tv_countdown_time)
    TextView tvCountDownTime;
    /**
     * Holds the RecyclerView that currently carries scrollListener, so bindScrollListener can
     * remove the listener from it before moving it to another view.
     */
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        // A subclass can supply a view by overriding getContentView. Otherwise the layout from
        // getLayoutId is inflated, but only when that id is positive.
        contentView = getContentView();
        if (contentView == null) {
            int layoutId = getLayoutId();
            if (layoutId > 0) {
                LayoutInflater li = LayoutInflater.from(this);
                contentView = li.inflate(layoutId, null);
            }
        }
        setContentView(contentView);

        // Paired with the unregister in releaseResources, so the subscriber methods here, such as
        // onEvsCountdown, stop receiving events once the screen is destroyed.
        EventBusHelper.register(this);

        activity=BaseActivity.this;

        // Binding must follow setContentView, because the optional views are looked up inside the
        // content that was just set.
        unbinder=ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading_msg));

        preferences = SpUtil.getInstance();

        interfaceBean = AppConfig.getInstance();
        sessionManager = new SessionManager(this);

        // The focus border is built only if nothing has set it yet. Its shadow and border colours
        // come from R.color.transparent, and applyFocusScale uses it.
        if (focusManager == null) {
            focusManager = new com.owen.focus.FocusBorder.Builder()
                    .asColor()
                    .shadowColorRes(R.color.transparent)
                    .shadowWidth(1, 0f)
                    .borderColorRes(R.color.transparent)
                    .borderWidth(1, 1f)
                    .build(this);
        }

        // Runs last, so the subclass setup can rely on every shared field and binding above.
        init();

        // The background sync is skipped on the course player page.
        AppChannel.isCurrentActivity(this,"app");
        if(!AppChannel.isCurrentActivity(this,"CourseDetailPlayTabActivity")){
            ScormStudyTracker.syncInBackground();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Skips the version check on the welcome screen and on the system permission grant screen.
        // The interface config fetch and the user status check run on every start.
        if(!AppChannel.isCurrentActivity(this,"WelcomeActivity")&& !AppChannel.isCurrentActivity(this,"com.android.packageinstaller.permission.ui.GrantPermissionsActivity")){
            sessionManager.checkVersion();
        }

        sessionManager.fetchInterfaceJson();

        sessionManager.checkUserStatus();
    }

    @Nullable
    public View getContentView() {
        return contentView;
    }


    /**
     * Subclass hook that runs once, at the end of onCreate.
     */
    public abstract void init();

    @Override
    @Deprecated
    protected final void onStop() {
        super.onStop();
        onActivityStopped();
    }

    public void onActivityStopped() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the idle countdown while the screen is not in front. onResume starts it again
        // through maybeStartIdleTimer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity is the screen in front, which downloadApk and the adapters start from
        activity = this;
        // Each resume starts the idle countdown again from the full idleTimeout.
        maybeStartIdleTimer();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Leaves the reference alone when a newer screen has already claimed it in its own
        // onCreate or onResume.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public boolean isClosing() {
        return isFinishing();
    }

    /**
     * Pending network callbacks for this screen are dropped before the session manager is detached
     * and nulled. The unbind call nulls the bound views, and the binding class throws
     * IllegalStateException if unbind runs a second time, so this method must run only once.
     */
    public void releaseResources() {
        NetworkRequester.cancelCallbacks(this);
        loadingDialog.release();

        if (sessionManager != null) {
            sessionManager.detach();
            sessionManager = null;
        }

        EventBusHelper.unregister(this);

        unbinder.unbind();

    }


    public void onSetup() {
    }


    /**
     * Returns true only when the input method service exists and a keyboard was actually hidden.
     * dispatchTouchEvent relies on that to consume the touch.
     */
    public static Boolean hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            return false;
        }
    }

    /**
     * Returns true only for an EditText when the touch lies outside its bounds in the window, and
     * false for null or any other view. Example: an EditText at (100,200) sized 300x80 spans x
     * 100..400 and y 200..280, so a touch at (50,250) returns true. The comparisons are strict, so
     * a touch exactly on an edge counts as outside.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        if ((view != null) && (view instanceof EditText)) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if ((motionEvent.getX() > left) && (motionEvent.getX() < right)
                    && (motionEvent.getY() > top) && (motionEvent.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        // The countdown is paused while a finger is down and restarts from the full timeout on
        // release. If a touch outside the focused EditText hides the keyboard, the down event is
        // consumed and not passed on to the views.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                View currentView = getCurrentFocus();
                if (isTouchOutsideEditText(currentView, motionEvent)) {
                    if (hideKeyboard(this, currentView)) {
                        return true;
                    }
                }
                break;
            case MotionEvent. ACTION_UP:
                maybeStartIdleTimer();
                break;
        }
        return super.dispatchTouchEvent(motionEvent);

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    void setFocusScaleListener(View view) {
        // On focus the view grows to 120% and returns to 100% when focus leaves. Any focus change
        // also hides the soft keyboard.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(BaseActivity.this, v);
                if (hasFocus) {

                    v.setScaleX(1.2f);
                    v.setScaleY(1.2f);

                } else {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
            }
        });
    }

    public void requestImageFocus(ImageView imageView) {
        // The image is made focusable, including in touch mode, so the requestFocus that follows
        // can succeed.
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(true);
        imageView.requestFocus();
    }

    protected void applyFocusScale(View view, float scale, float roundRadius) {
        if (focusManager != null) {
            // Does nothing when focusManager is null. The same scale value is used for both x and
            // y.
            focusManager.onFocus(view, com.owen.focus.FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
        }
    }

    protected void bindScrollListener(RecyclerView recyclerView) {
        // Passing the view that is already bound does nothing, so the listener is never added
        // twice. Passing a different view moves the listener over to it.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(scrollListener);
            }
            recyclerView.addOnScrollListener(scrollListener);
            this.recyclerView = recyclerView;
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {

        return super.dispatchKeyEvent(keyEvent);
    }

    public static void downloadApk(String url) {

        // The static front screen is the dialog's context, so a screen must be in front when this
        // runs. The dialog cannot be dismissed by the user and closes in onError or onFinished.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.hint_app_downloading);
        progressDialog.setMessage(MyApplication.getAppString(R.string.hint_app_download_later_on));
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // Deletes any earlier app.apk in the external cache directory so the download starts from
        // a fresh file.
        File destination = new File(CacheDirUtil.getExternalCache(), "app.apk");
        if (destination.exists()) {
            destination.delete();
        }

        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(destination.getAbsolutePath());
        NetworkRequester.getInstance().getHttpManager().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File file) {
                // install the new app by opening Package Installer.
                AppChannel.installApk(MyApplication.getAppContext(), file);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.cancel();
                ToastUtil.show(MyApplication.getAppString(R.string.hint_app_update_failure), Toast.LENGTH_LONG);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The maximum is updated only when the reported total differs, and both values are
                // cast to int for the dialog.
                if (progressDialog.getMax() != total) {
                    progressDialog.setMax((int) total);
                }
                progressDialog.setProgress((int) current);
            }
        });

    }

    public boolean isAppEdition() {
        // True for the channels "app" and "apptv".
        boolean isApp = AppChannel.getChannel().equals("app");
        boolean isAppTv = AppChannel.getChannel().equals("apptv");
        return isApp || isAppTv;
    }

    public boolean isGwEdition() {
        // True for the channels "dxykt" and "gwtv".
        boolean isDxykt = AppChannel.getChannel().equals("dxykt");
        boolean isGwtv = AppChannel.getChannel().equals("gwtv");
        return isDxykt || isGwtv;
    }

    public int getLearningPortalType() {
        // Returns 0 when the key has never been stored.
        return SpUtil.getInstance().getInt("key_learning_portal_type", 0);
    }

    @Override
    public void onResult(NetResults.Result result) {

    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {

    }


    // Starts the screen-saver countdown, except on the screens listed below.
    void maybeStartIdleTimer() {
        // Nothing starts on the gwtv channel. The empty branches mean the welcome, login, home,
        // course player, QR and live screens get no countdown, while any other screen starts it.
        if (!AppChannel.getChannel().equals("gwtv")) {

            if (AppChannel.isCurrentActivity(this, "WelcomeActivity")
                    || AppChannel.isCurrentActivity(this, "LoginActivity")) {
            } else if (AppChannel.isCurrentActivity(this, "HomeActivity")) {
            } else if (AppChannel.isCurrentActivity(this, "CourseDetailPlayTabActivity")) {
            } else if (AppChannel.isCurrentActivity(this, "QRBitmapActivity")
                    || AppChannel.isCurrentActivity(this, "LiveBroadcastActivity")) {
            } else {
                startIdleTimer();
            }
        }

    }

    public void startIdleTimer() {

        // The first call creates a 15-minute timer that ticks every second. Later calls run start
        // again on the same timer, which restarts the countdown from the full idleTimeout.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(idleTimeout, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // Tests the current front screen through the static field rather than this
                    // instance, then opens the screen saver from this screen.
                    if (!AppChannel.isCurrentActivity(activity, "CourseDetailPlayTabActivity") && !AppChannel.isCurrentActivity(activity, "CourseDetailPlayTabActivity")) {
                        Intent startIntent = new Intent(activity, ScreenSaverActivity.class);
                        startActivity(startIntent);
                    }
                }
            };
            countDownTimer.start();
        } else {
            countDownTimer.start();
        }
    }

    void showActivityQR() {
        // The panel is shown only when it is bound and the stored "key_activities" id is nonzero.
        if (clQR != null && preferences.getInt("key_activities", 0) != 0) {
            clQR.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = clQR.getLayoutParams();
            // Size scales with screen height using integer division. At height 1080 the panel is
            // 100 wide and 140 tall; at 720 it is 72000/1080 = 66 wide and 66 + 28800/1080 = 66 +
            // 26 = 92 tall.
            params.width = (DisplayUtil.getScreenHeight() * 100) / 1080;
            params.height = (DisplayUtil.getScreenHeight() * 100) / 1080 + (DisplayUtil.getScreenHeight() * 40) / 1080;
            clQR.setLayoutParams(params);

            // The QR code and the click target both use the stored activity id and type. A click
            // opens QRBitmapActivity with openType 0.
            Bitmap qrCodeBitmap = BannerImageLoader.createQrCode(this, preferences.getInt("key_activities", 0), preferences.getInt("key_activities_type", 0));
            ivQR.setImageBitmap(qrCodeBitmap);

            clQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, QRBitmapActivity.class);
                    intent.putExtra("activity_id", preferences.getInt("key_activities", 0));
                    intent.putExtra("openType", 0);
                    intent.putExtra("singType", preferences.getInt("key_activities_type", 0));
                    startActivity(intent);
                }
            });
        }
    }

    //EVENT BUS
    @Subscribe(sticky = true)
    public void onEvsCountdown(EventMessages.CodeMessage codeMessage) {
        // The code is treated as seconds left, so 725 displays as "12:05". A null clQR returns
        // early, which also skips the text update and the service stop on screens without the
        // panel. The UI work is posted to the main thread because the event can arrive on another
        // thread.
        final int code=codeMessage.code;
        if(clQR==null){
            return;
        }
        // A positive code shows the panel if it is hidden, and 0 hides it.
        if (code > 0 && clQR.getVisibility()==View.GONE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showActivityQR();
                }
            });
        }
        if (code == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clQR.setVisibility(View.GONE);
                }
            });
        }

        // The panel is shown again at 720, 540, 360 and 180 seconds, which is every 3 minutes from
        // 12 minutes down.
        if (code == 720 || code == 540 || code == 360 || code == 180 ) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showActivityQR();
                }
            });
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(tvCountDownTime!=null) {
                    tvCountDownTime.setText(new Formatter().format("%02d:%02d", code / 60, code % 60).toString());
                }
            }
        });
        // The timer service is stopped once the count reaches zero or below.
        if(code<=0) {
            stopService(new Intent(this, TimerService.class));
        }
    }
}
