// Small stand-in for owen's FocusBorder library (com.owen.focus), written for this project.
package com.owen.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** Focus border drawn as a coloured (rounded) frame with a shadow ring, laid over the activity content. */
public class ColorFocusBorder extends View implements FocusBorder {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mBorderWidth;
    private final float mShadowWidth;
    private float mRoundRadius;
    private View mFocusView;

    ColorFocusBorder(Context context, Builder builder) {
        super(context);
        mBorderWidth = TypedValue.applyDimension(builder.borderWidthUnit, builder.borderWidth, getResources().getDisplayMetrics());
        mShadowWidth = TypedValue.applyDimension(builder.shadowWidthUnit, builder.shadowWidth, getResources().getDisplayMetrics());
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(getResources().getColor(builder.borderColorRes));
        mShadowPaint.setStyle(Paint.Style.STROKE);
        mShadowPaint.setStrokeWidth(mShadowWidth);
        mShadowPaint.setColor(getResources().getColor(builder.shadowColorRes));
        setFocusable(false);
        setClickable(false);
        setVisibility(INVISIBLE);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
        if (!visible && mFocusView != null) {
            mFocusView.setScaleX(1f);
            mFocusView.setScaleY(1f);
            mFocusView = null;
        }
    }

    /**
     * Moves the border and scales the view at once, with no animation, unlike the library, which
     * animates the border and the scale to the new view.
     */
    @Override
    public void onFocus(View focusView, FocusBorder.Options options) {
        Options o = (Options) options;
        if (mFocusView != null && mFocusView != focusView) {
            mFocusView.setScaleX(1f);
            mFocusView.setScaleY(1f);
        }
        mFocusView = focusView;
        focusView.setScaleX(o.scaleX);
        focusView.setScaleY(o.scaleY);
        ViewGroup parent = (ViewGroup) getParent();
        ViewParent p = focusView.getParent();
        while (p != null && p != parent) {
            p = p.getParent();
        }
        if (p == null) {
            return;
        }
        Rect r = new Rect(0, 0, focusView.getWidth(), focusView.getHeight());
        parent.offsetDescendantRectToMyCoords(focusView, r);
        float pad = mBorderWidth + mShadowWidth;
        float w = r.width() * o.scaleX + 2 * pad;
        float h = r.height() * o.scaleY + 2 * pad;
        mRoundRadius = o.roundRadius;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = Math.round(w);
        lp.height = Math.round(h);
        setLayoutParams(lp);
        setTranslationX(r.exactCenterX() - w / 2);
        setTranslationY(r.exactCenterY() - h / 2);
        bringToFront();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float shadowInset = mShadowWidth / 2;
        mRect.set(shadowInset, shadowInset, getWidth() - shadowInset, getHeight() - shadowInset);
        canvas.drawRoundRect(mRect, mRoundRadius + mBorderWidth + shadowInset, mRoundRadius + mBorderWidth + shadowInset, mShadowPaint);
        float borderInset = mShadowWidth + mBorderWidth / 2;
        mRect.set(borderInset, borderInset, getWidth() - borderInset, getHeight() - borderInset);
        canvas.drawRoundRect(mRect, mRoundRadius + mBorderWidth / 2, mRoundRadius + mBorderWidth / 2, mBorderPaint);
    }

    public static class Options extends FocusBorder.Options {
        final float scaleX;
        final float scaleY;
        final float roundRadius;

        Options(float scaleX, float scaleY, float roundRadius) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.roundRadius = roundRadius;
        }
    }

    /**
     * Offers only border and shadow colour and width; the library's builder also sets things such
     * as the shimmer and the animation duration.
     */
    public static class Builder {
        int shadowColorRes = android.R.color.transparent;
        int borderColorRes = android.R.color.white;
        int shadowWidthUnit = TypedValue.COMPLEX_UNIT_PX;
        int borderWidthUnit = TypedValue.COMPLEX_UNIT_PX;
        float shadowWidth;
        float borderWidth;

        public Builder shadowColorRes(int colorRes) {
            shadowColorRes = colorRes;
            return this;
        }

        /** @param unit a TypedValue.COMPLEX_UNIT_* value */
        public Builder shadowWidth(int unit, float width) {
            shadowWidthUnit = unit;
            shadowWidth = width;
            return this;
        }

        public Builder borderColorRes(int colorRes) {
            borderColorRes = colorRes;
            return this;
        }

        /** @param unit a TypedValue.COMPLEX_UNIT_* value */
        public Builder borderWidth(int unit, float width) {
            borderWidthUnit = unit;
            borderWidth = width;
            return this;
        }

        /** Adds the border over the activity's content view. */
        public FocusBorder build(Activity activity) {
            ColorFocusBorder border = new ColorFocusBorder(activity, this);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(border, new FrameLayout.LayoutParams(1, 1));
            return border;
        }
    }
}
