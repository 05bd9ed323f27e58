/*
 * Binds LecturerBean items into item_lecturer_ht cards with the name, a course count formatted
 * through tv_course_hours, the position title and the avatar. Clicking a card opens
 * LecturerCourseActivity from the Activity given to the constructor, and a focused card is scaled
 * to 110%.
 */
package com.callerix.gwypxtv.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.LecturerBean;
import com.callerix.gwypxtv.ui.LecturerCourseActivity;
import com.callerix.gwypxtv.util.ImageUtil;
import com.callerix.gwypxtv.util.StringUtil;

public class LecturerListAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<LecturerBean> {

    /**
     * Activity that starts LecturerCourseActivity, held for the adapter's lifetime.
     */
    private Activity activity;

    public LecturerListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_lecturer_ht;
    }

    @Override
    public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, final LecturerBean item, int position) {
        holder.getHolder().setText(R.id.tv_lecturer_name , item.lecturer_name);
        holder.getHolder().setText(R.id.tv_course_num , StringUtil.getString(R.string.tv_course_hours , item.total_course));
        holder.getHolder().setText(R.id.tv_lecturer_introduction , item.position_title);

        ImageView ivBackground = holder.getHolder().getView(R.id.iv_lecturer);

        ImageUtil.BannerImageLoader.loadUrlPlain(item.avatar , ivBackground , R.mipmap.default_tearch , R.mipmap.default_tearch);

        // The listener captures this row's item on each bind, so a recycled view opens the
        // lecturer it currently shows.
        holder.getHolder().getView(R.id.lecturer_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecturerCourseActivity.start(activity , item);
            }
        });

        // Enlarges the focused card by 10%; focus loss sets the scale back to 1.0.
        holder.getHolder().getView(R.id.lecturer_view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
