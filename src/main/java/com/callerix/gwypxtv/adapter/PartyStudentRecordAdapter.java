/*
 * Shows one row per student record in item_student_record, with the real name and the period
 * followed by a study-hours suffix. convert delegates to the protected convertRecord, which
 * subclasses may override.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVPartyStudentRecordBean;

import java.util.List;

public class PartyStudentRecordAdapter extends BaseQuickAdapter<TVPartyStudentRecordBean.DataBean.RecordsBean, BaseViewHolder> {
    public PartyStudentRecordAdapter(@Nullable List<TVPartyStudentRecordBean.DataBean.RecordsBean> data) {
        super(R.layout.item_student_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVPartyStudentRecordBean.DataBean.RecordsBean item) {
        convertRecord(helper, item);
    }

    protected void convertRecord(BaseViewHolder helper, TVPartyStudentRecordBean.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.realname);
        // String concatenation turns e.g. a period of 12 into 12 followed by the hours suffix.
        helper.setText(R.id.tv_period, item.period + "学时");
    }
}
