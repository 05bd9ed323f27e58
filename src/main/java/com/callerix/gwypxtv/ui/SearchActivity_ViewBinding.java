/*
 * Binds the search screen's views into a SearchActivity after the base binding has run, and wires
 * the clear and delete buttons to its onViewClicked. unbind nulls every bound field and removes
 * both click listeners. It then lets the base class clear its own fields.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.view.tab.TvTabLayout;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View ivClearView;

  private View ivDelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    // The base binding runs first, so fields declared in BaseActivity are set before this class's.
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TvTabLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.ivgif = Utils.findRequiredViewAsType(source, R.id.ivgif, "field 'ivgif'", ImageView.class);
    target.tvEtHint = Utils.findRequiredViewAsType(source, R.id.tv_ethint, "field 'tvEtHint'", TextView.class);
    View view;
    // The clear button is found as a plain View, then cast for the field, so the same view serves
    // as both the field and the click target. It is kept in ivClearView so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself, then forwards the click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete button is bound the same way and shares onViewClicked, which tells the two apart
    // by id.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerKey = Utils.findRequiredViewAsType(source, R.id.recycler_key, "field 'recyclerKey'", TvRecyclerView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.recyclerViewKeyword = Utils.findRequiredViewAsType(source, R.id.recyclerView_keyword, "field 'recyclerViewKeyword'", TvRecyclerView.class);
    target.llKeyword = Utils.findRequiredViewAsType(source, R.id.ll_keyword, "field 'llKeyword'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.hsorllview = Utils.findRequiredViewAsType(source, R.id.hsorllview, "field 'hsorllview'", HorizontalScrollView.class);
    target.llKeyView = Utils.findRequiredViewAsType(source, R.id.ll_key_view, "field 'llKeyView'", LinearLayout.class);
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
    // The field recyclerViewLeft is bound to the rlv_keyword id.
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.rlv_keyword, "field 'recyclerViewLeft'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.editText = null;
    target.ivgif = null;
    target.tvEtHint = null;
    target.ivClear = null;
    target.ivDel = null;
    target.recyclerKey = null;
    target.tvText = null;
    target.recyclerViewKeyword = null;
    target.llKeyword = null;
    target.recyclerView = null;
    target.llRecommend = null;
    target.hsorllview = null;
    target.llKeyView = null;
    target.llSearchContent = null;
    target.recyclerViewLeft = null;

    // The anonymous click listeners capture the activity, so removing them stops the buttons from
    // holding it after unbind.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;

    // The base class is unbound last, after this class's fields and listeners.
    super.unbind();
  }
}
