/*
 * Binds CourseBean items into item_course_h cards with title, lecturer line and cover image, and
 * sets each card's width from the screen width on every bind. A focused card is scaled to 110%. No
 * click listener is set here, so a click is handled, if at all, outside this adapter.
 */
package com.callerix.gwypxtv.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.CourseBean;
import com.callerix.gwypxtv.util.DisplayUtil;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.StringUtil;

public class HorizontalCourseAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<CourseBean> {

    public HorizontalCourseAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_course_h;
    }

    @Override
    public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, com.callerix.gwypxtv.bean.CourseBean item, int position) {
        holder.getHolder().setText(R.id.tv_course_name , item.course_name);
        holder.getHolder().setText(R.id.tv_other , StringUtil.formatLecturer(item.lecturer , item.lecturer_introduction));

        ImageView ivBackground = holder.getHolder().getView(R.id.iv_course);
        ConstraintLayout course_view = holder.getHolder().getView(R.id.course_view);
        // The card's existing LayoutParams object is changed and set back on the view. The width
        // is computed in int arithmetic, multiplying before dividing, e.g. on a 1280 px screen
        // 1280*316/1920 = 210 px, with the fraction dropped.
        ViewGroup.LayoutParams params = course_view.getLayoutParams();
        // 316px on a 1920px-wide design, scaled to the screen width
        params.width = DisplayUtil.getScreenWidth() * 316 / 1920;
        course_view.setLayoutParams(params);

        ImageUtil.BannerImageLoader.loadUrl(item.cover_image , ivBackground , R.mipmap.default_course , R.mipmap.default_course);

        // Scales the focused card up by 10% and back to 1.0 when focus leaves.
        holder.getHolder().getView(R.id.course_view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                }else {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
            }
        });
    }
}
