package com.callerix.gwypxtv.util;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.callerix.gwypxtv.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * The list decorations of the course screens.
 */
public class RecyclerViewUtil {

    /**
     * A 1dp light-blue line above the third entry of the left menu.
     */
    public static RecyclerView.ItemDecoration createColorDivider(final Activity activity) {
        return new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (position == 2) {
                    builder.setTopSideLine(true, activity.getResources().getColor(R.color.bg_light_blue), 1, 0f, 0f);
                }
                return builder.create();
            }
        };
    }

    /**
     * Spacing for a four-column grid: 30 below and 25 left and right of every card, 30 above all
     * but the first row.
     */
    public static RecyclerView.ItemDecoration createSpacedDivider(Activity activity) {
        return new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 30, 0f, 0f)
                        .setTopSideLine(position > 3, 0, 30, 0f, 0f)
                        .setLeftSideLine(true, 0, 25, 0f, 0f)
                        .setRightSideLine(true, 0, 25, 0f, 0f)
                        .create();
            }
        };
    }

    /**
     * A focusable linear list in the given orientation with 10 above and below each row.
     */
    public static void setupList(Activity activity, RecyclerView list, int orientation) {
        list.setFocusable(true);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.addItemDecoration(new Y_DividerItemDecoration(activity) {
            @Override
            public Y_Divider getDivider(int position) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 10, 0f, 0f)
                        .setTopSideLine(true, 0, 10, 0f, 0f)
                        .create();
            }
        });
    }
}
