/*
 * Sets up process-wide libraries and offers static helpers to the rest of the app. The static
 * block registers default header and footer builders for every SmartRefreshLayout.
 * attachBaseContext installs MultiDex and LitePal before onCreate runs. onCreate sets up the crash
 * page, AutoSize units, swipe-back callbacks and xUtils, and stores the instance and context in
 * static fields that the resource helpers depend on. The user helpers read the JSON stored under
 * "userbean" through SpUtil and parse it with Gson again on each call.
 */
package com.callerix.gwypxtv;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.callerix.gwypxtv.bean.JLoginBean;
import com.callerix.gwypxtv.bean.UserBean;
import com.callerix.gwypxtv.ui.ErrorActivity;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.litepal.LitePal;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class MyApplication extends Application{
    /**
     * Read once in onCreate and passed to initCrashReporter, so changing it afterwards has no
     * effect; while false the custom error page is configured.
     */
    public static boolean crashReportEnabled = false;

    public static int newVersionFound = 0;

    public static int unsetValue = -11111;

    /**
     * Overwritten by every onCreate, unlike appInstance, which keeps the first instance and is the
     * one returned by getInstance.
     */
    public static MyApplication instance;

    private static MyApplication appInstance;
    /**
     * Stays null until onCreate runs, so getAppContext and the resource helpers below throw if
     * they are called earlier.
     */
    private static Context appContext;
    private static JLoginBean loginBean;

    /**
     * 全局的设计 smartRefreshLayout 样式
     */
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each layout that has no header of its own; it sets the primary colors to
            // white and bg_color before returning the classic header.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.white, R.color.bg_color);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20f);
            }
        });
    }

    /**
     * MultiDex.install comes right after super so that classes in secondary dex files load before
     * any other setup runs, and LitePal is ready before onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        //LitePal 初始化
        LitePal.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //crashReport
        initCrashReporter(crashReportEnabled);

        // Lets AutoSize handle pt as a subunit, alongside its normal scaling.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSubunits(Subunits.PT);

        // Only the first onCreate sets this field, so getInstance keeps returning that object.
        if (appInstance == null){
            appInstance = this;
        }
        instance = this;
        appContext = getApplicationContext();

        //滑动返回
        registerActivityLifecycleCallbacks(com.aitangba.swipeback.ActivityLifecycleHelper.build());
        //xutils
        x.Ext.init(this);
        // Debug mode is switched on unconditionally, in every build.
        x.Ext.setDebug(true);
    }

    /**
     * 未开启时配置崩溃后显示的错误页面
     */
    void initCrashReporter(boolean enabled) {
        // Applied only when reporting is off: it tracks activities, hides error details, uses
        // ErrorActivity and waits at least 2000 ms between crashes.
        if (!enabled) {
            cat.ereza.customactivityoncrash.config.CaocConfig.Builder.create()
                    .backgroundMode(0)
                    .trackActivities(true)
                    .showErrorDetails(false)
                    .minTimeBetweenCrashesMs(2000)
                    .errorActivity(ErrorActivity.class)
                    .apply();
        }
    }

    /**
     * 返回全局context对象
     */
    public static Context getAppContext() {
        // Fails fast with a RuntimeException instead of handing a null context to callers.
        if (appContext == null)
            throw new RuntimeException("Context is null !!");

        return appContext;
    }

    /**
     * 获取当前的MyApplication对象
     */
    public static MyApplication getInstance() {
        return appInstance;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    /**
     * Returns "" when nothing is stored; otherwise it returns the parsed user_id, and malformed
     * JSON makes Gson throw.
     */
    public static String getCurrentUserId() {
        String user = SpUtil.getInstance().getString("userbean", "");
        if (TextUtils.isEmpty(user)) {
            return "";
        } else {
            return GsonHolder.getGson().fromJson(user, UserBean.class).user_id;
        }
    }

    /**
     * Never returns null, because an empty UserBean stands in when nothing is stored; every call
     * also logs the parsed bean at error level.
     */
    public static UserBean getUserBean() {
        String user = SpUtil.getInstance().getString("userbean", "");
        if (TextUtils.isEmpty(user)) {
            return new UserBean();
        } else {

            UserBean bean = GsonHolder.getGson().fromJson(user, UserBean.class);
            LogUtil.e(bean.toString());
            return bean;
        }
    }

    /**
     * True only when a stored user has user_type 3; with no stored user it is false.
     */
    public static boolean isLecturer() {
        String user = SpUtil.getInstance().getString("userbean", "");
        if (TextUtils.isEmpty(user)) {
            return false;
        } else {
            return GsonHolder.getGson().fromJson(user, UserBean.class).user_type == 3;
        }
    }


    /**
     * 对外的资源访问方法
     * ==================================================
     */

    /**
     * 获取颜色资源
     */
    public static int getAppColor(int id) {
        return getAppContext().getResources().getColor(id);
    }


    /**
     * 获取string
     */
    public static String getAppString(int id) {
        return getAppContext().getString(id);
    }


    /**
     * Synchronized on the class, so concurrent writers replace the reference one at a time.
     */
    public static synchronized void setLoginBean(JLoginBean lbean) {
        loginBean = lbean;
    }


    public static String getDevicePhone() {
        return getAppString(R.string.device_phone);
    }

    public static int getPlatformType() {
        return 4;
    }
}
