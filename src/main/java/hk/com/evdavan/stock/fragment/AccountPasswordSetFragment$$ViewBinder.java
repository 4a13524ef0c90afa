/*
 * Butter Knife binder that fills the view fields of AccountPasswordSetFragment from its inflated
 * layout and clears them again. bind and unbind cover the same ten fields, so the two methods must
 * stay in step whenever a bound field is added or removed.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class AccountPasswordSetFragment$$ViewBinder<T extends AccountPasswordSetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView looks the id up in source and fails with an error
   * naming the quoted field if it is absent. castView then casts the view to the field's declared
   * type and fails the same way on a type mismatch. The view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_password_trade_text, "field 'tradeText'");
    target.tradeText = finder.castView(view, R.id.set_password_trade_text, "field 'tradeText'");
    view = finder.findRequiredView(source, R.id.set_password_trade_asset_text, "field 'tradeAssetText'");
    target.tradeAssetText = finder.castView(view, R.id.set_password_trade_asset_text, "field 'tradeAssetText'");
    view = finder.findRequiredView(source, R.id.set_password_asset_text, "field 'assetText'");
    target.assetText = finder.castView(view, R.id.set_password_asset_text, "field 'assetText'");
    view = finder.findRequiredView(source, R.id.trade, "field 'etTrade'");
    target.etTrade = finder.castView(view, R.id.trade, "field 'etTrade'");
    view = finder.findRequiredView(source, R.id.trade_repeat, "field 'etTradeRepeat'");
    target.etTradeRepeat = finder.castView(view, R.id.trade_repeat, "field 'etTradeRepeat'");
    view = finder.findRequiredView(source, R.id.asset, "field 'etAssert'");
    target.etAssert = finder.castView(view, R.id.asset, "field 'etAssert'");
    view = finder.findRequiredView(source, R.id.asset_repeat, "field 'etAssetRepeat'");
    target.etAssetRepeat = finder.castView(view, R.id.asset_repeat, "field 'etAssetRepeat'");
    view = finder.findRequiredView(source, R.id.password_trade_asset_equals, "field 'setCheckbox'");
    target.setCheckbox = finder.castView(view, R.id.password_trade_asset_equals, "field 'setCheckbox'");
    view = finder.findRequiredView(source, R.id.password_asset_set_container, "field 'showAssetSet'");
    target.showAssetSet = finder.castView(view, R.id.password_asset_set_container, "field 'showAssetSet'");
    view = finder.findRequiredView(source, R.id.set_password_select_container, "field 'equalsContainer'");
    target.equalsContainer = finder.castView(view, R.id.set_password_select_container, "field 'equalsContainer'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views it no longer shows. After
   * this the fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tradeText = null;
    target.tradeAssetText = null;
    target.assetText = null;
    target.etTrade = null;
    target.etTradeRepeat = null;
    target.etAssert = null;
    target.etAssetRepeat = null;
    target.setCheckbox = null;
    target.showAssetSet = null;
    target.equalsContainer = null;
  }
}
