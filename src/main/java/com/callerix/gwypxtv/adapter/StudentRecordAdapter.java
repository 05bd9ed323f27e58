/*
 * Shows one row per student record in item_student_record with the real name and the period
 * followed by a study-hours suffix. convert delegates to the protected convertRecord, which
 * subclasses may override.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVStudentRecordBean;

import java.util.List;

public class StudentRecordAdapter extends BaseQuickAdapter<TVStudentRecordBean.DataBean.RecordsBean, BaseViewHolder> {
    public StudentRecordAdapter(@Nullable List<TVStudentRecordBean.DataBean.RecordsBean> data) {
        super(R.layout.item_student_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVStudentRecordBean.DataBean.RecordsBean item) {
        convertRecord(helper, item);
    }

    protected void convertRecord(BaseViewHolder helper, TVStudentRecordBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.realname);
        // e.g. a period of 8 shows as 8 followed by the hours suffix.
        helper.setText(R.id.tv_period, item.period + "学时");
    }
}
