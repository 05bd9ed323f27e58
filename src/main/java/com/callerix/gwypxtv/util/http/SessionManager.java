/*
 * Sends session-wide network checks and handles their replies: user status, version check, update
 * download and the remote interface JSON. Each request goes through NetworkRequester with this
 * object as the listener. onResult tells the replies apart by the request code that was sent: 769
 * status, 770 version, 771 interface JSON, 772 update. The static activity field is shared by
 * every instance, and the last one to be constructed or to call checkUserStatus sets it. logout,
 * clearLocalState, the version calls and the update dialog all need it non-null, and detach clears
 * it.
 */
package com.callerix.gwypxtv.util.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.BaseBean;
import com.callerix.gwypxtv.bean.BlendBean;
import com.callerix.gwypxtv.bean.InterfaceJsonBean;
import com.callerix.gwypxtv.bean.UserBean;
import com.callerix.gwypxtv.bean.UserStatusBean;
import com.callerix.gwypxtv.ui.BaseActivity;
import com.callerix.gwypxtv.ui.LoginActivity;
import com.callerix.gwypxtv.ui.MaintenancePageActivity;
import com.callerix.gwypxtv.ui.WelcomeActivity;
import com.callerix.gwypxtv.util.AppChannel;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.Logger;
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.SyncUploader;
import com.callerix.gwypxtv.util.ScormStudyTracker;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.view.CommonDialog;

import org.xutils.http.HttpMethod;

public class SessionManager implements LifecycleController {

    /**
     * Shared by all instances; the static logout and clearLocalState read their SharedPreferences
     * through it and do nothing while it is null.
     */
    private static Activity activity;

    /** The screen that made this instance; detach clears the shared activity only while it is this one. */
    private final Activity owner;

    /**
     * Endpoint configuration loaded when the instance is created and reloaded after every 771
     * reply, so later requests use the refreshed URLs.
     */
    private InterfaceJsonBean.InterfacesBean interfaces;

    {
        interfaces = AppConfig.getInstance();
    }

    public SessionManager(Activity activity) {
        // Overwrites whatever screen an earlier instance stored, so the newest screen becomes the
        // one that dialogs and sign-out use.
        SessionManager.activity = activity;
        owner = activity;
    }

    //验证用户状态
    public void checkUserStatus() {
        // the screen that checks is the one in front again, so a sign-out has a screen to clear from
        activity = owner;
        // Returns silently when offline or when no user id is stored; the caller gets no signal in
        // either case.
        if (!NetworkRequester.isNetworkAvailable()) return;
        if (AppConfig.isEmpty(MyApplication.getUserBean().user_id)) return;
        // The stored token goes with the request, and the reply comes back to onResult under code
        // 769.
        NetworkRequester.getInstance().request(HttpMethod.POST, 769, RequestParamsFactory.tokenParams(interfaces.user_status, MyApplication.getUserBean().token), this);
    }

    //接口Json
    public void fetchInterfaceJson() {
        if (!NetworkRequester.isNetworkAvailable()) return;
        // The address is fixed rather than taken from interfaces; the reply replaces the stored
        // interface JSON under code 771.
        NetworkRequester.getInstance().request(HttpMethod.GET, 771, RequestParamsFactory.plainParams("https://www.portal.example/mobile/tiger2017_smart_dev.json"), this);
    }


