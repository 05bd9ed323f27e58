package com.callerix.gwypxtv.fragmentRe;

import com.callerix.gwypxtv.R;

/**
 * Only supplies its layout. init sends no request and sets up no views.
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
