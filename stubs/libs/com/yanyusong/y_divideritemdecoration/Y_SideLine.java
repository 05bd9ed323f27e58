// Small stand-in for Y_DividerItemDecoration 2.0 (com.yanyusong), written for this project.
package com.yanyusong.y_divideritemdecoration;

import android.support.annotation.ColorInt;

/** One side's line: whether it exists, its colour, width and start/end paddings (dp). */
public class Y_SideLine {
    private final boolean isHave;
    private final int color;
    private final float widthDp, startPaddingDp, endPaddingDp;

    public Y_SideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }

    public boolean isHave() { return isHave; }

    public int getColor() { return color; }

    public float getWidthDp() { return widthDp; }

    public float getStartPaddingDp() { return startPaddingDp; }

    public float getEndPaddingDp() { return endPaddingDp; }
}
