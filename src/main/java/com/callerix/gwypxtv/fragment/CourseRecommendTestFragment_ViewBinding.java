/*
 * ButterKnife binding for CourseRecommendTestFragment. The constructor assigns list_left to
 * recyclerView and list_grid to listGrid, and fails if either view is missing or has the wrong
 * type. unbind sets both fields to null and may run only once.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class CourseRecommendTestFragment_ViewBinding implements Unbinder {
    private CourseRecommendTestFragment target;

    @UiThread
    public CourseRecommendTestFragment_ViewBinding(CourseRecommendTestFragment target, View source) {
        this.target = target;

        // list_left is bound as a plain RecyclerView, while list_grid must be a TvRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'recyclerView'", RecyclerView.class);
        target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", TvRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseRecommendTestFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.listGrid = null;
    }
}
