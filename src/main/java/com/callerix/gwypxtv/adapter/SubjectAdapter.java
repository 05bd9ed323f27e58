/*
 * Binds each TVSubjectBean to an item_subject row of a RecyclerView list. Each bind fills the
 * subject name, puts course_count and total_period into their string resources, and loads the
 * logo, passing default_big for both image resource arguments. It then wires the subject_view
 * container: a click opens SubjectCourseActivity for that bean, and a focus change scales the
 * container up or back.
 */
package com.callerix.gwypxtv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVSubjectBean;
import com.callerix.gwypxtv.ui.BaseActivity;
import com.callerix.gwypxtv.ui.SubjectCourseActivity;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.StringUtil;
import com.callerix.gwypxtv.util.ImageUtil;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

public class SubjectAdapter extends CommonRecyclerViewAdapter<TVSubjectBean> {

    public SubjectAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder holder, final TVSubjectBean bean, int position) {
        holder.getHolder().setText(R.id.tv_subject_name, bean.name);
        holder.getHolder().setText(R.id.tv_subject_course_num, StringUtil.getString(R.string.tv_subject_course_num, bean.course_count));
        holder.getHolder().setText(R.id.tv_subject_course_hours, StringUtil.getString(R.string.tv_subject_course_hours, bean.total_period));
        ImageView iv_subject = holder.getHolder().getView(R.id.iv_subject);
        ImageUtil.BannerImageLoader.loadUrl(bean.logo, iv_subject, R.mipmap.default_big, R.mipmap.default_big);

        // A new listener is set on every bind and replaces the one left from the view's previous
        // item, so a click always opens the bean that is shown now.
        holder.getHolder().getView(R.id.subject_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from whatever activity the static BaseActivity.activity holds at click
                // time, not from the context given to the constructor.
                SubjectCourseActivity.start(BaseActivity.activity, bean);
            }
        });
        // Enlarge the focused item so TV remote navigation is visible
        holder.getHolder().getView(R.id.subject_view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A scale of 1.1 grows the view by 10% in each direction around its pivot, which
                // is its centre by default; the else branch restores 1.0 so only the view holding
                // focus stays enlarged.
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
        // Every position uses the same layout, so the argument is ignored.
        return R.layout.item_subject;
    }
}
