/*
 * Connects JpkFragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor has to run before the fragment touches any of these fields.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has the wrong type, and the
 * quoted field name goes into that error message.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class JpkFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind; null marks the bindings as already
     * cleared.
     */
    private JpkFragment target;

    @UiThread
    public JpkFragment_ViewBinding(JpkFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TvTabLayout.class);
        target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rv_categories, "field 'rvCategories'", RecyclerView.class);
        target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", RecyclerView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        JpkFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after they are released.
        target.tabLayout = null;
        target.rvCategories = null;
        target.listGrid = null;
        target.llRight = null;
        target.listLeft = null;
        target.constraintLayout = null;
    }
}
