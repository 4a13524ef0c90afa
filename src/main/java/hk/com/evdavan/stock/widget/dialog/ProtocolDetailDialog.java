/*
 * Shows a titled HTML document in a WebView with a close image. Callers set the title and content
 * after construction. Closing dismisses the dialog and then calls the supplied confirm listener,
 * so closing counts as confirming.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.DialogUtils;

public class ProtocolDetailDialog extends Dialog {

    private DialogUtils.ConfirmListener listener;

    @Bind(R.id.protocol_detail_title)
    TextView titleView;

    @Bind(R.id.web_view_content)
    WebView contentView;

    @Bind(R.id.protocol_detail_close)
    ImageView closeImg;

    public ProtocolDetailDialog(Context context, DialogUtils.ConfirmListener listener) {
        super(context, R.style.NoTitleTransDialog);

        setContentView(R.layout.dialog_protocol_detail);
        this.listener = listener;
        ButterKnife.bind(this, this);

        setListeners();

    }

    /**
     * A String argument selects this overload over Dialog.setTitle(CharSequence), so the text goes
     * into the layout's title view rather than the window title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void loadContent(String content) {
        // With the asset base URL, relative links and resources in the HTML resolve against the
        // app's assets.
        contentView.loadDataWithBaseURL("file:///android_asset/",
                content,
                "text/html", "UTF-8", null);
    }

    private void setListeners() {
        closeImg.setOnClickListener(ProtocolCloseClickListener.create(this));
    }

    void onCloseClick(View v) {
        dismiss();
        listener.onConfirm();
    }
}
