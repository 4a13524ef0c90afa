/*
 * An ImageView that paints a rounded-corner GradientDrawable behind its image; radius, colour and
 * alpha come from the public setters, and each draw widens padding so the image sits inside the
 * rounded area.
 */
package com.jalvirex.android.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvirex.android.app_engine.utils.ScreenUtils;

public class RoundedCornerImageView extends ImageView {

    private GradientDrawable mRoundedCornerBG; // 圆角背景
    private int mCornerRadius = 0; // 圆角半径

    public RoundedCornerImageView(Context context) {
        super(context);

        init();
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        mRoundedCornerBG = new GradientDrawable();
        mCornerRadius = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        int pr = getPaddingRight();
        int pb = getPaddingBottom();
        // Each side's padding is raised to at least the radius, e.g. radius 8px with left padding
        // 4 gives 8, keeping the image off the curved corners; larger padding is kept.
        if (pl < mCornerRadius) pl = mCornerRadius;
        if (pt < mCornerRadius) pt = mCornerRadius;
        if (pr < mCornerRadius) pr = mCornerRadius;
        if (pb < mCornerRadius) pb = mCornerRadius;
        setPadding(pl, pt, pr, pb);

        // With a non-zero radius the view's own background is cleared so only the rounded shape
        // shows.
        if (mCornerRadius > 0) {
            setBackgroundColor(Color.TRANSPARENT);
        }
        // Drawn before super.onDraw so the image paints over the rounded background.
        mRoundedCornerBG.setBounds(0, 0, getWidth(), getHeight());
        mRoundedCornerBG.draw(canvas);

        super.onDraw(canvas);
    }

    /**
     * 设置圆角的半径
     *
     * @param radiusInDP 圆角半径: DP
     */
    public void setCornerRadius(int radiusInDP) {
        // Stored in pixels via ScreenUtils.dpToPx, truncated to int; the same value floors the
        // padding in onDraw.
        mCornerRadius = (int) ScreenUtils.dpToPx(getContext(), radiusInDP);
        mRoundedCornerBG.setCornerRadius(mCornerRadius);
    }

    /**
     * 设置圆角的背景色
     *
     * @param color 背景色
     */
    public void setRoundedCornerBgColor(int color) {
        mRoundedCornerBG.setColor(color);
    }

    /**
     * 设置圆角的背景色透明度
     *
     * @param alpha 背景色的透明度 0~255
     */
    public void setRoundedCornerBgAlpha(int alpha) {
        mRoundedCornerBG.setAlpha(alpha);
    }
}
