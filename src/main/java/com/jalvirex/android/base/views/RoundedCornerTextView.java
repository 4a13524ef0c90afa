/*
 * Paints a GradientDrawable behind the text on every draw, sized to the whole view.
 * setCornerRadius converts dp with ScreenUtils and clears the normal background, so only the
 * rounded shape shows. setRoundedCornerBgColor sets the fill and redraws.
 */
package com.jalvirex.android.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvirex.android.app_engine.utils.ScreenUtils;

/**
 * 圆角背景的TextView(与RoundedCornerImageView同样画圆角背景)
 */
public class RoundedCornerTextView extends TextView {

    private GradientDrawable mRoundedCornerBG = new GradientDrawable(); // 圆角背景

    public RoundedCornerTextView(Context context) {
        super(context);
    }

    public RoundedCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are set on each draw, so a size change is followed without overriding
        // onSizeChanged.
        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
        // Drawn before super.onDraw, so the text lands on top of the shape.
        mRoundedCornerBG.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * 设置圆角的半径
     *
     * @param radiusInDP 圆角半径: DP
     */
    public void setCornerRadius(int radiusInDP) {
        // Clears the standard background so its square corners don't show around the rounded
        // drawable.
        setBackgroundColor(Color.TRANSPARENT);
        mRoundedCornerBG.setCornerRadius(ScreenUtils.dpToPx(getContext(), radiusInDP));
    }

    /**
     * 设置圆角的背景色
     */
    public void setRoundedCornerBgColor(int color) {
        mRoundedCornerBG.setColor(color);
        invalidate();
    }
}
