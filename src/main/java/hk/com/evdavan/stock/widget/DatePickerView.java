/*
 * Shows a start and end date, lets the user change either one through a date dialog, and asks a
 * listener to run a query when the range passes validation. setDates must run after inflation has
 * bound the views; it stores both Calendars, shows them formatted and wires the click handlers.
 * Each date dialog writes its result back into startDate or endDate and reports the change. The
 * query button checks isRangeValid before calling onQueryRequested.
 */
package hk.com.evdavan.stock.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.b.format.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerView extends LinearLayout {

    @Bind(R.id.start_date)        TextView txtStartDate;
    @Bind(R.id.end_date)          TextView txtEndDate;
    @Bind(R.id.query)             Button   btnQuery;

    /**
     * Current range. setDates keeps the caller's Calendar objects, while a dialog pick replaces
     * the field with a new Calendar rather than changing the old one.
     */
    private Calendar startDate;
    private Calendar endDate;
    private DateChangeListener dateListener;

    public void setOnDatePickerChangeListener(DateChangeListener dateListener) {
        this.dateListener = dateListener;
    }

    public DatePickerView(Context context) {
        super(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding here, once the child views exist, fills txtStartDate, txtEndDate and btnQuery,
        // which setDates relies on.
        ButterKnife.bind(this, this);
    }

    public void setDates(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        txtStartDate.setText(DateUtils.formatCalendar(startDate));
        txtEndDate.setText(DateUtils.formatCalendar(endDate));

        // Each date label gets its own listener, and the listener's flag chooses which end of the
        // range its dialog edits.
        txtStartDate.setOnClickListener(new DateButtonClickListener(true));
        txtEndDate.setOnClickListener(new DateButtonClickListener(false));

        btnQuery.setOnClickListener(DatePickerClickListener.create(this));
    }

    final void onQueryClick(View v) {
        // Nothing is reported when the range is invalid, because isRangeValid has already shown a
        // toast saying why.
        if (isRangeValid()) {
            if (dateListener != null) {
                dateListener.onQueryRequested();
            }
        }
    }

    public void setButtonQueryEnabled(boolean enabled) {
        btnQuery.setEnabled(enabled);
    }

    public boolean isRangeValid() {
        boolean isValid;

        // A start after the end is rejected first; equal dates pass.
        if (startDate.after(endDate)) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.history_month_invalid);
            return false;
        } else {
            // The limit is the start plus one calendar month, so a start of 10 Mar allows an end
            // up to 10 Apr and rejects 11 Apr. Calendar clamps the day, so 31 Jan plus one month
            // gives the last day of February.
            Calendar limitDate = (Calendar) startDate.clone();
            limitDate.add(Calendar.MONTH, 1);
            if (limitDate.before(endDate)) {
                isValid = false;
                StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.history_month_limit);
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    class DateButtonClickListener implements OnClickListener {
        private boolean isStart;

        public DateButtonClickListener(boolean isStartDate) {
            this.isStart = isStartDate;
        }

        @Override
        public void onClick(View v) {
            Calendar calendar = isStart ? startDate : endDate;
            // Below API 21 the theme argument is 0, so the dialog uses its default theme.
            int overrideTheme = Build.VERSION.SDK_INT >= 21 ? R.style.DialogTheme : 0;

            DatePickerDialog dialog = createDialog(calendar, getContext(), overrideTheme);
            dialog.show();
        }

        private DatePickerDialog createDialog(Calendar calendar, Context context, int overrideTheme) {
            return new DatePickerDialog(context, overrideTheme,
                                        DateSetListener.create(this),
                                        calendar.get(Calendar.YEAR),
                                        calendar.get(Calendar.MONTH),
                                        calendar.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * clear() drops the time of day and every other field, so the new Calendar is midnight of
         * the picked date. month is the zero-based value the picker supplies.
         */
        final void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.clear();
            calendar.set(year, month, day);

            if (isStart) {
                startDate = calendar;
                txtStartDate.setText(DateUtils.formatCalendar(calendar));
                if (dateListener != null) {
                    dateListener.onStartDateChanged(calendar);
                }
            } else {
                endDate = calendar;
                txtEndDate.setText(DateUtils.formatCalendar(calendar));
                if (dateListener != null) {
                    dateListener.onEndDateChanged(calendar);
                }
            }
        }
    }

    /* Public Interface */

    public interface DateChangeListener {

        void onStartDateChanged(Calendar startDate);
        void onEndDateChanged(Calendar endDate);
        void onQueryRequested();
    }

}
