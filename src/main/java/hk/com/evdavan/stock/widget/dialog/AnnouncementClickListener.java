/*
 * Named click listener that forwards the announcement's OK click to AnnouncementDialog.onOkClick,
 * which dismisses it; instances are built only through create.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;

final class AnnouncementClickListener implements View.OnClickListener {
    private final AnnouncementDialog dialog;

    private AnnouncementClickListener(AnnouncementDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(AnnouncementDialog dialog) {
        return new AnnouncementClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onOkClick(v);
    }
}
