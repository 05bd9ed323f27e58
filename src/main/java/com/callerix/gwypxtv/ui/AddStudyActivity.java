/*
 * Creates a study activity under the party given by the "party_id" extra. The add button checks
 * the typed name and sends a GET to the activity save-or-update address with code 4097. On reply
 * the screen posts a ResetMessage, shows the server's message and closes. Errors show a toast and
 * keep the screen open.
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

public class AddStudyActivity extends BaseActivity {
    @BindView(R.id.et)
    EditText et;
    private String        partyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_study;
    }

    @Override
    public void init(){
        // partyId is read once here and sent with every save; if the extra is missing it is null.
        partyId = getIntent().getStringExtra("party_id");
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        String studyName = et.getText().toString();

        if (AppConfig.isEmpty(studyName)) {
            ToastUtil.show(getString(R.string.tv_add_study_error));
        } else {
            addStudy(studyName);
        }
    }

    void addStudy(String studyName){
        NetworkRequester.getInstance().get(4097, RequestParamsFactory.activityParams(AppConfig.getInstance().activity_saveOrUpdate,studyName,partyId),this);
    }



    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        BaseBean          bean = GsonHolder.getGson().fromJson(result.data, BaseBean.class);
        // ResetMessage is posted before the screen closes so listeners elsewhere can reload; this
        // screen does not check the reply's status first.
        EventBusHelper.bus.post(new EventMessages.ResetMessage());
        ToastUtil.show(bean.message);
        finish();
    }

    @Override
    public void onError(NetResults.ErrorResult error) {
        super.onError(error);
        ToastUtil.show(error.resultMessage);
    }
}
