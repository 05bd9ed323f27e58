/*
 * Connects SpecialFragment's three view fields to the views with matching ids in the inflated
 * layout, and clears them on unbind. Utils.findRequiredViewAsType throws when an id is missing or
 * its view has the wrong type. The quoted field name is used in that message.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class SpecialFragment_ViewBinding implements Unbinder {
    private SpecialFragment target;

    @UiThread
    public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
        this.target = target;

        target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'recyclerView'", RecyclerView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TvTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SpecialFragment target = this.target;
        // Throws on a second unbind, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the fragment's hold on the destroyed views.
        target.listLeft = null;
        target.recyclerView = null;
        target.mTabLayout = null;
    }
}
