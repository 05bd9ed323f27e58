/*
 * Fills item_personal_activities_detail rows from activity records through BaseQuickAdapter:
 * activity name, begin and end time, activity date and duration. convert only hands each row to
 * convertActivity, so a subclass can change the binding by overriding that protected method.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVPartyStudentRecordDetailBean;

import java.util.List;

public class PartyStudentDetailAdapter extends BaseQuickAdapter<TVPartyStudentRecordDetailBean.DataBean.ActivitiesBean, BaseViewHolder> {
    /**
     * The given list becomes the adapter's data; the annotation allows null.
     */
    public PartyStudentDetailAdapter(@Nullable List<TVPartyStudentRecordDetailBean.DataBean.ActivitiesBean> data) {
        super(R.layout.item_personal_activities_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVPartyStudentRecordDetailBean.DataBean.ActivitiesBean item) {
        convertActivity(helper, item);
    }

    protected void convertActivity(BaseViewHolder helper, TVPartyStudentRecordDetailBean.DataBean.ActivitiesBean item) {
        helper.setText(R.id.tv_activity_name, item.activity_name);
        helper.setText(R.id.tv_sign_in_time, item.begin_time);
        helper.setText(R.id.tv_end_sign_in_time, item.end_time);
        helper.setText(R.id.tv_sign_time, item.activitydate);
        // duration is concatenated with a fixed minutes suffix, so a value of 45 shows as 45
        // followed by that suffix.
        helper.setText(R.id.tv_learning_duration, item.duration +"分钟");
    }


}
