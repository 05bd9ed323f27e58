/*
 * Generic base that passes layout id 0 to BaseQuickAdapter, so the item layout comes from
 * subclasses.
 */
package com.callerix.gwypxtv.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter< T, K> {
    protected BaseAdapter() {
        super(0);
    }

}
