/*
 * Does the same binding as SubjectAdapter, but uses the item_subject_ht layout and keeps the
 * Activity passed to its constructor. Each bind sets the name, the course count, the total period
 * and the logo. It then attaches a click listener that opens SubjectCourseActivity for the bean
 * from that stored activity. It also attaches a focus listener that scales the subject_view
 * container.
 */
package com.callerix.gwypxtv.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.ui.SubjectCourseActivity;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.StringUtil;
import com.callerix.gwypxtv.util.ImageUtil;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

public class SubjectHtAdapter extends CommonRecyclerViewAdapter<TVSubjectBean> {

    /**
     * Set once in the constructor, so every click starts the course screen from the activity that
     * created this adapter.
     */
    private Activity activity;

    public SubjectHtAdapter(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder holder, final TVSubjectBean bean, int position) {
        holder.getHolder().setText(R.id.tv_subject_name, bean.name);
        holder.getHolder().setText(R.id.tv_subject_course_num, StringUtil.getString(R.string.tv_subject_course_num, bean.course_count));
        holder.getHolder().setText(R.id.tv_subject_course_hours, StringUtil.getString(R.string.tv_subject_course_hours, bean.total_period));
        ImageView iv_subject = holder.getHolder().getView(R.id.iv_subject);
        ImageUtil.BannerImageLoader.loadUrl(bean.logo, iv_subject, R.mipmap.default_big, R.mipmap.default_big);

        // Setting the listener again on each bind replaces the one from the view's previous item,
        // so the click opens the bean shown now.
        holder.getHolder().getView(R.id.subject_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubjectCourseActivity.start(activity, bean);
            }
        });
        // Enlarge the focused item so TV remote navigation is visible
        holder.getHolder().getView(R.id.subject_view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused view is drawn 10% larger around its centre, and losing focus returns
                // it to 1.0, so only one item appears raised at a time.
                if (hasFocus) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                } else {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int i) {
        // Layout is the same for every position; the argument is unused.
        return R.layout.item_subject_ht;
    }
}
