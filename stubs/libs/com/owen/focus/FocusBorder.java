// Small stand-in for owen's FocusBorder library (com.owen.focus), written for this project.
package com.owen.focus;

import android.view.View;

/** A border that follows the focused view and scales it. */
public interface FocusBorder {
    void setVisible(boolean visible);

    /** Moves the border onto the view and scales the view (the previous one goes back to 1). */
    void onFocus(View focusView, Options options);

    abstract class Options {
    }

    class OptionsFactory {
        public static Options get(float scaleX, float scaleY, float roundRadius) {
            return new ColorFocusBorder.Options(scaleX, scaleY, roundRadius);
        }
    }

    class Builder {
        public ColorFocusBorder.Builder asColor() {
            return new ColorFocusBorder.Builder();
        }
    }
}
