/*
 * Text view that applies a custom font from its layout attributes through the application's font
 * manager. The constructor without attributes leaves the default font, because it has no font
 * attribute to read.
 */
package hk.com.evdavan.stock.widget.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import hk.com.evdavan.stock.StockApplication;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Skips the lookup in layout-editor preview, where no running application instance exists.
        if (!isInEditMode()) {
            StockApplication.getInstance().getFontManager().applyFont(context, attributeSet, this);
        }
    }

    public CustomFontTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        if (!isInEditMode()) {
            StockApplication.getInstance().getFontManager().applyFont(context, attributeSet, this);
        }
    }
}
