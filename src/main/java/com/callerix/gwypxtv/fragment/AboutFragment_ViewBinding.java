/*
 * Connects AboutFragment's bound fields to views in the inflated layout and routes clicks on
 * iv_update and iv_video to onViewClicked. The constructor looks up each view by id and fails with
 * the quoted field description if one is missing or of the wrong type. The two clickable views are
 * kept so unbind can detach their listeners. unbind nulls every field on the fragment and may run
 * only once.
 */
package com.callerix.gwypxtv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    /**
     * Kept so unbind can remove the click listeners from these two views.
     */
    private View viewIvUpdate;
    private View viewIvVideo;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        View view;
        target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", TvRecyclerView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.scTv = Utils.findRequiredViewAsType(source, R.id.sc_tv, "field 'scTv'", ScrollView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
        target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RecyclerView.class);
        target.llStudyTotal = Utils.findRequiredViewAsType(source, R.id.ll_study_total, "field 'llStudyTotal'", LinearLayout.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'onViewClicked'");
        target.ivUpdate = Utils.castView(view, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
        viewIvUpdate = view;
        // Drops clicks that follow each other too quickly, then forwards the rest to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
        target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        viewIvVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // Clearing target right after this check makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment keeps no views after unbind.
        target.listLeft = null;
        target.tv = null;
        target.scTv = null;
        target.tvVersion = null;
        target.llAbout = null;
        target.rlTotal = null;
        target.llStudyTotal = null;
        target.tvUpdate = null;
        target.ivUpdate = null;
        target.llVideo = null;
        target.ivVideo = null;

        viewIvUpdate.setOnClickListener(null);
        viewIvUpdate = null;
        viewIvVideo.setOnClickListener(null);
        viewIvVideo = null;
    }
}
