package com.callerix.gwypxtv.fragmentRe;

import com.callerix.gwypxtv.R;

/**
 * Only supplies its layout. onStart2 sends no request and sets up no views.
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
