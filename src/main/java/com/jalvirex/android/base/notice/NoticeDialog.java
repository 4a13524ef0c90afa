/*
 * Builds its layout in code: a scroll view wrapping a padded text view, so long notices scroll,
 * and the dialog closes on a touch outside. setContent replaces the shown text.
 */
package com.jalvirex.android.base.notice;

import android.app.Dialog;
import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 系统公告对话框：标题与公告内容
 */
public class NoticeDialog extends Dialog {

    private TextView mContent;

    public NoticeDialog(Context context) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        mContent = new TextView(context);
        // Converts 16 dp to pixels, and the cast drops the fraction. At density 2.0 this gives 32
        // px; at 1.33 it gives 21.28, which becomes 21.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mContent.setPadding(padding, padding, padding, padding);
        scrollView.addView(mContent);
        setContentView(scrollView);
        setCanceledOnTouchOutside(true);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
