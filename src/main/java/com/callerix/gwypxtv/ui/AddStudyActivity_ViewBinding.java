/*
 * Binds AddStudyActivity's text field, and its add button to onViewClicked through a debouncing
 * listener. The button is kept so unbind can detach the listener; a second unbind throws.
 */
package com.callerix.gwypxtv.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.gwypxtv.R;

public class AddStudyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddStudyActivity target;
    private View viewAdd;

    @UiThread
    public AddStudyActivity_ViewBinding(AddStudyActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener's view argument is dropped because onViewClicked takes none.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddStudyActivity target = this.target;
        // target is null only after an earlier unbind, so this guard stops the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.et = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        super.unbind();
    }
}
