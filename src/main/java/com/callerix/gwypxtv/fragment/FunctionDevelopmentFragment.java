package com.callerix.gwypxtv.fragment;

import com.callerix.gwypxtv.R;

/**
 * Shows a fixed layout only; onStart2 loads nothing.
 */
public class FunctionDevelopmentFragment extends BaseFragment {

    @Override
    public void onStart2() {

    }

    @Override
    public int getType2() {
        return R.layout.fragment_function_development;
    }
}
