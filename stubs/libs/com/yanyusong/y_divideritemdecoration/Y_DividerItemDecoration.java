// Small stand-in for Y_DividerItemDecoration 2.0 (com.yanyusong), written for this project.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives each item the offsets of the side lines getDivider returns for its position and draws
 * those lines. A padding <= 0 lets a line run on over the corner by its own width.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Nullable
    public abstract Y_Divider getDivider(int itemPosition);

    private Y_Divider dividerOf(View child) {
        Y_Divider divider = getDivider(((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition());
        return divider != null ? divider : new Y_DividerBuilder().create();
    }

    private int px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int width(Y_SideLine line) {
        return line.isHave() ? px(line.getWidthDp()) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Y_Divider d = dividerOf(view);
        outRect.set(width(d.getLeftSideLine()), width(d.getTopSideLine()), width(d.getRightSideLine()), width(d.getBottomSideLine()));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = child.getLeft() - p.leftMargin, t = child.getTop() - p.topMargin;
            int r = child.getRight() + p.rightMargin, b = child.getBottom() + p.bottomMargin;
            Y_Divider d = dividerOf(child);
            int w;
            if ((w = width(d.getLeftSideLine())) > 0) drawLine(c, d.getLeftSideLine(), w, true, l - w, l, t, b);
            if ((w = width(d.getTopSideLine())) > 0) drawLine(c, d.getTopSideLine(), w, false, t - w, t, l, r);
            if ((w = width(d.getRightSideLine())) > 0) drawLine(c, d.getRightSideLine(), w, true, r, r + w, t, b);
            if ((w = width(d.getBottomSideLine())) > 0) drawLine(c, d.getBottomSideLine(), w, false, b, b + w, l, r);
        }
    }

    /** across0..across1 is the line's thickness; along0..along1 its length before the paddings. */
    private void drawLine(Canvas c, Y_SideLine line, int w, boolean vertical, int across0, int across1, int along0, int along1) {
        int start = px(line.getStartPaddingDp()), end = px(line.getEndPaddingDp());
        along0 += start <= 0 ? -w : start;
        along1 += end <= 0 ? w : -end;
        mPaint.setColor(line.getColor());
        if (vertical) {
            c.drawRect(across0, along0, across1, along1, mPaint);
        } else {
            c.drawRect(along0, across0, along1, across1, mPaint);
        }
    }
}
