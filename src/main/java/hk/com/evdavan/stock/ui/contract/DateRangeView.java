/*
 * Adds a settable start and end date to paged loading; OrderHistoryPresenter reads both when
 * building each request.
 */
package hk.com.evdavan.stock.ui.contract;

import java.util.Calendar;

public interface DateRangeView extends Controllable {
    void setStartDate(Calendar date);
    void setEndDate(Calendar date);
    Calendar getStartDate();
    Calendar getEndDate();
}
