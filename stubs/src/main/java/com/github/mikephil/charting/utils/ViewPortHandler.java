// Stand-in for MPAndroidChart 2.1.6 (not served from Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/** The chart's size, its content area and the touch (zoom/drag) matrix. */
public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public float getChartWidth() { return mChartWidth; }
    public float getChartHeight() { return mChartHeight; }

    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getScaleX() {
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public boolean isFullyZoomedOut() {
        // Only the x scale is checked here; MPAndroidChart also requires the y axis to be fully
        // zoomed out.
        return getScaleX() <= 1f;
    }

    /** The touch matrix scaled by the given factors around (x, y). */
    public Matrix zoom(float scaleX, float scaleY, float x, float y) {
        Matrix save = new Matrix(mMatrixTouch);
        save.postScale(scaleX, scaleY, x, y);
        return save;
    }

    /** Takes newMatrix as the touch matrix, kept inside the content (no zoom below 1, no drag past the ends). */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] v = new float[9];
        newMatrix.getValues(v);
        v[Matrix.MSCALE_X] = Math.max(1f, v[Matrix.MSCALE_X]);
        v[Matrix.MSCALE_Y] = Math.max(1f, v[Matrix.MSCALE_Y]);
        float maxTransX = -contentWidth() * (v[Matrix.MSCALE_X] - 1f);
        float maxTransY = contentHeight() * (v[Matrix.MSCALE_Y] - 1f);
        v[Matrix.MTRANS_X] = Math.min(Math.max(v[Matrix.MTRANS_X], maxTransX), 0f);
        v[Matrix.MTRANS_Y] = Math.max(Math.min(v[Matrix.MTRANS_Y], maxTransY), 0f);
        mMatrixTouch.setValues(v);
        newMatrix.set(mMatrixTouch);
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }
}
