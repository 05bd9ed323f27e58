// Small stand-in for Y_DividerItemDecoration 2.0 (com.yanyusong), written for this project.
package com.yanyusong.y_divideritemdecoration;

import android.support.annotation.ColorInt;

public class Y_DividerBuilder {
    private Y_SideLine leftSideLine, topSideLine, rightSideLine, bottomSideLine;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        leftSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        topSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        rightSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /** Sides never set get no line. */
    public Y_Divider create() {
        Y_SideLine none = new Y_SideLine(false, 0xff666666, 0f, 0f, 0f);
        return new Y_Divider(leftSideLine != null ? leftSideLine : none, topSideLine != null ? topSideLine : none,
                rightSideLine != null ? rightSideLine : none, bottomSideLine != null ? bottomSideLine : none);
    }
}
