/*
 * Binds eight views from the chart container layout to ChartContainerFragment's fields, and unbind
 * clears the same eight fields. ChartContainerFragment.onCreateView binds straight after
 * inflating, and its header and tab setup then read these fields.
 */
package hk.com.evdavan.stock.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.NoSwipeViewPager;

// Generated code from Butter Knife. Do not modify!
public class ChartContainerFragment$$ViewBinder<T extends ChartContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the field if the id is missing, so a layout without
    // one of these views fails during binding.
    view = finder.findRequiredView(source, R.id.stock_meta_container, "field 'stockMetaContainer'");
    target.stockMetaContainer = finder.castView(view, R.id.stock_meta_container, "field 'stockMetaContainer'");
    view = finder.findRequiredView(source, R.id.stock_name_code, "field 'stockNameAndCode'");
    target.stockNameAndCode = finder.castView(view, R.id.stock_name_code, "field 'stockNameAndCode'");
    view = finder.findRequiredView(source, R.id.price_percent, "field 'txtPriceAndPercent'");
    target.txtPriceAndPercent = finder.castView(view, R.id.price_percent, "field 'txtPriceAndPercent'");
    view = finder.findRequiredView(source, R.id.server_time, "field 'txtServerTime'");
    target.txtServerTime = finder.castView(view, R.id.server_time, "field 'txtServerTime'");
    view = finder.findRequiredView(source, R.id.close_window, "field 'btnCloseWindow'");
    target.btnCloseWindow = finder.castView(view, R.id.close_window, "field 'btnCloseWindow'");
    view = finder.findRequiredView(source, R.id.highlight_marker_view, "field 'txtHighlightMarker'");
    target.txtHighlightMarker = finder.castView(view, R.id.highlight_marker_view, "field 'txtHighlightMarker'");
    // castView fails with an error naming the field if the view at this id is not a
    // NoSwipeViewPager, and likewise for the other typed fields.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.sliding_tabs, "field 'tabLayout'");
  }

  /**
   * Nulling the fields drops the fragment's hold on its views; the fragment must not touch them
   * again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.stockMetaContainer = null;
    target.stockNameAndCode = null;
    target.txtPriceAndPercent = null;
    target.txtServerTime = null;
    target.btnCloseWindow = null;
    target.txtHighlightMarker = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
