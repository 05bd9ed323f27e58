// Small stand-in for Y_DividerItemDecoration 2.0 (com.yanyusong), written for this project.
package com.yanyusong.y_divideritemdecoration;

/** The four side lines of one item; built by Y_DividerBuilder. */
public class Y_Divider {
    private final Y_SideLine leftSideLine, topSideLine, rightSideLine, bottomSideLine;

    public Y_Divider(Y_SideLine leftSideLine, Y_SideLine topSideLine, Y_SideLine rightSideLine, Y_SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    public Y_SideLine getLeftSideLine() { return leftSideLine; }

    public Y_SideLine getTopSideLine() { return topSideLine; }

    public Y_SideLine getRightSideLine() { return rightSideLine; }

    public Y_SideLine getBottomSideLine() { return bottomSideLine; }
}
