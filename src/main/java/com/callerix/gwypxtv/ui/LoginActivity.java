/*
 * Signs a user in. init fetches the interface configuration JSON, the login button checks the two
 * fields and posts the credentials, and onResult routes each reply by its request code. When the
 * login endpoint is not known yet, attemptLogin fetches the configuration under code 4099, and
 * onResult calls attemptLogin again once it arrives. A successful login stores the username, token
 * and user flags in SpUtil preferences and clears the stored password. It then opens
 * LearningPortalActivity or HomeActivity depending on isGwEdition.
 */
package com.callerix.gwypxtv.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.JLoginBean;
import com.callerix.gwypxtv.bean.UserBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tv_login;
    String username;
    String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        setFocusScaleListener(tv_login);

        // Request code 4097 only stores the returned JSON; unlike 4099 it does not go on to log
        // in.
        NetworkRequester.getInstance().get(4097, RequestParamsFactory.plainParams("https://www.portal.example/mobile/tiger2017_smart_dev.json"), this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // preferences is assigned here rather than in init; attemptLogin and onResult both use it,
        // and clicks can only arrive once the activity has started. The password box shows
        // whatever is stored, which a successful login sets to an empty string.
        preferences = SpUtil.getInstance();
        etUsername.setText(preferences.getString("user_username", ""));
        etPassword.setText(preferences.getString("user_password", ""));
        etUsername.setFocusable(true);
        etUsername.setFocusableInTouchMode(true);
        etUsername.requestFocus();
    }

    @OnClick({R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // The dialog stays up across the request; attemptLogin hides it on invalid input,
                // and the 4098 branch hides it when the login reply arrives.
                getLoadingDialog().show(getString(R.string.hint_login_in));
                attemptLogin();
                break;
            default:
                break;
        }
    }

    void attemptLogin() {
        if (!validateInput()) {
            hideLoading();
            return;
        }

        if (AppConfig.getInstance().login != null) {
            // client_id is the token saved by an earlier successful login, or an empty string
            // before the first one.
            String client_id = preferences.getString("client_id", "");
            NetworkRequester.getInstance().post(4098, RequestParamsFactory.loginParams(AppConfig.getInstance().login, username, password, client_id), this);
        } else
            // 接口配置尚未获取，先获取配置，成功后再登录
            NetworkRequester.getInstance().get(4099, RequestParamsFactory.plainParams("https://www.portal.example/mobile/tiger2017_smart_dev.json"), this);
    }

    boolean validateInput() {
        // The entered values are kept in fields so that the 4098 branch can later save the exact
        // username that was sent.
        username = etUsername.getText().toString();
        password = etPassword.getText().toString();
        if (AppConfig.isAnyEmpty(new String[]{username, password})) {
            ToastUtil.show(getString(R.string.hint_login_no_empty));
            return false;
        }
        return true;
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        switch (result.requestCode) {
            case 4097:
            case 4099: {
                // An empty reply leaves any previously stored configuration JSON in place.
                if (!TextUtils.isEmpty(result.data)) {
                    preferences.putString("interfaceJson", result.data);
                }
                if (result.requestCode == 4099) {
                    attemptLogin();
                }
            }
            break;
            case 4098: {

                hideLoading();
                // status 1 means the request succeeded; user_status 1 then decides whether
                // navigation happens, otherwise the server's per-user message is shown.
                JLoginBean jLoginBean = GsonHolder.getGson().fromJson(result.data, JLoginBean.class);
                if (jLoginBean.status == 1) {


                    MyApplication.setLoginBean(jLoginBean);

                    preferences.putString("user_username", username);
                    // 密码不落盘：只记住用户名，并清掉以前存下的明文密码
                    preferences.putString("user_password", "");

                    if (jLoginBean.user.user_status == 1) {
                        preferences.putString("client_id", jLoginBean.user.token);
                        preferences.putInt("isREdition", jLoginBean.user.is_standard_version);
                        preferences.putInt("course_property", jLoginBean.user.course_property);
                        UserBean user = jLoginBean.user;
                        preferences.putString("userbean", GsonHolder.getGson().toJson(user));

                        if (isGwEdition()) {
                            startActivity(new Intent(this, LearningPortalActivity.class));
                        } else
                            startActivity(new Intent(this, HomeActivity.class));
                        // finish removes the login screen so that Back from the next screen does
                        // not return here.
                        finish();
                    } else

                        ToastUtil.show(jLoginBean.user.message);//显示服务器返回的错误信息
                } else {
                    ToastUtil.show(jLoginBean.message);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        // A failed configuration fetch (4099) shows the generic login prompt string; other
        // failures show the error's own message.
        if (error.requestCode == 4099) {
            ToastUtil.show(getString(R.string.prompt_login));
        } else
            ToastUtil.show(error.resultMessage);
    }
}
