/*
 * Fills the 23 view fields of TradeOrderDetailFragment from its inflated layout and nulls them
 * again. bind walks the ids in a fixed order, finding each view and casting it to the field's
 * declared type. unbind clears exactly the same fields in the same order, so both methods must be
 * edited together whenever a field is added or removed.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class TradeOrderDetailFragment$$ViewBinder<T extends TradeOrderDetailFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the inflated root passed to ButterKnife.bind(this, view). Any id missing from
     * fragment_trade_order_detail makes findRequiredView throw with the quoted field description,
     * so the layout and this list must stay in step.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar must be a StockToolbar in the layout, since castView casts to the field type
        // and fails on any other class.
        view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.order_detail_id, "field 'txtOrderId'");
        target.txtOrderId = finder.castView(view, R.id.order_detail_id, "field 'txtOrderId'");
        view = finder.findRequiredView(source, R.id.order_detail_date, "field 'txtOrderDate'");
        target.txtOrderDate = finder.castView(view, R.id.order_detail_date, "field 'txtOrderDate'");
        view = finder.findRequiredView(source, R.id.order_detail_time, "field 'txtOrderTime'");
        target.txtOrderTime = finder.castView(view, R.id.order_detail_time, "field 'txtOrderTime'");
        view = finder.findRequiredView(source, R.id.order_detail_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.order_detail_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.order_detail_symbol, "field 'txtSymbol'");
        target.txtSymbol = finder.castView(view, R.id.order_detail_symbol, "field 'txtSymbol'");
        view = finder.findRequiredView(source, R.id.order_detail_status, "field 'txtStatus'");
        target.txtStatus = finder.castView(view, R.id.order_detail_status, "field 'txtStatus'");
        // txtDire receives its direction text later, through OrderTextHelper.setOrderDirection.
        view = finder.findRequiredView(source, R.id.order_detail_bs_direction, "field 'txtDire'");
        target.txtDire = finder.castView(view, R.id.order_detail_bs_direction, "field 'txtDire'");
        view = finder.findRequiredView(source, R.id.order_detail_order_type, "field 'txtOrderType'");
        target.txtOrderType = finder.castView(view, R.id.order_detail_order_type, "field 'txtOrderType'");
        view = finder.findRequiredView(source, R.id.order_detail_business_type, "field 'txtBusinessType'");
        target.txtBusinessType = finder.castView(view, R.id.order_detail_business_type, "field 'txtBusinessType'");
        view = finder.findRequiredView(source, R.id.order_business_price_num, "field 'txtBusinessPriceNum'");
        target.txtBusinessPriceNum = finder.castView(view, R.id.order_business_price_num, "field 'txtBusinessPriceNum'");
        view = finder.findRequiredView(source, R.id.order_entrust_price_num, "field 'txtEntrustPriceNum'");
        target.txtEntrustPriceNum = finder.castView(view, R.id.order_entrust_price_num, "field 'txtEntrustPriceNum'");
        // These four rows are containers rather than text, and the fragment hides them whole with
        // View.GONE. Their views must match the declared LinearLayout, LinearLayout, LinearLayout
        // and RelativeLayout types.
        view = finder.findRequiredView(source, R.id.order_layout_business_price, "field 'layBusinessPrice'");
        target.layBusinessPrice = finder.castView(view, R.id.order_layout_business_price, "field 'layBusinessPrice'");
        view = finder.findRequiredView(source, R.id.order_layout_entrust_price, "field 'layEntrustPrice'");
        target.layEntrustPrice = finder.castView(view, R.id.order_layout_entrust_price, "field 'layEntrustPrice'");
        view = finder.findRequiredView(source, R.id.order_detail_count, "field 'layCount'");
        target.layCount = finder.castView(view, R.id.order_detail_count, "field 'layCount'");
        view = finder.findRequiredView(source, R.id.order_detail_clear_balance, "field 'layClearBalance'");
        target.layClearBalance = finder.castView(view, R.id.order_detail_clear_balance, "field 'layClearBalance'");
        view = finder.findRequiredView(source, R.id.order_detail_count_num, "field 'txtCountNum'");
        target.txtCountNum = finder.castView(view, R.id.order_detail_count_num, "field 'txtCountNum'");
        view = finder.findRequiredView(source, R.id.order_detail_deal_count_num, "field 'txtDealCountNum'");
        target.txtDealCountNum = finder.castView(view, R.id.order_detail_deal_count_num, "field 'txtDealCountNum'");
        // layDealCount is the row the fragment hides when the order has no deal count.
        view = finder.findRequiredView(source, R.id.order_layout_deal_count, "field 'layDealCount'");
        target.layDealCount = finder.castView(view, R.id.order_layout_deal_count, "field 'layDealCount'");
        // btnCancel must be a Button, as the fragment sets its text, enabled state and click
        // listener.
        view = finder.findRequiredView(source, R.id.order_detail_cancel_btn, "field 'btnCancel'");
        target.btnCancel = finder.castView(view, R.id.order_detail_cancel_btn, "field 'btnCancel'");
        // This id carries a history_detail prefix, but it must still exist in the order detail
        // layout, because every lookup here is required.
        view = finder.findRequiredView(source, R.id.history_detail_clear_balance_num, "field 'txtClearBalanceNum'");
        target.txtClearBalanceNum = finder.castView(view, R.id.history_detail_clear_balance_num, "field 'txtClearBalanceNum'");
        // txtBottom and txtAboveBottom hold the footer lines: stock account, abandon info or
        // entrust type, depending on the order.
        view = finder.findRequiredView(source, R.id.text_bottom, "field 'txtBottom'");
        target.txtBottom = finder.castView(view, R.id.text_bottom, "field 'txtBottom'");
        view = finder.findRequiredView(source, R.id.text_above_bottom, "field 'txtAboveBottom'");
        target.txtAboveBottom = finder.castView(view, R.id.text_above_bottom, "field 'txtAboveBottom'");
    }

    /**
     * Dropping each reference lets the destroyed view hierarchy be collected. Any field read after
     * this point is null, so fragment code that touches views must not run once unbind has been
     * called.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.txtOrderId = null;
        target.txtOrderDate = null;
        target.txtOrderTime = null;
        target.txtName = null;
        target.txtSymbol = null;
        target.txtStatus = null;
        target.txtDire = null;
        target.txtOrderType = null;
        target.txtBusinessType = null;
        target.txtBusinessPriceNum = null;
        target.txtEntrustPriceNum = null;
        target.layBusinessPrice = null;
        target.layEntrustPrice = null;
        target.layCount = null;
        target.layClearBalance = null;
        target.txtCountNum = null;
        target.txtDealCountNum = null;
        target.layDealCount = null;
        target.btnCancel = null;
        target.txtClearBalanceNum = null;
        target.txtBottom = null;
        target.txtAboveBottom = null;
    }
}
