/*
 * Loads one student's record for a year and lists its activities. The student id and year come
 * from the starting Intent and go into a single request (66324); its reply sets the title line and
 * fills the list. Failures show the server message as a toast.
 */
package com.callerix.gwypxtv.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.adapter.StudentDetailAdapter;
import com.callerix.gwypxtv.bean.TVStudentRecordDetailBean;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.GsonHolder;
import com.callerix.gwypxtv.util.ToastUtil;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.NetworkRequester;
import com.callerix.gwypxtv.util.http.RequestParamsFactory;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;

public class StudentFileDetailActivity extends BaseActivity {

    @BindView(R.id.list)
    TvRecyclerView list;
    @BindView(R.id.tv_student)
    TextView tvStudent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_file_detail;
    }

    @Override
    public void init() {
        String year = getIntent().getStringExtra("year");
        // A missing student_id extra yields 0, which is still sent; a missing year extra yields
        // null.
        int studentId = getIntent().getIntExtra("student_id", 0);
        NetworkRequester.getInstance().post(66324,
                RequestParamsFactory.studentYearParams(AppConfig.getInstance().student_record_detail, studentId, year),
                this);
    }

    @Override
    public void onError(NetResults.ErrorResult result) {
        super.onError(result);
        // The message from the failed request is shown to the user as is.
        ToastUtil.show(result.resultMessage);

    }

    @Override
    public void onResult(NetResults.Result result) {
        super.onResult(result);
        // Only the reply to this screen's own request code is handled.
        if (result.requestCode == 66324) {
            showStudentDetail(result.data);
        }
    }

    void showStudentDetail(String data) {
        TVStudentRecordDetailBean detailBean =  GsonHolder.getGson().fromJson(data, TVStudentRecordDetailBean.class);
        // The student's name is followed by four spaces and a fixed label.
        tvStudent.setText(detailBean.data.student_name + "    学习档案");
        // The adapter starts with an empty list; setNewData below swaps in the activities once the
        // list is attached.
        StudentDetailAdapter studentDetailAdapter = new StudentDetailAdapter(new ArrayList<>());
        list.setFocusable(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(studentDetailAdapter);
        studentDetailAdapter.setNewData(detailBean.data.activities);
    }
}
