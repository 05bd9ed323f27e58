/*
 * Ranks party entries in item_student_record_statistics rows, showing the name, an HTML
 * description rendered through Html.fromHtml, and a rank badge. Positions 0 to 2 get their own
 * ranking images and no number. Later rows get the generic badge plus their 1-based rank.
 * iv_see_statistics is registered as a child click target, so a click on it goes to the adapter's
 * item-child click listener.
 */
package com.callerix.gwypxtv.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.TVPartyPartiesBean;

import java.util.List;

public class StudentRecordStatisticsAdapter extends BaseQuickAdapter<TVPartyPartiesBean.DataBean.ListBean.PartiesBean, BaseViewHolder> {
    public StudentRecordStatisticsAdapter(@Nullable List<TVPartyPartiesBean.DataBean.ListBean.PartiesBean> data) {
        super(R.layout.item_student_record_statistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TVPartyPartiesBean.DataBean.ListBean.PartiesBean item) {
        convertParty(helper, item);
    }

    protected void convertParty(BaseViewHolder helper, TVPartyPartiesBean.DataBean.ListBean.PartiesBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_detail, Html.fromHtml(item.description));

        ImageView iv_position = helper.getView(R.id.iv_position);
        TextView tv_ranking = helper.getView(R.id.tv_ranking);

        // The rank comes from the row's adapter position, not from a field of the item, so the
        // order of the list decides each rank.
        switch (helper.getAdapterPosition()) {
            case 0:
                iv_position.setImageResource(R.mipmap.iv_ranking_1);
                // The text is cleared so that a recycled row does not keep a number from a
                // lower-ranked row.
                tv_ranking.setText("");
                break;
            case 1:
                iv_position.setImageResource(R.mipmap.iv_ranking_2);
                tv_ranking.setText("");
                break;
            case 2:
                iv_position.setImageResource(R.mipmap.iv_ranking_3);
                tv_ranking.setText("");
                break;
            default:
                iv_position.setImageResource(R.mipmap.iv_ranking);
                // Converts the 0-based position to a 1-based rank, e.g. position 3 shows "4".
                tv_ranking.setText("" + (helper.getAdapterPosition() + 1));
                break;
        }
        helper.addOnClickListener(R.id.iv_see_statistics);
    }


}
