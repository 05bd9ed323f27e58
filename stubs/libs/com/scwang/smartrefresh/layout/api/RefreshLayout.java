// Small stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), written for this project.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

/** The refresh container as seen by creators and listeners. */
public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    /** Ends the load-more that is running and hides the footer. */
    RefreshLayout finishLoadMore();
}
