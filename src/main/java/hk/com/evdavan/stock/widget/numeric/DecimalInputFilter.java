/*
 * Input filters that accept an edit only if the resulting text is a decimal with at most two or
 * three fraction digits; createFilters picks the subclass, and filter checks each edit against
 * that subclass's pattern.
 */
package hk.com.evdavan.stock.widget.numeric;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public abstract class DecimalInputFilter implements InputFilter {

    private static class TwoDigitFilter extends DecimalInputFilter {

        /**
         * Accepts digits with an optional point and up to two decimals, the empty string, or a
         * lone point: "12.", "" and "." pass, while "12.345" and ".5" fail.
         */
        private static final Pattern PATTERN = Pattern.compile("[0-9]+((\\.[0-9]{0,2})?)||(\\.)?");

        @Override
        protected Pattern pattern() {
            return PATTERN;
        }
    }

    private static class ThreeDigitFilter extends DecimalInputFilter {

        private static final Pattern PATTERN = Pattern.compile("[0-9]+((\\.[0-9]{0,3})?)||(\\.)?");

        @Override
        protected Pattern pattern() {
            return PATTERN;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit; returning null keeps the edit and ""
        // discards it. Typing 5 into "12.34" gives "12.345", which the two-digit filter rejects.
        String source2check = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return pattern().matcher(source2check).matches() ? null : "";
    }

    protected abstract Pattern pattern();

    /**
     * Only 2 and 3 are accepted; any other count throws IllegalArgumentException.
     */
    public static InputFilter[] createFilters(int numofDecimals) {
        switch (numofDecimals) {
            case 2:
                return new InputFilter[]{new TwoDigitFilter()};
            case 3:
                return new InputFilter[]{new ThreeDigitFilter()};
            default:
                throw new IllegalArgumentException("digits should be 2 or 3");
        }
    }
}
