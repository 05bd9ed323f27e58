package com.callerix.gwypxtv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.ui.BaseActivity;
import com.callerix.gwypxtv.ui.LecturerCourseActivity;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.StringUtil;

/**
 * Lecturer cards; clicking one opens that lecturer's course list.
 */
public class LecturerAdapter extends com.owen.a.a_2<LecturerBean> {


    public LecturerAdapter(Context context) {
        super(context);
    }


    @Override
    public int a(int arg0) {
        return R.layout.item_lecturer;
    }

    @Override
    public void a(com.owen.a.b_2 holder, final LecturerBean item, int arg2) {
        holder.a().a(R.id.tv_lecturer_name , item.lecturer_name);
        // The course count is formatted through the tv_course_hours string resource.
        holder.a().a(R.id.tv_course_num , StringUtil.getString(R.string.tv_course_hours , item.total_course));
        holder.a().a(R.id.tv_lecturer_introduction , item.position_title);

        ImageView ivBackground = ((ImageView) holder.a().b(R.id.iv_lecturer));

        // Avatars use loadUrlPlain, with the default image as both placeholder and error image.
        ImageUtil.BannerImageLoader.loadUrlPlain(item.avatar , ivBackground , R.mipmap.default_tearch , R.mipmap.default_tearch);

        holder.a().b(R.id.lecturer_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from BaseActivity.currentActivity, because the constructor only takes a
                // Context.
                LecturerCourseActivity.start(BaseActivity.currentActivity , item);
            }
        });

        // Grows by 10% on focus and restores on focus loss; neighbours stay in place.
        holder.a().b(R.id.lecturer_view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
