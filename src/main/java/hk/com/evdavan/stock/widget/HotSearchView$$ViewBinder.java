/*
 * Gathers the nine text views with ids txt1 to txt9 into the target's txtList in that order, and
 * sets the list back to null on unbind.
 */
package hk.com.evdavan.stock.widget;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class HotSearchView$$ViewBinder<T extends hk.com.evdavan.stock.widget.HotSearchView>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // List order follows the argument order, so item i of txtList is the view with id txt(i+1),
    // and HotSearchView pairs each index with the quote at the same index. Each lookup fails with
    // the quoted description when its id is missing.
    target.txtList = ButterKnife.Finder.listOf(
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt1, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt2, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt3, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt4, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt5, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt6, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt7, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt8, "field 'txtList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.txt9, "field 'txtList'")
        );
  }

  @Override
  public void unbind(T target) {
    target.txtList = null;
  }
}
