/*
 * Shows a title and a body text passed through start: type 0 selects the subject-introduction
 * title, any other value the course-introduction title, and detailStr fills the body.
 */
package com.callerix.gwypxtv.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.gwypxtv.R;

public class SubjectDetailActivity extends BaseActivity {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_subject_detail)
    TextView tvSubjectDetail;

    @Override
    public void init() {
        // A missing type extra defaults to 0, which shows the subject title.
        int type = getIntent().getIntExtra("type", 0);
        tv.setText(type == 0 ? R.string.subject_introduction : R.string.course_introduction);
        String detailStr = getIntent().getStringExtra("detailStr");
        tvSubjectDetail.setText(detailStr);
    }

    public static void start(Activity context,String detailStr,int type){
        Intent i = new Intent(context,SubjectDetailActivity.class);
        i.putExtra("detailStr",detailStr);
        i.putExtra("type",type);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_detail;
    }
}
