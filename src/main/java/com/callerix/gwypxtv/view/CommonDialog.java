/*
 * Builds a TV confirm dialog in code, without a layout file. CommonDialogBuilder collects the
 * texts and listeners, and create() passes the builder to the package-private constructor. The
 * constructor lays out a dark rounded panel holding the title, the message and a row of buttons,
 * with sizes scaled by screen density. A button is added only when its text was set, and its click
 * passes the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener.
 */
package com.callerix.gwypxtv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with a title, a message and up to two buttons, built by CommonDialogBuilder.
 * The confirm button comes first, so D-pad focus starts on it. A button click hands the dialog
 * to its listener as BUTTON_POSITIVE or BUTTON_NEGATIVE; the listener dismisses it.
 */
public class CommonDialog extends Dialog {

    CommonDialog(CommonDialogBuilder builder) {
        super(builder.context);
        // Must come before setContentView further down, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels: at density 1.5, the padding of 24 becomes 36 px and
        // the minimum width of 420 becomes 630 px.
        int padding = (int) (24 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth((int) (420 * density));
        GradientDrawable background = new GradientDrawable();
        // The 0xF0 alpha makes the panel nearly opaque dark grey.
        background.setColor(0xF0202020);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        panel.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(builder.message);
        messageView.setTextColor(0xFFDDDDDD);
        messageView.setTextSize(18);
        // Half the padding above the message and the full padding below it set it apart from the
        // title and the buttons; with 36 px padding that is 18 px and 36 px.
        messageView.setPadding(0, padding / 2, 0, padding);
        panel.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        addButton(buttons, builder.positiveText, builder.positiveListener, BUTTON_POSITIVE);
        addButton(buttons, builder.negativeText, builder.negativeListener, BUTTON_NEGATIVE);
        panel.addView(buttons);

        setContentView(panel);
        // A transparent window background lets the rounded corners show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addButton(LinearLayout buttons, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        // A null text means the builder's setter for this button was never called, so the button
        // is left out and the other one takes the whole row.
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CommonDialog.this, which);
            }
        });
        // Width 0 with weight 1 splits the row equally among the buttons present.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public static class CommonDialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Strings are resolved at once with the builder's context; without setTitle, the title
         * view gets null and shows nothing.
         */
        public CommonDialogBuilder setTitle(int titleId) {
            title = context.getString(titleId);
            return this;
        }

        public CommonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public CommonDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(textId);
            positiveListener = listener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(textId);
            negativeListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current fields, so one builder can
         * produce several dialogs.
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }
    }
}
