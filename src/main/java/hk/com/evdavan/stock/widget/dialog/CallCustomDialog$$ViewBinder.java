/*
 * Looks up the cancel_call and confirm_call views in the dialog's content and assigns them to the
 * cancel and confirm fields. A required view that is missing raises an error naming the quoted
 * field, and unbind sets both fields back to null.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

 public class CallCustomDialog$$ViewBinder<T extends CallCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_call, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel_call, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.confirm_call, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm_call, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    target.cancel = null;
    target.confirm = null;
  }
}
