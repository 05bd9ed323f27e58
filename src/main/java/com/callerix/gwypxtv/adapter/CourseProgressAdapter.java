/*
 * Binds CourseBean items into item_course cards with title, lecturer line, cover image and study
 * progress from ScormStudyTracker.calculateProgress. Unlike CourseListAdapter it takes a plain
 * Context and sets no click or focus listeners, so tapping or focusing a card does nothing here.
 * The public selectionMode flag controls the rlview overlay and is read on each bind.
 */
package com.callerix.gwypxtv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.ScormStudyTracker;
import com.callerix.gwypxtv.util.StringUtil;

import java.math.BigDecimal;

public class CourseProgressAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<CourseBean> {

    /**
     * Read in onBindItemHolder; a change appears only on rows bound after it.
     */
    public boolean selectionMode = false;

    public CourseProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_course;
    }

    @Override
    public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, final CourseBean item, int position) {
        holder.getHolder().setText(R.id.tv_course_name , item.course_name);
        holder.getHolder().setText(R.id.tv_other , StringUtil.formatLecturer(item.lecturer , item.lecturer_introduction));

        ImageView ivBackground = holder.getHolder().getView(R.id.iv_course);

        ImageUtil.BannerImageLoader.loadUrl(item.cover_image , ivBackground , R.mipmap.default_course , R.mipmap.default_course);

        holder.getHolder().setVisibility(R.id.rlview, selectionMode ? View.VISIBLE : View.GONE);


        // Progress is shown only for courses with a positive user_course_id; other courses show 0%.
        if (item.user_course_id > 0) {
            BigDecimal progress = ScormStudyTracker.calculateProgress(item);
            ProgressBar progressBar = ((ProgressBar) holder.getHolder().getView(R.id.progressBar));
            // intValue drops the fraction, e.g. a progress of 99.9 fills the bar to 99 while the
            // label reads "99.9%".
            progressBar.setProgress(progress.intValue());
            holder.getHolder().setText(R.id.tv_progress, progress.toString() + "%");
        } else {
            ((ProgressBar) holder.getHolder().getView(R.id.progressBar)).setProgress(0);
            holder.getHolder().setText(R.id.tv_progress, "0%");
        }

    }

    /**
     * Stores the flag without notifying the adapter, so visible rows keep the old overlay state
     * until rebound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }
}
