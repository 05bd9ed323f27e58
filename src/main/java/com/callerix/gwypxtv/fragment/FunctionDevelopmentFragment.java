package com.callerix.gwypxtv.fragment;

import com.callerix.gwypxtv.R;

/**
 * Shows a fixed layout only; init loads nothing.
 */
public class FunctionDevelopmentFragment extends BaseFragment {

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_function_development;
    }
}
