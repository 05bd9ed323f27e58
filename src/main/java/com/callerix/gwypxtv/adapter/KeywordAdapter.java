/*
 * Shows keyword strings in item_keyword rows and highlights the row at selectedIndex. The
 * highlighted row's text view gets the bg_tab colour and is activated, selected and focusable. On
 * all other rows the text is white and the text view cannot take focus.
 */
package com.callerix.gwypxtv.adapter;

import android.content.Context;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;

public class KeywordAdapter extends com.owen.adapter.CommonRecyclerViewAdapter<String> {

    /**
     * Starts at 0, so the first keyword is highlighted before any call to setSelectedIndex; an
     * index that matches no position highlights no row.
     */
    private int selectedIndex = 0;

    public KeywordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_keyword;
    }

    @Override
    public void onBindItemHolder(com.owen.adapter.CommonRecyclerViewHolder holder, String item, final int position) {
        holder.getHolder().setText(R.id.tv , item);

        // Every state is set in both branches, so a recycled row cannot keep the highlight of the
        // row it showed before.
        if (selectedIndex != position) {
            holder.getHolder().setTextColor(R.id.tv, MyApplication.getAppColor(R.color.white));
            holder.getHolder().getView(R.id.tv).setActivated(false);
            holder.getHolder().getView(R.id.tv).setSelected(false);
            holder.getHolder().getView(R.id.tv).setFocusable(false);
        } else {
            holder.getHolder().setTextColor(R.id.tv, MyApplication.getAppColor(R.color.bg_tab));
            holder.getHolder().getView(R.id.tv).setActivated(true);
            holder.getHolder().getView(R.id.tv).setSelected(true);
            holder.getHolder().getView(R.id.tv).setFocusable(true);
        }
    }


    /**
     * Redraws all rows, so the old and the new selected row both update in one call.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
