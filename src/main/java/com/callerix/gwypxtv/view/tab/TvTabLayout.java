/*
 * Keeps tab objects in a list that mirrors the strip's child views one to one, so a tab's index in
 * the list is also its view's index in the strip. Only addTab and removeAllTabs change that list
 * and the strip, and they always change both together. Selection always passes through selectTab:
 * it updates the views' selected flags, which drive the text colours; it pulls focus onto the new
 * tab; then it calls the listener. The focus overrides work the other way round. Focus moving
 * inside the strip becomes a selection, and focus coming in from outside is steered to the
 * selected tab.
 */
package com.callerix.gwypxtv.view.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TV tab strip: a horizontal row of focusable tab views. Adding tabs selects none; select()
 * reports onTabUnselected for the previous tab, then onTabSelected, or onTabReselected for the
 * same tab. Moving the D-pad focus from tab to tab selects the focused tab, and focus entering
 * the strip from outside lands on the selected tab.
 * <p>
 * The strip keeps one listener: addOnTabChangeListener replaces the previous one, so screens
 * that add a listener on every reload get one callback per change.
 */
public class TvTabLayout extends HorizontalScrollView {

    /**
     * HorizontalScrollView takes a single child, so every tab view lives inside this row.
     */
    private final LinearLayout strip;
    /**
     * Same order as the strip's children; requestChildFocus looks up a tab by its view's strip
     * index.
     */
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Null before the first select and after removeAllTabs; getSelectedTabPosition then returns
     * -1.
     */
    private Tab selectedTab;
    private OnTabChangeListener listener;

    public TvTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // The row is WRAP_CONTENT wide so it can grow past the view's width and scroll.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only builds the tab; it has no position until addTab puts it in the strip.
     */
    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Appends at the end, so the new tab's position is the old tab count.
     */
    public void addTab(Tab tab) {
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Drops the selection without calling the listener.
     */
    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
    }

    public Tab getTabAt(int index) {
        // Returns null out of range instead of throwing, e.g. getTabAt(-1) or
        // getTabAt(getTabCount()).
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.getPosition() : -1;
    }

    public void addOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        // Reselecting changes no view state and reports only onTabReselected.
        if (previous == tab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // Assigned before requestFocus below, so the requestChildFocus it triggers finds the
        // focused tab already equal to selectedTab and does not call select again.
        selectedTab = tab;
        if (previous != null) {
            previous.view.setSelected(false);
        }
        tab.view.setSelected(true);
        // Focus follows the selection while it is in the strip.
        if (hasFocus()) {
            tab.view.requestFocus();
        }
        if (listener != null) {
            // onTabUnselected always comes before onTabSelected, and by then
            // getSelectedTabPosition already returns the new tab.
            if (previous != null) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(tab);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Read before super records the new child. It is true only when focus was already inside
        // the strip, so focus coming in from outside never changes the selection.
        boolean withinStrip = getFocusedChild() != null;
        super.requestChildFocus(child, focused);
        // strip.getFocusedChild is the tab frame that holds focus. indexOfChild gives -1 for null,
        // which the index check filters out. Example: focus moves from tab 0 to tab 2, index is 2,
        // and tab 2 is selected.
        int index = strip.indexOfChild(strip.getFocusedChild());
        if (withinStrip && index >= 0 && tabs.get(index) != selectedTab) {
            tabs.get(index).select();
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While focus is outside, the selected tab is the only candidate a D-pad search can land
        // on. Once focus is inside, every tab is offered so focus can move between them. With no
        // selection, every tab is offered.
        if (selectedTab != null && !hasFocus()) {
            selectedTab.view.addFocusables(views, direction, focusableMode);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // A plain requestFocus on the layout gives focus to the selected tab rather than to the
        // first tab.
        if (selectedTab != null) {
            return selectedTab.view.requestFocus(direction, previouslyFocusedRect);
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * A tab's view is a focusable frame holding its text, or the custom view that replaces it.
     */
    public static class Tab {
        private final TvTabLayout parent;
        final FrameLayout view;
        private final TextView textView;

        Tab(TvTabLayout parent) {
            this.parent = parent;
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            view = new FrameLayout(context);
            view.setFocusable(true);
            // The frame takes focus only when no descendant can; a plain TextView is not
            // focusable, so the frame gets it.
            view.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // There is no default state entry, so unfocused tabs draw no background.
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(0x33FFFFFF));
            view.setBackground(background);
            // A click or the remote's OK selects; on the tab that is already selected this reports
            // onTabReselected.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
            textView = new TextView(context);
            textView.setTextSize(20);
            // Padding is in dp; at density 2.0 the 24 dp sides become 48 px.
            textView.setPadding((int) (24 * density), (int) (10 * density), (int) (24 * density), (int) (10 * density));
            // The first matching entry wins, so a focused tab uses the focused colour even when it
            // is also selected; the empty set is the fallback.
            textView.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_focused}, {android.R.attr.state_selected}, {}},
                    new int[]{0xFFFFFFFF, 0xFFFFB400, 0x99FFFFFF}));
            // The TextView is never focused or selected itself; copying the frame's states is what
            // makes its colour change.
            textView.setDuplicateParentStateEnabled(true);
            view.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public Tab setText(CharSequence text) {
            textView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return textView.getText();
        }

        /**
         * Takes the text view out of the frame, while the frame keeps its focus background and
         * click handler.
         */
        public Tab setCustomView(View customView) {
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        public void select() {
            parent.selectTab(this);
        }

        public int getPosition() {
            // Computed on every call by a list search; -1 for a tab that was never added or was
            // removed by removeAllTabs.
            return parent.tabs.indexOf(this);
        }
    }

    public interface OnTabChangeListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
