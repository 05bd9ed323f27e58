// Small stand-in for owen's CommonRecyclerViewAdapter library (com.owen.adapter), written for this project.
package com.owen.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** Looks up and caches the views of one item, with a few setters by view id. */
public class CommonViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mItemView;

    public CommonViewHolder(View itemView) {
        mItemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
