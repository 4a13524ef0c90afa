/*
 * Collects the four position buttons into btnPositionList and reads the two highlight colors from
 * the resources of the source's context.
 */
package hk.com.evdavan.stock.widget;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class PositionSelectorView$$ViewBinder<T extends hk.com.evdavan.stock.widget.PositionSelectorView>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // PositionSelectorView indexes positionValues by this order (quarter, one third, half, full),
    // so reordering these arguments changes the values it reports.
    target.btnPositionList = ButterKnife.Finder.listOf(
        (android.widget.TextView) finder.findRequiredView(source, R.id.btn_position_quarter, "field 'btnPositionList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.btn_position_one_third, "field 'btnPositionList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.btn_position_half, "field 'btnPositionList'"),
        (android.widget.TextView) finder.findRequiredView(source, R.id.btn_position_full, "field 'btnPositionList'")
        );
    android.content.res.Resources res = finder.getContext(source).getResources();
    target.normalColor = res.getColor(R.color.grey_dark);
    target.selectedColor = res.getColor(R.color.yellow);
  }

  @Override
  public void unbind(T target) {
    // Only the list is cleared; the two color ints keep their values.
    target.btnPositionList = null;
  }
}
