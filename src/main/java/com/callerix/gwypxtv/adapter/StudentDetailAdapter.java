/*
 * Fills item_personal_activities_detail rows from activity records with name, begin time, end time
 * and duration. Unlike the party variant it leaves tv_sign_time unset. convert delegates to the
 * protected convertActivity, which a subclass can override.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVStudentRecordDetailBean;

import java.util.List;

public class StudentDetailAdapter extends BaseQuickAdapter<TVStudentRecordDetailBean.DataBean.ActivitiesBean, BaseViewHolder> {
    public StudentDetailAdapter(@Nullable List<TVStudentRecordDetailBean.DataBean.ActivitiesBean> data) {
        super(R.layout.item_personal_activities_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVStudentRecordDetailBean.DataBean.ActivitiesBean item) {
        convertActivity(helper, item);
    }

    protected void convertActivity(BaseViewHolder helper, TVStudentRecordDetailBean.DataBean.ActivitiesBean item) {
        helper.setText(R.id.tv_activity_name, item.activity_name);
        helper.setText(R.id.tv_sign_in_time, item.begin_time);
        helper.setText(R.id.tv_end_sign_in_time, item.end_time);
        // duration is concatenated with a fixed minutes suffix, e.g. 30 shows as 30 followed by
        // that suffix.
        helper.setText(R.id.tv_learning_duration, item.duration +"分钟");
    }


}
