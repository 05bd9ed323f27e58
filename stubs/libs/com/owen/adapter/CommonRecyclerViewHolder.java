// Small stand-in for owen's CommonRecyclerViewAdapter library (com.owen.adapter), written for this project.
package com.owen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** RecyclerView holder that hands out a {@link CommonViewHolder} for its item view. */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final CommonViewHolder mHolder;

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
        mHolder = new CommonViewHolder(itemView);
    }

    public CommonViewHolder getHolder() {
        return mHolder;
    }
}
