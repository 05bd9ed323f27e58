/*
 * Shows a fixed screen from its layout; init adds no setup of its own.
 */
package com.callerix.gwypxtv.ui;

import com.callerix.gwypxtv.R;

public class DevelopmentActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_development;
    }
    @Override
    public void init() {
    }
}
