/*
 * Finds the view with id content in the source, checks that it is a TextView and stores it in
 * txtContent; unbind sets the field back to null.
 */
package hk.com.evdavan.stock.widget;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class ListItemSimpleTextView$$ViewBinder<T extends hk.com.evdavan.stock.widget.ListItemSimpleTextView>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.txtContent = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(
        source, R.id.content, "field 'txtContent'"), R.id.content, "field 'txtContent'");
  }

  @Override
  public void unbind(T target) {
    target.txtContent = null;
  }
}
