/*
 * Shows each keyword string in the single text view of item_search.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;

import java.util.List;

public class KeyBoardAdapter extends BaseQuickAdapter{
    public KeyBoardAdapter(@Nullable List data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Items must be Strings; any other type throws a ClassCastException here.
        bindKeyword(helper, (String) o);
    }

    protected void bindKeyword(BaseViewHolder helper, String keyword){
        helper.setText(R.id.tv, keyword);
    }
}
