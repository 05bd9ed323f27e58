/*
 * Shows one student's learning-record detail. init reads the year, student and party ids from the
 * launching intent and posts a request under code 66324, with this activity as the callback. When
 * onResult sees that code, showDetail parses the JSON and fills the title and the list. Errors
 * only show a toast with the server message.
 */
package com.callerix.gwypxtv.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.PartyStudentDetailAdapter;
import com.callerix.gwypxtv.bean.TVPartyStudentRecordDetailBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;

public class StudentFileDetailPartyBranchActivity extends BaseActivity {
    @BindView(R.id.list)
    TvRecyclerView list;
    @BindView(R.id.tv_student)
    TextView tvStudent;

    @Override
    public void init() {
        String year = getIntent().getStringExtra("year");
        String studentId = getIntent().getStringExtra("student_id");
        String partyId = getIntent().getStringExtra("party_id");
        // Any absent extra reaches the parameters as null, since getStringExtra returns null for a
        // missing key; the factory takes the party id first, then year, then student id.
        NetworkRequester.getInstance().post(66324, RequestParamsFactory.studentRecordDetailParams(AppConfig.getInstance(), partyId, year, studentId), this);
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
        ToastUtil.show(result.resultMessage);
    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Results with any other request code are left to the base class and ignored here.
        if (result.requestCode == 66324) {
            showDetail(result.data);
        }
    }

    void showDetail(String data) {
        TVPartyStudentRecordDetailBean detailBean = GsonHolder.getGson().fromJson(data, TVPartyStudentRecordDetailBean.class);
        // The student's name is followed by four spaces and a fixed label.
        tvStudent.setText(detailBean.data.student_name+"    学习档案");

        // The adapter starts empty and receives the activities only after it is attached with a
        // layout manager; each response builds a new adapter.
        PartyStudentDetailAdapter adapter = new PartyStudentDetailAdapter(new ArrayList<>());
        list.setFocusable(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setNewData(detailBean.data.activities);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_file_detail;
    }
}
