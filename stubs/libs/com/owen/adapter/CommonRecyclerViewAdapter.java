// Small stand-in for owen's CommonRecyclerViewAdapter library (com.owen.adapter), written for this project.
package com.owen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** List adapter: subclasses give the item layout and bind one item; the data list is held here. */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    private final LayoutInflater mInflater;
    private List<T> mDatas;

    public CommonRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public CommonRecyclerViewAdapter(Context context, List<T> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void onBindItemHolder(CommonRecyclerViewHolder holder, T item, int position);

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonRecyclerViewHolder(mInflater.inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        onBindItemHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** Replaces the data with the given list (kept by reference) and refreshes. */
    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /** Adds a page at the end. */
    public void appendDatas(List<T> datas) {
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
