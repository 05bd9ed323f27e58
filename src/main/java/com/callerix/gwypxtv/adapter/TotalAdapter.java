/*
 * Shows total-detail entries in item_total rows as a name and its detail text. convert delegates
 * to the protected convertDetail, so subclasses can change the binding.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVTotalBean;

import java.util.List;

public class TotalAdapter extends BaseQuickAdapter<TVTotalBean.TotalBean.DetailBean, BaseViewHolder> {
    public TotalAdapter(@Nullable List<TVTotalBean.TotalBean.DetailBean> data) {
        super(R.layout.item_total, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVTotalBean.TotalBean.DetailBean item) {
        convertDetail(helper, item);
    }

    protected void convertDetail(BaseViewHolder helper, TVTotalBean.TotalBean.DetailBean item) {
        helper.setText(R.id.tv_name, item.name);
        // detail is shown as plain text, while StudentRecordStatisticsAdapter renders its
        // description as HTML.
        helper.setText(R.id.tv_detail, item.detail);
    }


}
