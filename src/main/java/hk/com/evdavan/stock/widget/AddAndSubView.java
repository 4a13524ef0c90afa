/*
 * Numeric stepper made of an EditText between two image buttons, where the value is kept in the
 * number field and NaN means empty. Typing updates the value through a text watcher that also
 * notifies the listener; the buttons step it by 0.01, or 0.001 at three digits, never below zero,
 * and rewrite the text. setFilterAndText limits input to the given decimals, formats the value and
 * rebinds the button listeners. onFinishInflate binds the views and attaches the watcher, so it
 * must run before any other method.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.util.DoubleUtils;
import hk.com.evdavan.stock.util.LongPressRepeater;
import hk.com.evdavan.stock.widget.numeric.DecimalInputFilter;
import hk.com.evdavan.stock.widget.listener.SimpleTextWatcher;

import java.util.Locale;

public class AddAndSubView extends LinearLayout {

    @Bind(R.id.add)
    ImageView btnAdd;

    @Bind(R.id.sub)
    ImageView btnSub;

    @Bind(R.id.number)
    EditText txtNumber;

    private double number;

    /**
     * Decimal places used by setNumber; only 2 and 3 behave differently, and any other value
     * formats with three decimals yet steps by 0.01.
     */
    private int digits = 2;

    private OnNumberChangedListener numberChangedListener;

    public interface OnNumberChangedListener {
        void onNumberChanged(double number);
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddAndSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        this.number = Double.NaN;

        addTextWatcher();
        LongPressRepeater.attachRepeatClick(btnAdd);
        LongPressRepeater.attachRepeatClick(btnSub);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.btnAdd.setEnabled(enabled);
        this.btnSub.setEnabled(enabled);
        this.txtNumber.setEnabled(enabled);
    }

    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        this.numberChangedListener = listener;
    }

    public void clearNumber() {
        number = Double.NaN;
        txtNumber.setText("");
    }

    public void setNumber(double number) {
        this.number = number;
        setFilterAndText(digits);
    }

    public void refreshNumber() {
        setNumber(number);
    }

    public double getNumber() {
        return this.number;
    }

    public boolean isValidNumber() {
        // Valid means a value is present and not near zero, so both an empty field and 0.00 count
        // as invalid.
        return !(Double.isNaN(number) || DoubleUtils.isNearZero(number));
    }

    private void addToNumber(double value) {
        // Example at two digits: NaN becomes 0, and adding 0.01 gives 0.01; from 0.00 a minus step
        // gives -0.01, which is floored back to 0.
        if (Double.isNaN(number)) number = 0d;
        number += value;
        if (number < 0d) number = 0d;

        // setNumber rewrites the text, which fires the watcher, so the stored value ends up as the
        // number parsed back from the formatted text and the listener is told of it.
        setNumber(number);
    }

    private void addTextWatcher() {
        txtNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    number = Double.NaN;
                } else {
                    try {
                        number = Double.parseDouble(s.toString());
                        if (numberChangedListener != null) {
                            numberChangedListener.onNumberChanged(number);
                        }
                    } catch (NumberFormatException e) {
                        final Context context = getContext();
                        if (context != null) {
                            StockApplication.getInstance()
                                    .getWidgetHelper()
                                    .showMessage(context, R.string.error_number_format);
                        }
                    }
                }
            }
        });
    }

    public void setFilterAndText(int digits) {
        txtNumber.setFilters(DecimalInputFilter.createFilters(digits));

        // For example 1.5 reads 1.50 at two digits and 1.500 otherwise; Locale.US keeps a dot as
        // the decimal mark.
        final String fmt = digits == 2 ? "%.2f" : "%.3f";
        txtNumber.setText(String.format(Locale.US, fmt, number));

        setOnClickListener(digits);
    }

    private void setOnClickListener(final int digits) {
        btnAdd.setOnClickListener(AddAndSubDecrementListener.create(this, digits));
        btnSub.setOnClickListener(AddAndSubIncrementListener.create(this, digits));
    }

    final void onAddClick(int digits, View v) {
        addToNumber(digits == 3 ? 0.001 : 0.01);
    }

    final void onSubClick(int digits, View v) {
        addToNumber(-(digits == 3 ? 0.001 : 0.01));
    }

}
