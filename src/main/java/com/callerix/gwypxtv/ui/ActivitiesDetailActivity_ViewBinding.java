/*
 * Connects ActivitiesDetailActivity to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the activity, then puts click listeners on the
 * back and query views. unbind reverses this: it clears every field and listener and refuses a
 * second call. The base binding runs first in the constructor and last in unbind, so its views are
 * bound before these and released after them.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ActivitiesDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ActivitiesDetailActivity target;
    private View viewBack;
    private View viewQuery;

    @UiThread
    public ActivitiesDetailActivity_ViewBinding(ActivitiesDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is missing from
        // the layout or the view has another type.
        target.rlActivities = Utils.findRequiredViewAsType(source, R.id.rl_student, "field 'rlActivities'", RecyclerView.class);
        target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
        target.tvActivityDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_date, "field 'tvActivityDate'", TextView.class);
        target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
        target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlActivitiesStudent = Utils.findRequiredViewAsType(source, R.id.rl_activities_student, "field 'rlActivitiesStudent'", ConstraintLayout.class);
        target.ivScanner = Utils.findRequiredViewAsType(source, R.id.iv_scanner, "field 'ivScanner'", ImageView.class);
        target.rlActivitiesQr = Utils.findRequiredViewAsType(source, R.id.rl_activities_qr, "field 'rlActivitiesQr'", ConstraintLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.etStudent = Utils.findRequiredViewAsType(source, R.id.et_student, "field 'etStudent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_activity_back, "method 'onViewClicked'");
        // The clicked view is kept so unbind can remove its listener later.
        viewBack = view;
        // The debouncing listener ignores a click that follows too closely after one it has just
        // handled. It passes the clicked view on, so onViewClicked can tell back from query by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_query, "method 'onViewClicked'");
        viewQuery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivitiesDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlActivities = null;
        target.tvStudentNum = null;
        target.tvActivityDate = null;
        target.tvActivity = null;
        target.listLeft = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlActivitiesStudent = null;
        target.ivScanner = null;
        target.rlActivitiesQr = null;
        target.tvNum = null;
        target.etStudent = null;
        // Detaching the listeners stops later clicks from calling into an activity whose fields
        // are now null.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewQuery.setOnClickListener(null);
        viewQuery = null;
        super.unbind();
    }
}