    public void reLogin() {
        // Clears local state first. NEW_TASK is needed because the login screen starts from the
        // application context, and CLEAR_TASK removes every screen beneath it.
        logout();
        Intent intent = new Intent(MyApplication.getAppContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }

    public static void logout() {

        // With no screen to read the config preferences from, the whole sign-out is skipped,
        // including clearing the cached user.
        if (activity == null) return;

        Logger.log("退出应用,重新登录");

        // Removes sticky events so that a subscriber registering later does not get state from the
        // signed-out session.
        EventBusHelper.bus.removeAllStickyEvents();
        JPushInterface.stopPush(MyApplication.getAppContext());
        // An empty cached user is what the 769 branch treats as no cache to update.
        SpUtil.getInstance().putString("userbean", "");
        SharedPreferences sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Resetting is_upload to 0 lets the next status check upload sync data again if the server
        // reports a failed sync.
        editor.putInt("is_upload", 0);
        editor.commit();
    }

    /**
     * Runs the same steps as logout but keeps the cached user JSON.
     */
    public static void clearLocalState() {

        if (activity == null) return;

        Logger.log("退出应用,重新登录");
        EventBusHelper.bus.removeAllStickyEvents();
        JPushInterface.stopPush(MyApplication.getAppContext());
        SharedPreferences sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("is_upload", 0);
        editor.commit();
    }

    /**
     * The lifecycle and loading hooks do nothing here, because this object has no screen of its
     * own.
     */
    @Override
    public void init() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void detach() {
        // The identity check protects a newer screen's reference. If screen B built an instance
        // after screen A, A's detach leaves B in place.
        if (activity == owner) activity = null;
    }

    @Override
    public boolean isClosing() {
        return false;
    }

    @Override
    public void onResult(NetResults.Result result) {
        int requestCode = result.requestCode;
        switch (requestCode) {

            // A status of 1 marks the upload as done by setting is_upload to 1, which stops later
            // 769 replies from uploading again.
            case 4660:
                BaseBean baseBean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
                if ((baseBean).status == 1) {
                    //完成状态上传成功  重置状态
                    SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("is_upload", 1);
                    editor.commit();


                }
                break;

            case 769:
                // Invalid JSON, or a status other than 1, falls through with no action.
                if (AppConfig.isValidJson(result.data)) {
                    UserStatusBean userStatus = GsonHolder.getGson().fromJson(result.data, UserStatusBean.class);
                    if (userStatus.status == 1) {
                        // user_status 1 keeps the session; any other value leads to reLogin below.
                        if (userStatus.user_status == 1) {

                            //状态正常 保存同步数据并进行数据上传
                            SharedPreferences sp = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();


                            // Uploads only when the server reports a failed sync and is_upload is
                            // still 0. For example, sync_fail 1 with is_upload 1 does nothing, and
                            // sync_fail 0 resets the flag to 0.
                            if (userStatus.sync_fail == 1) {
                                if (sp.getInt("is_upload", 0) == 0) {
                                    try {
                                        String syncJson = ScormStudyTracker.buildSyncJson();
                                        // An empty build result is stored as a fixed marker text,
                                        // so this path never writes an empty sync value.
                                        editor.putString("sync", TextUtils.isEmpty(syncJson) ? "已提交" : syncJson);
                                        editor.commit();

                                        // Runs only after commit has written the sync value. An
                                        // exception from building or uploading is printed, and the
                                        // profile update below still runs.
                                        SyncUploader.upload(activity);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                editor.putInt("is_upload", 0);
                                editor.commit();
                            }

                            //机构名称 修改缓存中的userinfo
                            String cache = SpUtil.getInstance().getString("userbean", "");

                            // Copies the server's profile fields into the cached user so that
                            // readers of the cache see current values; an empty or invalid cache
                            // is left unchanged.
                            if (!TextUtils.isEmpty(cache) && AppConfig.isValidJson(cache)) {
                                UserBean currentUser = GsonHolder.getGson().fromJson(cache, UserBean.class);
                                currentUser.org_name = userStatus.org_name;
                                currentUser.title = userStatus.title;
                                currentUser.user_type = userStatus.user_type;
                                currentUser.tick_out_message = userStatus.tick_out_message;
                                currentUser.not_select_chapter_message = userStatus.not_select_chapter_message;
                                String correctUserInfo = GsonHolder.getGson().toJson(currentUser);
                                SpUtil.getInstance().putString("userbean", correctUserInfo);
                            }

                            switch (Integer.parseInt(userStatus.theme)) {
                                case 0:
                                    break;
                            }
                        } else {

                            // The server's message is shown after reLogin has already started the
                            // login screen; return ends handling of this reply.
                            reLogin();
                            ToastUtil.show(userStatus.message);
                            return;
                        }
                    }
                }
                break;

            case 770:
                if (AppConfig.isValidJson(result.data)) {
                    final BlendBean versionInfo = GsonHolder.getGson().fromJson(result.data, BlendBean.class);
                    if (versionInfo.status == 1) {
                        if (versionInfo.version_status != 0) {
                            // newVersionFound limits the dialog to one showing: once it is 1,
                            // later replies skip the dialog until a version_status of 0 or a
                            // failed status resets it. With a null activity the flag stays 0, so a
                            // later check can still show the dialog.
                            if (MyApplication.newVersionFound == 0 && activity != null) {
                                MyApplication.newVersionFound = 1;
                                showUpdateDialog(versionInfo);
                            }
                        } else {
                            MyApplication.newVersionFound = 0;
                        }
                    } else {
                        MyApplication.newVersionFound = 0;
                    }

                }
                break;
            case 772:
                if (AppConfig.isValidJson(result.data)) {
                    // Code 772 skips the dialog and starts the download whenever the server
                    // reports any new version.
                    BlendBean downloadInfo = GsonHolder
                            .getGson().fromJson(result.data, BlendBean.class);
                    if (downloadInfo.status == 1) {
                        if (downloadInfo.version_status != 0) {
                            BaseActivity.downloadApk(downloadInfo.update_url);
                        }
                    }
                }
                break;
            case 771:

                // Only a non-empty, valid body is saved; interfaces is reloaded either way.
                if (!TextUtils.isEmpty(result.data) && AppConfig.isValidJson(result.data)) {
                    SpUtil.getInstance().putString("interfaceJson", result.data);
                }
                interfaces = AppConfig.getInstance();

                // Whether the current screen is the maintenance page decides the redirect.
                // under_construction "1" on any other screen goes to maintenance, "0" while on
                // maintenance returns to the welcome screen, and other combinations do nothing.
                boolean onMaintenancePage = AppChannel.isCurrentActivity(MyApplication.getAppContext(), ".ui.MaintenancePageActivity");

                if (interfaces.under_construction.equals("1") && (!onMaintenancePage)) {
                    Intent intent = new Intent(MyApplication.getAppContext(), MaintenancePageActivity.class);
                    // Clearing the task stops back navigation from reaching the screens that were
                    // behind.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                }

                if (onMaintenancePage && interfaces.under_construction.equals("0")) {
                    Intent intent = new Intent(MyApplication.getAppContext(), WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {

    }

    public void checkVersion() {
        // Needs a screen because the reply may open the update dialog on it; when offline, the
        // check is skipped silently.
        if (activity == null) return;
        if (!NetworkRequester.isNetworkAvailable()) return;
        try {
            // Uses the same endpoint as checkUpdate; only the request code differs, choosing the
            // dialog (770) or a direct download (772).
            NetworkRequester.getInstance().request(HttpMethod.POST, 770, RequestParamsFactory.appTypeParams(interfaces.version_check), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void checkUpdate() {
        if (activity == null) return;
        if (!NetworkRequester.isNetworkAvailable()) return;
        try {
            NetworkRequester.getInstance().request(HttpMethod.POST, 772, RequestParamsFactory.appTypeParams(interfaces.version_check), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showUpdateDialog(final BlendBean versionInfo) {
        // Built on the shared activity; onResult calls this only after checking that it is
        // non-null.
        CommonDialog.CommonDialogBuilder mBuilder
                = new CommonDialog.CommonDialogBuilder(activity);

        CommonDialog alertDialog;


        // version_status 1 offers a cancel button; any other non-zero status shows only confirm.
        // Together with setCancelable(false), the user must confirm to leave the dialog.
        if (versionInfo.version_status == 1) {
            alertDialog = mBuilder.setTitle(R.string.tv_tip)
                    .setMessage(versionInfo.message)
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Sets the flag to 1 before the download starts, so later version
                            // replies do not reopen the dialog.
                            MyApplication.newVersionFound = 1;
                            BaseActivity.downloadApk(versionInfo.update_url);

                        }

                    })
                    .create();
        } else {
            alertDialog = mBuilder.setTitle(R.string.tv_tip)
                    .setMessage(versionInfo.message)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MyApplication.newVersionFound = 1;
                            BaseActivity.downloadApk(versionInfo.update_url);

                        }

                    })
                    .create();
        }
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
