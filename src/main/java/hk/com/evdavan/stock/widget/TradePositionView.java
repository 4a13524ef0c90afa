/*
 * A LinearLayout that shows an account's profit and its cash, funds, stock value and net
 * liquidation figures. ButterKnife fills the fields in onFinishInflate, so an instance must come
 * from layout inflation, for example through inflate, before bindData is called. bindData formats
 * each amount into its label, or shows dash placeholders when there is no asset.
 */
package hk.com.evdavan.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.analytics.OrderTextHelper;
import hk.com.evdavan.stock.b.format.NumberUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Asset;
import hk.com.evdavan.stock.data.model.AssetPosition;

public class TradePositionView extends LinearLayout {
  @Bind(R.id.profit) TextView txtProfitValue;
  @Bind(R.id.profit_percent) TextView txtProfitPercent;
  @Bind(R.id.available_cashes) TextView txtCashes;
  @Bind(R.id.available_funds) TextView txtFunds;
  @Bind(R.id.stock_value) TextView txtStockValue;
  @Bind(R.id.net_liquidation) TextView txtNetLiquidation;

  public TradePositionView(Context context) {
    super(context);
  }

  public TradePositionView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TradePositionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Inflates view_trade_position attached to parent; the cast requires that layout's root to be a
   * TradePositionView.
   */
  public static TradePositionView inflate(ViewGroup parent) {
    return (TradePositionView) ViewInflater.inflateWithParent(parent, R.layout.view_trade_position);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);
  }

  public void bindData(Asset asset, AssetPosition position){
    // With no asset, only the four labels are reset; the profit fields keep whatever they showed
    // before.
    if(asset==null){
      showPlaceholders();
    }else {
      // A null position leaves the profit fields untouched, while the asset labels still update.
      if(position!=null){
        // One color, derived from the profit, tints both the value and the percentage, so the two
        // always match.
        int changeColor=OrderTextHelper.getChangeColor(position.getProfit());
        txtProfitValue.setText(NumberUtils.formatDigitsValue(2,position.getProfit()));
        txtProfitValue.setTextColor(changeColor);
        txtProfitPercent.setText(NumberUtils.formatPercentChange(position.getProfitPercent()));
        txtProfitPercent.setTextColor(changeColor);
      }
      txtCashes.setText(OrderTextHelper.formatLabel(R.string.available_cashes,asset.getAvailableCashes()));
      txtFunds.setText(OrderTextHelper.formatLabel(R.string.available_funds,asset.getAvailableFunds()));
      txtStockValue.setText(OrderTextHelper.formatLabel(R.string.stock_value,asset.getStockValue()));
      txtNetLiquidation.setText(OrderTextHelper.formatLabel(R.string.net_liquidation,asset.getNetLiquidation()));
    }
  }

  private void showPlaceholders(){
    txtCashes.setText(OrderTextHelper.getDashLabel(R.string.available_cashes));
    txtFunds.setText(OrderTextHelper.getDashLabel(R.string.available_funds));
    txtStockValue.setText(OrderTextHelper.getDashLabel(R.string.stock_value));
    txtNetLiquidation.setText(OrderTextHelper.getDashLabel(R.string.net_liquidation));
  }
}
