/*
 * Binds each attendance row of an activity: name, masked identifier, sign-in and sign-out times,
 * and study duration and hours with their unit suffixes.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVActivityDetailBean;

import java.util.List;

public class ActivitiesDetailAdapter extends BaseQuickAdapter {
    public ActivitiesDetailAdapter(@Nullable List data) {
        super(R.layout.item_activities_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindDetail(baseViewHolder, (TVActivityDetailBean.DataBean) o);
    }

    protected void bindDetail(BaseViewHolder holder, TVActivityDetailBean.DataBean bean) {

        holder.setText(R.id.tv_name, bean.realname);
        // Keeps the first three characters and everything from index 7 on, masking four, so
        // "13812345678" becomes "138****5678"; an identifier shorter than 7 characters throws.
        holder.setText(R.id.tv_identifier, bean.identifier.substring(0, 3) + "****" + bean.identifier.substring(7, bean.identifier.length()));
        holder.setText(R.id.tv_sign_in_time, bean.begin_sign_time);
        holder.setText(R.id.tv_end_sign_in_time, bean.end_sign_time);
        // The minutes and class-hour suffixes are appended to the raw numbers.
        holder.setText(R.id.tv_learning_duration, bean.duration + "分钟");
        holder.setText(R.id.tv_period, bean.learn_hour + "学时");
    }
}
