/*
 * Shows party branch tiles: a branch with an id gets its name over the normal background, and an
 * entry with an empty id becomes an add tile with no name.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVPartyBranchListBean;
import com.callerix.gwypxtv.util.AppConfig;

import java.util.List;

public class PartyBranchAdapter extends BaseQuickAdapter {
    public PartyBranchAdapter(@Nullable List data) {
        super(R.layout.item_party_branch, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindBranch(baseViewHolder, (TVPartyBranchListBean.DataBean.ListBean.PartiesBean) o);
    }

    protected void bindBranch(BaseViewHolder holder, TVPartyBranchListBean.DataBean.ListBean.PartiesBean bean) {

        holder.setText(R.id.tv_party_branch_name, bean.name);
        // An empty id marks the add tile: the name is hidden and the add image replaces the
        // background.
        holder.setVisible(R.id.tv_party_branch_name,!AppConfig.isEmpty(bean.id));
        holder.setImageResource(R.id.iv_party_branch_bg, AppConfig.isEmpty(bean.id)?R.mipmap.iv_party_branch_add:R.mipmap.iv_party_branch_bg);

    }

}
