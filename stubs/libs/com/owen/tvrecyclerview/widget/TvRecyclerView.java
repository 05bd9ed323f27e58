// Small stand-in for owen's TvRecyclerView library (com.owen.tvrecyclerview), written for this project.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * RecyclerView for D-pad use: reports item focus and clicks, keys that would leave the list at
 * its edge, and scrolling near the end (load more).
 */
public class TvRecyclerView extends RecyclerView {
    /** Load more once the last visible item is this close to the end. */
    private static final int LOAD_MORE_BEFOREHAND = 2;

    private OnItemListener mOnItemListener;
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mIsMenu;
    private boolean mSelectedItemCentered;
    private boolean mLoadingMore;
    private int mSelectedPosition = NO_POSITION;
    private int mPendingSelection = NO_POSITION;
    private ItemDecoration mSpacing;

    private final OnClickListener mItemClick = new OnClickListener() {
        @Override
        public void onClick(View itemView) {
            if (mOnItemListener != null) {
                mOnItemListener.onItemClick(TvRecyclerView.this, itemView, getChildLayoutPosition(itemView));
            }
        }
    };

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        // Only the platform attributes reach the view here. This stub reads none of
        // TvRecyclerView's own XML attributes, such as the layout manager, spacing, menu or
        // centring options, which the library applies from layout XML, so set these from code.
        super(context, attrs, defStyle);
    }

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnInBorderKeyEventListener {
        /** @return true when the key is consumed. */
        boolean onInBorderKeyEvent(int direction, View focused);
    }

    public interface OnLoadMoreListener {
        /** @return true while the requested page is loading. */
        boolean onLoadMore();
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        mOnInBorderKeyEventListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** In menu mode focus coming back into the list returns to the last selected item. */
    public void setMenu(boolean isMenu) {
        mIsMenu = isMenu;
    }

    public boolean isMenu() {
        return mIsMenu;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        mSelectedItemCentered = centered;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    /** Space between items, in pixels. */
    public void setSpacingWithMargins(final int verticalSpacing, final int horizontalSpacing) {
        if (mSpacing != null) {
            removeItemDecoration(mSpacing);
        }
        mSpacing = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing - horizontalSpacing / 2,
                        verticalSpacing - verticalSpacing / 2);
            }
        };
        addItemDecoration(mSpacing);
    }

    /** Scrolls to the position and focuses its item (after the next layout if it is not shown yet). */
    public void setSelection(int position) {
        View item = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (item != null && !hasPendingAdapterUpdates() && !isLayoutRequested()) {
            item.requestFocus();
            return;
        }
        mPendingSelection = position;
        scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingSelection != NO_POSITION && getLayoutManager() != null) {
            View item = getLayoutManager().findViewByPosition(mPendingSelection);
            mPendingSelection = NO_POSITION;
            if (item != null) {
                item.requestFocus();
            }
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(mItemClick);
        }
        // Items are focusable unless the layout or adapter chose otherwise (API 26+ can tell "not set" apart).
        if (Build.VERSION.SDK_INT >= 26 ? child.getFocusable() == FOCUSABLE_AUTO : !child.isFocusable()) {
            child.setFocusable(true);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        View old = getFocusedChild();
        super.requestChildFocus(child, focused);
        if (child == old) {
            return;
        }
        if (old != null && mOnItemListener != null) {
            mOnItemListener.onItemPreSelected(this, old, getChildLayoutPosition(old));
        }
        mSelectedPosition = getChildLayoutPosition(child);
        if (mSelectedItemCentered) {
            int dx = canScrollHorizontally(1) || canScrollHorizontally(-1)
                    ? (child.getLeft() + child.getRight() - getWidth()) / 2 : 0;
            int dy = canScrollVertically(1) || canScrollVertically(-1)
                    ? (child.getTop() + child.getBottom() - getHeight()) / 2 : 0;
            scrollBy(dx, dy);
        }
        if (mOnItemListener != null) {
            final int position = mSelectedPosition;
            Runnable selected = () -> mOnItemListener.onItemSelected(this, child, position);
            // A row can take focus inside a layout pass (the window refocuses when the focused row is
            // removed); the listener may then change the adapter, so it hears of it after the pass.
            if (isComputingLayout()) {
                post(selected);
            } else {
                selected.run();
            }
        }
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View selected = selectedMenuItem();
        if (selected != null) {
            views.add(selected);
        } else {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View selected = selectedMenuItem();
        return selected != null ? selected.requestFocus() : super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private View selectedMenuItem() {
        if (!mIsMenu || hasFocus() || mSelectedPosition == NO_POSITION || getLayoutManager() == null) {
            return null;
        }
        View item = getLayoutManager().findViewByPosition(mSelectedPosition);
        return item != null && item.isFocusable() && item.getVisibility() == VISIBLE ? item : null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focused = findFocus();
        if (focused == null || focused == this) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && focused.isClickable()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                focused.performClick();
            }
            return true;
        }
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? FOCUS_RIGHT
                : keyCode == KeyEvent.KEYCODE_DPAD_UP ? FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? FOCUS_DOWN : 0;
        if (direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Moves inside the list here (RecyclerView's focusSearch scrolls in items not laid out yet).
            View next = focusSearch(focused, direction);
            if (next == focused || isInList(next)) {
                if (next != focused) {
                    next.requestFocus(direction);
                }
                return true;
            }
            if (mOnInBorderKeyEventListener != null && mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, focused)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isInList(View view) {
        for (ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (mOnLoadMoreListener == null || mLoadingMore || count == 0 || getChildCount() == 0) {
            return;
        }
        int last = getChildLayoutPosition(getChildAt(getChildCount() - 1));
        if (last >= count - 1 - LOAD_MORE_BEFOREHAND) {
            mLoadingMore = mOnLoadMoreListener.onLoadMore();
        }
    }
}
