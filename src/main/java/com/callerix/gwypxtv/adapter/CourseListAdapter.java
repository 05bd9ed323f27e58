/*
 * Binds CourseBean items into item_course cards: the title, a lecturer line from
 * StringUtil.formatLecturer, the cover image with default_course as fallback, and study progress
 * from ScormStudyTracker.calculateProgress. Two public flags, selectionMode and showOnlineDate,
 * decide whether the rlview overlay and the online date are shown. Both flags are read during each
 * bind, so a change shows only on rows bound after it. Clicking a card opens
 * CourseDetailPlayActivity for that card's course, and a focused card is scaled to 110%.
 */
package com.callerix.gwypxtv.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.ui.CourseDetailPlayActivity;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.ScormStudyTracker;
import com.callerix.gwypxtv.util.StringUtil;

import java.math.BigDecimal;

public class CourseListAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<CourseBean> {

    /**
     * Context passed to CourseDetailPlayActivity.start when a card is clicked.
     */
    private Activity activity;

    public boolean selectionMode = false;

    public boolean showOnlineDate = false;

    public CourseListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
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

        // While selectionMode is true, every row shows rlview; otherwise it is GONE and takes no
        // space in the layout.
        holder.getHolder().setVisibility(R.id.rlview, selectionMode ? View.VISIBLE : View.GONE);


        // Only courses with a positive user_course_id get progress; other courses show 0%. intValue
        // truncates, e.g. 45.6 fills the bar to 45 while the label shows "45.6%".
        if (item.user_course_id > 0) {
            BigDecimal progress = ScormStudyTracker.calculateProgress(item);
            ProgressBar progressBar = ((ProgressBar) holder.getHolder().getView(R.id.progressBar));
            progressBar.setProgress(progress.intValue());
            holder.getHolder().setText(R.id.tv_progress, progress.toString() + "%");
        } else {
            ((ProgressBar) holder.getHolder().getView(R.id.progressBar)).setProgress(0);
            holder.getHolder().setText(R.id.tv_progress, "0%");
        }

        // The listener is replaced on each bind and captures the final item, so a recycled view
        // opens the course it now shows, not the one it held before.
        holder.getHolder().getView(R.id.course_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailPlayActivity.start(activity , item);
            }
        });

        // Focus scales the card up by 10% and loss of focus returns it to 1.0, so a card that is
        // no longer focused does not stay enlarged.
        holder.getHolder().getView(R.id.course_view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                } else {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
            }
        });

        // The date is visible only when showOnlineDate is on and online_date is neither null nor
        // empty.
        holder.getHolder().setVisibility(R.id.tv_course_time, showOnlineDate && item.online_date != null && !TextUtils.isEmpty(item.online_date) ? View.VISIBLE : View.GONE);
        // The text is set even while the view is hidden, so a recycled row never keeps the
        // previous item's date.
        holder.getHolder().setText(R.id.tv_course_time , item.online_date);
    }



    /**
     * Only stores the flag and does not notify the adapter; rows already on screen change only
     * when they are bound again.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }


    /**
     * Same as setSelectionMode: no notify call, so the caller must trigger a rebind for visible
     * rows to change.
     */
    public void setShowOnlineDate(boolean showOnlineDate) {
        this.showOnlineDate = showOnlineDate;
    }
}
