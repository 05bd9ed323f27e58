/*
 * Handles a crash report in the background without ever showing content. It reads the error
 * details carried by the launching intent and stops there if they are empty. Otherwise it logs
 * them and, on an IO thread, posts them with the Android release, user, platform, device model,
 * brand, system and app version to the configured exception endpoint. The activity finishes at
 * once, so the upload runs on after it is gone.
 */
package com.callerix.gwypxtv.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.DeviceInfo;
import com.callerix.gwypxtv.util.Logger;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String result = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        // Empty or missing details mean nothing is logged or sent, and the activity just finishes.
        if (!TextUtils.isEmpty(result)) {
            Logger.log("异常信息", result);
            // The report text is the system line followed by the crash details.
            Observable.just(getSystemInfo() + result)
                    .map(new Func1<String, Object>() {
                        @Override
                        public Object call(String errorInfo) {
                            RequestParams params = RequestParamsFactory.defaultParams();
                            params.setUri(AppConfig.getInstance().exception_push);
                            params.addParameter("exception", errorInfo);
                            params.addParameter("user_id", MyApplication.getCurrentUserId());
                            params.addParameter("device", MyApplication.getPlatformType());
                            params.addParameter("phone_model", DeviceInfo.getModel());
                            params.addParameter("device_version", DeviceInfo.getSystemVersion());
                            params.addParameter("software_version", AppChannel.getVersionName(ErrorActivity.this));
                            params.addParameter("device_brand", DeviceInfo.getBrand());

                            // The blocking requestSync is run inside map, which subscribeOn moves
                            // onto an IO thread. Any failure is printed and swallowed, so the
                            // upload cannot raise a further crash.
                            try {
                                NetworkRequester.getInstance().getHttpManager().requestSync(HttpMethod.POST, params, String.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            // The mapped value is unused, because subscribe() is given no
                            // consumer.
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }

        // finish is reached straight after the upload is scheduled, not when it completes.
        finish();
    }

    /**
     * For release 9 this yields a newline, then "Android:9", then another newline, so the details
     * start on their own line.
     */
    public String getSystemInfo() {
        return "\nAndroid:" + Build.VERSION.RELEASE + "\n";
    }

}
