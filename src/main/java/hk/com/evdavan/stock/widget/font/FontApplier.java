/*
 * Applies a bundled font to text views from a layout attribute. applyFont reads a font index from
 * the CustomFontTextView styleable, maps it to a FontType entry, and sets the loaded typeface only
 * on views whose current style is plain. Typefaces are created from assets once per FontType and
 * kept in a map for reuse.
 */
package hk.com.evdavan.stock.widget.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;

import java.util.HashMap;
import java.util.Map;

public class FontApplier {
    private Context context;
    /**
     * Cache of created typefaces, filled lazily by loadTypeface.
     */
    private Map<FontType, Typeface> typefaces;

    public enum FontType {
        ROBOTO_LIGHT("fonts/Roboto-Light.ttf");

        private String path;

        FontType(String path) {
            this.path = path;
        }
    }

    public FontApplier(Context context) {
        this.context = context;
        typefaces = new HashMap<>();
    }

    public void applyFont(Context context, AttributeSet attributeSet, TextView tv) {
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CustomFontTextView, 0, 0);
        // Reads index 0 of the styleable array and defaults to 0 when the attribute is absent, so
        // an unmarked view gets ROBOTO_LIGHT.
        int fontId = array.getInteger(0, 0);
        // The array is recycled right after the read, since only the one integer is needed.
        array.recycle();

        // Views already styled bold or italic keep their typeface.
        if (tv.getTypeface() == null || tv.getTypeface().getStyle() == Typeface.NORMAL) {
            // Out-of-range ids are ignored: with one entry only 0 passes, so 1 or -1 leaves the
            // view unchanged.
            if (fontId >= 0 && fontId < FontType.values().length) {
                FontType font = FontType.values()[fontId];
                Typeface tf = StockApplication.getInstance().getFontManager().loadTypeface(font);
                if (tf != null) {
                    tv.setTypeface(tf);
                }
            }
        }
    }

    private Typeface loadTypeface(FontType type) {
        Typeface tf = typefaces.get(type);
        // The first request for a type reads the asset and stores it, and later requests return
        // the same Typeface object.
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), type.path);
            typefaces.put(type, tf);
        }
        return tf;
    }
}
