/*
 * Announcement box on the common layout whose body is rendered from HTML with tappable links. The
 * constructor only builds the layout, and showAnnouncement fills the views and wires OK, so until
 * it runs OK has no listener.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import hk.com.evdavan.stock.R;

public class AnnouncementDialog extends CommonDialog {
    public AnnouncementDialog(Context context) {
        super(context);
    }

    public void showAnnouncement(String content) {
        txtTipTitle.setText(R.string.announcement);
        txtDialogTitle.setVisibility(View.GONE);
        txtDialogContent.setText(Html.fromHtml(content));
        // LinkMovementMethod lets the links in the rendered HTML respond to taps.
        txtDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        btnOk.setOnClickListener(AnnouncementClickListener.create(this));
        btnCancel.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
    }

    final void onOkClick(View v) {
        dismiss();
    }
}
