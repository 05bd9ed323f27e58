/*
 * Shows lecturer courses as focusable cards with a name and a cover image. Selecting a card opens
 * CourseDetailPlayActivity for that course, and focus changes scale and tint the card for
 * remote-control navigation.
 */
package com.callerix.gwypxtv.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.ui.CourseDetailPlayActivity;
import com.callerix.gwypxtv.util.ImageUtil.BannerImageLoader;

import java.util.List;

public class BaseLecturerCourseAdapter extends BaseQuickAdapter {
    /**
     * Used only as the starting context when a card opens the course detail screen.
     */
    private Activity activity;
    public BaseLecturerCourseAdapter(Activity activity, @Nullable List<CourseBean> data) {
        super(R.layout.item_lecturer_course, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCourse(baseViewHolder, (CourseBean) o);
    }

    protected void bindCourse(final BaseViewHolder holder, final CourseBean course) {

        holder.setText(R.id.tv_course_name, course.course_name );
        ImageView view = holder.getView(R.id.iv_course);
        // default_course is used both as the placeholder and as the image on load failure.
        BannerImageLoader.loadUrl(course.cover_image, view, R.mipmap.default_course,R.mipmap.default_course);

        // Setting the listener on each bind replaces the previous one, so a recycled card always
        // opens the course it currently shows.
        holder.getView(R.id.course_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailPlayActivity.start(activity,course);

            }
        });
        holder.getView(R.id.course_view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focused card grows to 1.1 times its size with a light blue background;
                // losing focus restores scale 1 and a transparent (0) background.
                if (hasFocus) {

                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                    holder.getView(R.id.course_view).setBackgroundColor(MyApplication.getAppColor(R.color.bg_light_blue));
                } else {
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    holder.getView(R.id.course_view).setBackgroundColor(0);
                }
            }
        });
    }
}
