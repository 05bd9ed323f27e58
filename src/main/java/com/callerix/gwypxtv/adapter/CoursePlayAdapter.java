/*
 * Binds CourseBean items into the same item_course layout as the other course adapters, but fills
 * only the title, lecturer line and cover image, and leaves progress, overlay and date untouched.
 * Clicking a card opens CourseDetailPlayActivity for its course, and a focused card is scaled to
 * 110%.
 */
package com.callerix.gwypxtv.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.ui.CourseDetailPlayActivity;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.StringUtil;

public class CoursePlayAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<CourseBean> {

    /**
     * Context used to launch CourseDetailPlayActivity from a click.
     */
    private Activity activity;

    public CoursePlayAdapter(Activity activity) {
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

        // A new listener is set on every bind and captures this row's item, so a recycled view
        // launches the course it currently shows.
        holder.getHolder().getView(R.id.course_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailPlayActivity.start(activity , item);
            }
        });

        // Enlarges the focused card by 10% and resets it to normal size when focus moves away.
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
    }
}
