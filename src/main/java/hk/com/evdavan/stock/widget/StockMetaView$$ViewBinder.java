/*
 * Wires the views of a StockMetaView layout into its fields through ButterKnife. bind looks up the
 * third-row container and nine text views by id in the given source, and unbind clears those
 * fields again. The order of ids fixed here is the index order that StockMetaView's row binders
 * write to.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class StockMetaView$$ViewBinder<T extends StockMetaView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// findRequiredView fails with the field description in its message when the id is absent,
		// so the layout must contain every id listed here.
		view = finder.findRequiredView(source, R.id.container_row3, "field 'containerRow3'");
		target.containerRow3 = finder.castView(view, R.id.container_row3, "field 'containerRow3'");

		// The list keeps argument order, so txt1 is index 0 and txt9 is index 8.
		target.txtList = ButterKnife.Finder.listOf(
			finder.<TextView>findRequiredView(source, R.id.txt1, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt2, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt3, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt4, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt5, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt6, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt7, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt8, "field 'txtList'"), 
			finder.<TextView>findRequiredView(source, R.id.txt9, "field 'txtList'"));
	}

	@Override public void unbind(T target) {
		target.containerRow3 = null;
		target.txtList = null;
	}
}
