// Small stand-in for owen's TvRecyclerView library (com.owen.tvrecyclerview), written for this project.
package com.owen.tvrecyclerview.widget;

import android.view.View;

/** {@link TvRecyclerView.OnItemListener} with empty bodies, to override only what is needed. */
public class SimpleOnItemListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
