/*
 * Lets the user type a name and create a party branch with it. The add button checks the text and
 * sends a GET request with code 4097. On reply the screen announces the change with a
 * MarkerMessage, shows the server's message and closes. Errors only show a toast and keep the
 * screen open for another try.
 */
package com.callerix.gwypxtv.ui;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.BaseBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.event.EventMessages;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;

public class AddOrgActivity extends BaseActivity {
    @BindView(R.id.et)
    EditText et;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_org;
    }

    @Override
    public void init() {

    }


    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        String orgName = et.getText().toString();

        // An empty name is refused locally with a toast, so no request goes out.
        if (AppConfig.isEmpty(orgName)) {
            ToastUtil.show(getString(R.string.tv_add_org_error));
        } else {
            addOrg(orgName);
        }
    }

    void addOrg(String orgName) {
        NetworkRequester.getInstance().get(4097, RequestParamsFactory.partyBranchCreateParams(AppConfig.getInstance(),orgName),this);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Only one request is sent from this screen, so the reply is not checked by request code;
        // the screen closes whatever status the body reports.
        BaseBean bean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
        EventBusHelper.bus.post(new EventMessages.MarkerMessage());
        ToastUtil.show(bean.message);
        finish();
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        ToastUtil.show(error.resultMessage);
    }
}
