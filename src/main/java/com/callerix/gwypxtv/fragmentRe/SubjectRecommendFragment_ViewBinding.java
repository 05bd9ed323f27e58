/*
 * Binds the two TvRecyclerView fields of SubjectRecommendFragment to views in a layout and later
 * clears them. The constructor does the lookups, and unbind releases both the fields and its own
 * reference to the fragment.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class SubjectRecommendFragment_ViewBinding implements Unbinder {
    private SubjectRecommendFragment target;

    @UiThread
    public SubjectRecommendFragment_ViewBinding(SubjectRecommendFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws, naming the field, if the id is absent or
        // the view is of another type.
        target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
        target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", TvRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectRecommendFragment target = this.target;
        // A second unbind reaches this throw because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listLeft = null;
        target.listGrid = null;
    }
}
