/*
 * WebView that reports a measure pass to an optional listener at most once per instance, guarded
 * by mIsMeasureFinishListenerCalled; the constructor forces an AT_MOST measure.
 */
package com.jalvirex.android.app_engine.basic;

import android.content.Context;
import android.webkit.WebView;

public class TKWebView extends WebView {
	
	public interface OnMeasureFinishListener {
		void onFinish();
	}

	private boolean mIsMeasureFinishListenerCalled = false;
	private OnMeasureFinishListener mFinishListener = null;

	public TKWebView(Context context) {
		super(context);
		this.measure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
		if(!mIsMeasureFinishListenerCalled){
			if(mFinishListener != null){
				mFinishListener.onFinish();
				mIsMeasureFinishListenerCalled = true;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The flag is set before the callback, so a remeasure triggered from inside onFinish does
		// not call it a second time.
		if(!mIsMeasureFinishListenerCalled && mFinishListener != null){
			mIsMeasureFinishListenerCalled = true;
			mFinishListener.onFinish();
		}
	}

	public void setOnMeasureFinishListener(OnMeasureFinishListener listener){
		mFinishListener = listener;
	}
	
}
