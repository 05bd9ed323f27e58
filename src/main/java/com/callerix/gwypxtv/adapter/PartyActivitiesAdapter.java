/*
 * Binds party activity rows in the same way as ActivitiesAdapter, but it shows a second status
 * label and a second view button and reports taps on both. The status value and the presence of
 * begin and end times decide which labels and buttons show. Dates are shortened to MM-dd by the
 * formatDate below.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVPartyActivitiesBean;
import com.callerix.gwypxtv.util.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PartyActivitiesAdapter extends BaseQuickAdapter {
    public PartyActivitiesAdapter(@Nullable List data) {
        super(R.layout.item_party_activities, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindActivity(baseViewHolder, (TVPartyActivitiesBean.DataBean.ActivitiesBean) o);
    }

    protected void bindActivity(BaseViewHolder holder, TVPartyActivitiesBean.DataBean.ActivitiesBean bean) {

        // Both status labels hide once status is 2 and show in every other state.
        holder.setVisible(R.id.tv_trainees, bean.activity_status != 2);
        holder.setVisible(R.id.tv_trainees2, bean.activity_status != 2);

        // A sign-in time shows when it is set, and it always shows for a finished activity, even
        // when empty.
        holder.setVisible(R.id.tv_end_sign_in_time, !AppConfig.isEmpty(bean.end_time) || bean.activity_status == 2);
        holder.setVisible(R.id.tv_sign_in_time, !AppConfig.isEmpty(bean.begin_time) || bean.activity_status == 2);

        holder.setVisible(R.id.iv_see, bean.activity_status == 2);
        holder.setVisible(R.id.iv_see2, bean.activity_status == 2);
        // The start and end buttons show only while their time is missing and the activity is not
        // finished. For example, status 0 with neither time set shows both buttons.
        holder.setVisible(R.id.iv_start, AppConfig.isEmpty(bean.begin_time) && bean.activity_status != 2);
        holder.setVisible(R.id.iv_end, AppConfig.isEmpty(bean.end_time) && bean.activity_status != 2);

        holder.getView(R.id.iv_see).setVisibility(bean.activity_status == 2 ? View.VISIBLE : View.INVISIBLE);

        holder.setText(R.id.tv_activity_name, bean.activity_name);
        holder.setText(R.id.tv_sign_in_time, bean.begin_time);
        holder.setText(R.id.tv_end_sign_in_time, bean.end_time);
        holder.setText(R.id.tv_activity_date, AppConfig.isEmpty(bean.activity_date) ? "" : formatDate(bean.activity_date));
        // 0 reads not started, 1 reads in progress and any other value reads ended, and both
        // labels get the same text.
        holder.setText(R.id.tv_trainees, bean.activity_status == 0 ? "未开始" : bean.activity_status == 1 ? "进行中" : "已结束");
        holder.setText(R.id.tv_trainees2, bean.activity_status == 0 ? "未开始" : bean.activity_status == 1 ? "进行中" : "已结束");
        holder.addOnClickListener(R.id.iv_start);
        holder.addOnClickListener(R.id.iv_end);
        holder.addOnClickListener(R.id.iv_see);
        // iv_see2 gets its own child-click registration, so either view button reaches the
        // listener, each with its own id.
        holder.addOnClickListener(R.id.iv_see2);
    }

    /**
     * Parses yyyy-MM-dd and returns MM-dd, using new formatter instances per call and the default
     * time zone for both steps. Text in another form is returned as it is.
     */
    public static String formatDate(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parsed = null;
        try {
            // Trailing text after the date is ignored by parse, so a date with a time part still
            // gives MM-dd; null is never passed because callers check isEmpty.
            parsed = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return new SimpleDateFormat("MM-dd").format(parsed);
    }
}
