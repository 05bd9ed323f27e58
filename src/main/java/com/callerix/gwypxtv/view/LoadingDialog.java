/*
 * Builds its view in code. The constructor lays a spinner and a text view side by side on a
 * translucent rounded panel. The show overloads set the message, and optionally cancelability,
 * before showing, and owners call release() when they are torn down.
 */
package com.callerix.gwypxtv.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog shown while a request runs: a spinner and a message on a dark rounded panel.
 * Dialog.dismiss() does nothing when the dialog is not showing, so it may be called repeatedly.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setGravity(Gravity.CENTER_VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The 0xCC alpha (204 of 255) leaves the panel about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);
        panel.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(18);
        // Padding on the left only, spacing the text away from the spinner.
        messageView.setPadding(padding, 0, 0, 0);
        panel.addView(messageView);

        setContentView(panel);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside never close it; whether the back key closes it depends on setCancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }

    /**
     * The cancelable flag stays on the dialog, so a later show(message) keeps the last value
     * passed here.
     */
    public void show(String message, boolean cancelable) {
        setCancelable(cancelable);
        show(message);
    }

    /**
     * Called when the owner is destroyed.
     */
    public void release() {
        dismiss();
    }
}
