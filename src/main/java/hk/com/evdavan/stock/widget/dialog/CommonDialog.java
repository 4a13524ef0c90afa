/*
 * Abstract base for simple dialogs that share the dialog_common layout: two title views, a content
 * view, and cancel and OK buttons. The views are bound here, so subclasses can configure them once
 * super returns, as AboutDialog does.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public abstract class CommonDialog extends Dialog {

    @Bind(R.id.txt_tip_title)
    TextView txtTipTitle;

    @Bind(R.id.txt_dialog_title)
    TextView txtDialogTitle;

    @Bind(R.id.txt_dialog_content)
    TextView txtDialogContent;

    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Bind(R.id.btn_ok)
    Button btnOk;

    public CommonDialog(Context context) {
        super(context, R.style.NoTitleTransDialog);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this, this);
    }
}
