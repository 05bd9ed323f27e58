/*
 * Binds each activity row: its name, its dates shortened to MM-dd, a status label, and start, end
 * and view buttons. The status and the presence of begin and end times decide which of these views
 * show. The convert cast means every item must be a TVActivitiesBean.DataBean.ActivitiesBean.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVActivitiesBean;
import com.callerix.gwypxtv.util.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter {
    public ActivitiesAdapter(@Nullable List data) {
        super(R.layout.item_activities, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindActivity(baseViewHolder, (TVActivitiesBean.DataBean.ActivitiesBean) o);
    }

    protected void bindActivity(BaseViewHolder holder, TVActivitiesBean.DataBean.ActivitiesBean bean) {

        // Status 2 is the finished state: it hides the label and shows the view button, while the
        // sign-in times stay visible.
        holder.setVisible(R.id.tv_trainees, bean.activity_status != 2);
        holder.setVisible(R.id.tv_end_sign_in_time, !AppConfig.isEmpty(bean.end_time) || bean.activity_status == 2);
        holder.setVisible(R.id.tv_sign_in_time, !AppConfig.isEmpty(bean.begin_time) || bean.activity_status == 2);

        holder.setVisible(R.id.iv_see, bean.activity_status == 2);
        // The start button shows only for an unfinished activity with no begin time. For example,
        // status 1 with a begin time but no end time shows the begin time and the end button, not
        // the start button.
        holder.setVisible(R.id.iv_start, AppConfig.isEmpty(bean.begin_time) && bean.activity_status != 2);
        holder.setVisible(R.id.iv_end, AppConfig.isEmpty(bean.end_time) && bean.activity_status != 2);

        holder.getView(R.id.iv_see).setVisibility(bean.activity_status == 2 ? View.VISIBLE : View.INVISIBLE);

        holder.setText(R.id.tv_activity_name, bean.activity_name);
        holder.setText(R.id.tv_sign_in_time, bean.begin_time);
        holder.setText(R.id.tv_end_sign_in_time, bean.end_time);
        holder.setText(R.id.tv_activity_date, AppConfig.isEmpty(bean.activity_date) ? "" : formatDate(bean.activity_date));
        // Status 0 reads not started and 1 reads in progress; any other value reads ended.
        holder.setText(R.id.tv_trainees, bean.activity_status == 0 ? "未开始" : bean.activity_status == 1 ? "进行中" : "已结束");
        // Registering these ids makes taps reach the adapter's child-click listener together with
        // the view id.
        holder.addOnClickListener(R.id.iv_start);
        holder.addOnClickListener(R.id.iv_end);
        holder.addOnClickListener(R.id.iv_see);
    }

    /**
     * Reformats a yyyy-MM-dd string as MM-dd, so year and day separator are dropped. Both formats
     * are built per call because SimpleDateFormat is not thread-safe. Both use the default time
     * zone, so the day does not shift. Text in another form is returned as it is.
     */
    public static String formatDate(String date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parsed = null;
        try {
            // Only a leading yyyy-MM-dd is needed, because parse ignores trailing text, so
            // "yyyy-MM-dd HH:mm" input also becomes MM-dd; callers filter out empty values first.
            parsed = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        return new SimpleDateFormat("MM-dd").format(parsed);
    }
}
