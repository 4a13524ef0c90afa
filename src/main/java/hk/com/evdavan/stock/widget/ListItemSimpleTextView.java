/*
 * A list row holding one text view, whose text is set either directly or from a string resource.
 * inflate creates it under a parent, and onFinishInflate binds txtContent before either setContent
 * can be used.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.ViewInflater;

public class ListItemSimpleTextView extends LinearLayout {

    @Bind(R.id.content) TextView txtContent;

    public ListItemSimpleTextView(Context context) {
        super(context);
    }

    public ListItemSimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemSimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ListItemSimpleTextView inflate(ViewGroup parent) {
        // The layout's root must be this class, or the cast fails.
        return (ListItemSimpleTextView) ViewInflater.inflateWithParent(parent, R.layout.list_item_common_simple_text_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void setContent(String content) {
        txtContent.setText(content);
    }

    /**
     * The string is read through the application context rather than this view's context, and an
     * unknown resId throws from getString.
     */
    public void setContent(int resId) {
        Context context = StockApplication.getInstance().getApplicationContext();
        String content = context.getString(resId);
        setContent(content);
    }
}
