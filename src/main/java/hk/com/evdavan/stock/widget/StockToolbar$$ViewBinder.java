/*
 * Binds the StockToolbar's navigation icon, title, subtitle and two right-side action views to its
 * fields through ButterKnife, and sets them back to null in unbind.
 */
package hk.com.evdavan.stock.widget;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class StockToolbar$$ViewBinder<T extends StockToolbar> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// Each id must exist in the toolbar's layout. Otherwise findRequiredView fails with the
		// field's name, and castView fails if the view does not match the field's type.
		view = finder.findRequiredView(source, R.id.navigation_icon, "field 'imageNavIcon'");
		target.imageNavIcon = finder.castView(view, R.id.navigation_icon, "field 'imageNavIcon'");

		view = finder.findRequiredView(source, R.id.txt_title, "field 'textTitle'");
		target.textTitle = finder.castView(view, R.id.txt_title, "field 'textTitle'");

		view = finder.findRequiredView(source, R.id.txt_sub_title, "field 'textSubTitle'");
		target.textSubTitle = finder.castView(view, R.id.txt_sub_title, "field 'textSubTitle'");

		view = finder.findRequiredView(source, R.id.right_action, "field 'textRightAction'");
		target.textRightAction = finder.castView(view, R.id.right_action, "field 'textRightAction'");

		view = finder.findRequiredView(source, R.id.refresh_loading_view, "field 'refreshLoadingView'");
		target.refreshLoadingView = finder.castView(view, R.id.refresh_loading_view, "field 'refreshLoadingView'");
	}

	/**
	 * After unbind, setNavigationFull and the refresh methods would reach null fields, so unbind
	 * must come after the toolbar's last use.
	 */
	@Override public void unbind(T target) {
		target.imageNavIcon = null;
		target.textTitle = null;
		target.textSubTitle = null;
		target.textRightAction = null;
		target.refreshLoadingView = null;
	}
}
