package com.callerix.gwypxtv.adapter;

import android.content.Context;

import com.callerix.gwypxtv.MyApplication;
import com.callerix.gwypxtv.R;

public class KeywordAdapter extends com.owen.a.a_2<String> {

    private int selectedIndex = 0;

    public KeywordAdapter(Context context) {
        super(context);
    }

    @Override
    public int a(int arg0) {
        return R.layout.item_keyword;
    }

    @Override
    public void a(com.owen.a.b_2 holder, String item, final int position) {
        holder.a().a(R.id.tv , item);

        // Only the selected keyword is focusable, activated and selected. Every branch sets all
        // three states, so recycled rows never keep stale ones.
        if (selectedIndex != position) {
            holder.a().a(R.id.tv, MyApplication.getColor2(R.color.white));
            holder.a().b(R.id.tv).setActivated(false);
            holder.a().b(R.id.tv).setSelected(false);
            holder.a().b(R.id.tv).setFocusable(false);
        } else {
            holder.a().a(R.id.tv, MyApplication.getColor2(R.color.bg_tab));
            holder.a().b(R.id.tv).setActivated(true);
            holder.a().b(R.id.tv).setSelected(true);
            holder.a().b(R.id.tv).setFocusable(true);
        }
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Full refresh, so the previously selected keyword is bound again too.
        notifyDataSetChanged();
    }
}
