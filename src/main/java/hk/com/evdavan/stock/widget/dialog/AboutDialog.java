/*
 * Shows an about box on the shared common layout: the tip title reads about, the heading shows the
 * app name, and the body shows the app's full version and channel. Only the OK button stays
 * visible, and it dismisses the dialog.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.content.Context;
import android.view.View;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.util.AppInfoUtils;

public class AboutDialog extends CommonDialog {

    public AboutDialog(Context context) {
        super(context);
        setupContent();
    }

    private void setupContent() {
        txtTipTitle.setText(R.string.about);
        txtDialogTitle.setText(R.string.app_name);
        Context context = getContext();
        String version = AppInfoUtils.getFullVersion(context);
        String channel = AppInfoUtils.getChannel(context);
        // about_format receives the version and then the channel as its two format arguments.
        String content = String.format(context.getString(R.string.about_format), version, channel);
        txtDialogContent.setText(content);
        btnOk.setOnClickListener(AboutDialogClickListener.create(this));
        btnCancel.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
    }

    final void onOkClick(View v) {
        dismiss();
    }
}
