/*
 * Signs into or out of an activity, then shows a QR code with a countdown. On first start it stops
 * any running TimerService and posts the sign-in request. A successful reply saves the activity id
 * and sign type, starts TimerService and draws the QR code built from those two values. Countdown
 * events arriving over EventBus update the remaining time, redraw the code at set seconds and
 * close the screen when time runs out after a countdown has begun. A background thread reads the
 * date from a web server's Date header for display.
 */
package com.callerix.gwypxtv.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.BaseBean;
import com.callerix.gwypxtv.service.TimerService;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ImageUtil.BannerImageLoader;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.event.EventMessages;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;

import org.greenrobot.eventbus.Subscribe;

import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;

/**
 * 描述:  扫描二位码
 */
public class QRBitmapActivity extends BaseActivity {


    Bitmap qrBitmap;
    /**
     * 3600000 / 20 is 180000 ms, three minutes.
     */
    int countdownMillis = 3600000 / 20;        //倒计时
    @BindView(R.id.iv_scanner)
    ImageView ivScanner;
    int signType;
    int activityId;                               //活动id，
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    /**
     * Stays true until a positive countdown value arrives, so a zero value seen before that does
     * not close the screen.
     */
    boolean awaitingStart = true;
    int openType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_bitmap;

    }

    @Override
    public void init() {
        EventBusHelper.register(this);

        // permitAll lifts every StrictMode thread check for the thread that runs init.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // signType is read from the extra key singType and defaults to 1; openType defaults to 1,
        // which takes the sign-in path in onStart.
        signType = getIntent().getIntExtra("singType", 1);
        activityId = getIntent().getIntExtra("activity_id", 0);
        openType = getIntent().getIntExtra("openType", 1);
        qrBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon, null);
        // 日期要联网取，放到后台线程，不卡界面
        new Thread(new Runnable() {
            @Override
            public void run() {
                showDate();
            }
        }).start();

    }


    @Override
    protected void onStart() {
        super.onStart();

        if (openType == 0) {

            showQrCode();

        } else {

            //停止已有的倒计时服务后重新签到
            isServiceRunning(this, "service.TimerService");

            Intent intent = new Intent(this, TimerService.class);
            stopService(intent);

            requestSignIn();
            // 签到只发一次；回到前台时只重画二维码
            openType = 0;
        }


    }


    void requestSignIn() {        //  签到或签退

        NetworkRequester.getInstance().post(4097,
                RequestParamsFactory.idTypeParams(AppConfig.getInstance().activity_beginOrEndActivity, activityId, signType), this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        BaseBean data = GsonHolder.getGson().fromJson(result.data, BaseBean.class);

        // Every successful reply, whatever its body, leads to the same steps: a reset broadcast,
        // the saved id and type, a started TimerService and a drawn code.
        EventBusHelper.bus.post(new EventMessages.ResetMessage());

        preferences.putInt("key_activities", activityId);
        preferences.putInt("key_activities_type", signType);
        Intent intent = new Intent(this, TimerService.class);        //开启倒计时
        startService(intent);
        showQrCode();

    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // A failed request shows the message for longer and closes the screen, so no QR code is
        // shown without a sign-in.
        ToastUtil.showLong(error.resultMessage);
        finish();
    }

    void showQrCode() {
        Bitmap bitmap = BannerImageLoader.createQrCode(this, activityId, signType);
        ivScanner.setImageBitmap(bitmap);

    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    private void showDate() {
        try {
            // getDate reads the response's Date header and returns 0 when there is none, which
            // would display the epoch date.
            URL url = new URL("http://www.baidu.com");
            URLConnection uc = null;
            uc = url.openConnection();
            uc.connect();

            long serverTime = uc.getDate();
            DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            final String dates = dateFormat.format(new Date(serverTime));
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(serverTime);
            final String[] days = {getStringById(R.string.tv_Sunday), getStringById(R.string.tv_Monday),
                    getStringById(R.string.tv_Tuesday), getStringById(R.string.tv_Wednesday),
                    getStringById(R.string.tv_Thursday), getStringById(R.string.tv_Friday),
                    getStringById(R.string.tv_Saturday)};
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // days directly: Wednesday is 4, which gives index 3.
            final int position = cal.get(Calendar.DAY_OF_WEEK) - 1;
            final int dayIndex = position < 0 ? 0 : position;
            // The text is set on the UI thread; tvTime is checked because this thread can finish
            // after the view bindings have been cleared.
            runOnUiThread(new Runnable() {
                @Override

                public void run() {
                    if (tvTime != null) {
                        tvTime.setText("今天是" + dates + " " + days[dayIndex]);
                    }
                }
            });


        } catch (Exception ex) {

            // Any failure, such as no network, only prints the trace and leaves tvTime unchanged.
            ex.printStackTrace();

        }
    }

    private String getStringById(int id) {
        Resources res = MyApplication.getAppContext().getApplicationContext().getResources();
        return res.getString(id);
    }


    @Override

    @Subscribe(sticky = true)

    public void onEvsCountdown(EventMessages.CodeMessage message) {

        final int code = message.code;

        if (code > 0) {

            runOnUiThread(new Runnable() {
                @Override

                public void run() {
                    if (tvCountDown != null) {

                        // code is the number of seconds left; for example, 725 shows 12:05.
                        String minuteString = new Formatter().format("%02d:%02d", code / 60, code % 60).

                                toString();
                        tvCountDown.setText("签到倒计时：" + minuteString);
                    }
                }
            });
        }

        //倒计时到这些秒数时刷新二维码
        if (code == 720 || code == 540 || code == 360 || code == 180) {

            // The code is redrawn every 180 seconds, from 12:00 down to 3:00 left.
            showQrCode();
        }

        if (awaitingStart && code > 0) {

            awaitingStart = false;
        }
        // Once a positive value has been seen, the first value at or below zero stops TimerService
        // and closes the screen.
        if (!awaitingStart && code <= 0) {
            Intent intent = new Intent(this, TimerService.class);    //TimerService
            stopService(intent);

            finish();
        }

    }


    /**
     * Returns true when any of up to 30 running services has a class name that contains
     * serviceName as a substring; an empty list returns false.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().contains(serviceName) == true) {
                return true;
            }
        }
        return false;
    }
}
