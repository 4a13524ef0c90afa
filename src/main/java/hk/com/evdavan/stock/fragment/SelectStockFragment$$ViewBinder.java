/*
 * Fills the thirteen view fields of a SelectStockFragment from a view hierarchy, and clears them
 * again. bind looks up each view by its layout id and casts it to the type of its field. unbind
 * sets the same fields back to null. The strings passed with each lookup name the fragment field
 * involved, so a failed lookup or cast points straight at the field that could not be filled.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

/**
 * Works for any subclass of SelectStockFragment through T, because it only touches the
 * package-visible fields that the fragment declares.
 */
public class SelectStockFragment$$ViewBinder<T extends hk.com.evdavan.stock.fragment.SelectStockFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView throws, quoting the field
        // description, when the id is absent from source. castView then casts the view to the
        // declared type of the target field, so a layout widget of the wrong class fails here
        // rather than at first use.
        View view;
        view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'pullRefurbishView'");
        target.pullRefurbishView = finder.castView(view, R.id.pull_to_refresh, "field 'pullRefurbishView'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.price_title_id, "field 'priceTitleText'");
        target.priceTitleText = finder.castView(view, R.id.price_title_id, "field 'priceTitleText'");
        view = finder.findRequiredView(source, R.id.range_title_id, "field 'rangTitleText'");
        target.rangTitleText = finder.castView(view, R.id.range_title_id, "field 'rangTitleText'");
        view = finder.findRequiredView(source, R.id.select_no_data_id, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.select_no_data_id, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.select_had_data_id, "field 'fullView'");
        target.fullView = finder.castView(view, R.id.select_had_data_id, "field 'fullView'");
        view = finder.findRequiredView(source, R.id.select_not_data_to_add, "field 'emptyAddView'");
        target.emptyAddView = finder.castView(view, R.id.select_not_data_to_add, "field 'emptyAddView'");
        view = finder.findRequiredView(source, R.id.head_left_text, "field 'headLeftText'");
        target.headLeftText = finder.castView(view, R.id.head_left_text, "field 'headLeftText'");
        view = finder.findRequiredView(source, R.id.head_right_text, "field 'headRightText'");
        target.headRightText = finder.castView(view, R.id.head_right_text, "field 'headRightText'");
        view = finder.findRequiredView(source, R.id.head_right_image, "field 'headRightImg'");
        target.headRightImg = finder.castView(view, R.id.head_right_image, "field 'headRightImg'");
        view = finder.findRequiredView(source, R.id.select_info_flag_sort, "field 'sortTitle'");
        target.sortTitle = finder.castView(view, R.id.select_info_flag_sort, "field 'sortTitle'");
        view = finder.findRequiredView(source, R.id.select_info_flag_drag, "field 'dragTitle'");
        target.dragTitle = finder.castView(view, R.id.select_info_flag_drag, "field 'dragTitle'");
        view = finder.findRequiredView(source, R.id.refresh_loading_view, "field 'refreshContainer'");
        target.refreshContainer = finder.castView(view, R.id.refresh_loading_view, "field 'refreshContainer'");
    }

    /**
     * Nulls the same thirteen fields that bind sets. After this runs, any fragment method that
     * dereferences them without a check, such as showEmpty or setEditMode, would throw
     * NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.pullRefurbishView = null;
        target.listView = null;
        target.priceTitleText = null;
        target.rangTitleText = null;
        target.emptyView = null;
        target.fullView = null;
        target.emptyAddView = null;
        target.headLeftText = null;
        target.headRightText = null;
        target.headRightImg = null;
        target.sortTitle = null;
        target.dragTitle = null;
        target.refreshContainer = null;
    }
}
