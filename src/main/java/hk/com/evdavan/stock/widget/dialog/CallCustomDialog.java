/*
 * Confirmation prompt for calling a phone number. Confirm hands the stored number to
 * Navigator.dial and then dismisses, while cancel only dismisses. Views are bound and listeners
 * attached in the constructor, so the dialog is ready once it is built.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.Navigator;

public class CallCustomDialog extends Dialog {

    @Bind(R.id.cancel_call)
    TextView cancel;

    @Bind(R.id.confirm_call)
    TextView confirm;

    private String number;

    public CallCustomDialog(Context context, String number) {
        super(context, R.style.NoTitleTransDialog);
        this.number = number;
        setContentView(R.layout.dialog_cell_custom);
        // Binding must follow setContentView, because the views are looked up in the content that
        // call sets.
        ButterKnife.bind(this, this);

        setListeners();
    }

    private void setListeners() {
        cancel.setOnClickListener(CallCancelClickListener.create(this));
        confirm.setOnClickListener(CallConfirmClickListener.create(this));
    }

    final void onCancelClick(View v) {
        dismiss();
    }

    final void onConfirmClick(View v) {
        Navigator.dial(getContext(), number);
        dismiss();
    }
}
