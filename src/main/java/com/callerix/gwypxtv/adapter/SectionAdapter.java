/*
 * Lists ScormBean entries in item_child_group rows by sco_name. The row at selectedIndex gets the
 * yellow section icon and bg_tab text. Other rows show chapter_blue when is_child is 1, otherwise
 * section_white, with white text.
 */
package com.callerix.gwypxtv.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.ScormBean;

import java.util.List;

public class SectionAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<ScormBean> {
    /**
     * Starts at 0, so the first entry is marked before any call to setSelectedIndex.
     */
    private int selectedIndex = 0;

    public SectionAdapter(Context context , List<ScormBean> data) {
        super(context , data);

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_child_group;
    }

    @Override
    public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, ScormBean bean , final int position) {
        holder.getHolder().setText(R.id.sco_name , bean.sco_name);
        final TextView scoName = holder.getHolder().getView(R.id.sco_name);
        final ImageView img = holder.getHolder().getView(R.id.iv_pic);

        if (selectedIndex == position) {
            img.setImageResource(R.mipmap.section_yellow);
            scoName.setTextColor(MyApplication.getAppColor(R.color.bg_tab));
        } else {
            // Any is_child value other than 1 gets the white section icon.
            img.setImageResource(bean.is_child == 1 ? R.mipmap.chapter_blue : R.mipmap.section_white);
            scoName.setTextColor(MyApplication.getAppColor(R.color.white));
        }

    }
    
    /**
     * Rebinds every row, so the previously selected row loses its marking and the new one gains
     * it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
