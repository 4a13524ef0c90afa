/*
 * Binds seven views from the inflated layout to the matching package-visible fields of a
 * BuildAccountFragment, casting each to the field's type, and unbind clears the same seven fields.
 * BuildAccountFragment.onCreateView calls ButterKnife.bind right after inflating, before
 * setupClickListeners reads the containers, so the fields are set before any listener is attached.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

// Generated code from Butter Knife. Do not modify!
public class BuildAccountFragment$$ViewBinder<T extends BuildAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error: Butter Knife's findRequiredView throws if the
    // id is absent from the layout, so binding fails at once instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.checkbox_shanghai_account, "field 'shCheckBox'");
    target.shCheckBox = finder.castView(view, R.id.checkbox_shanghai_account, "field 'shCheckBox'");
    view = finder.findRequiredView(source, R.id.checkbox_shenzhen_account, "field 'szCheckBox'");
    target.szCheckBox = finder.castView(view, R.id.checkbox_shenzhen_account, "field 'szCheckBox'");
    view = finder.findRequiredView(source, R.id.build_account_sh_container, "field 'shContainer'");
    target.shContainer = finder.castView(view, R.id.build_account_sh_container, "field 'shContainer'");
    view = finder.findRequiredView(source, R.id.build_account_sz_container, "field 'szContainer'");
    target.szContainer = finder.castView(view, R.id.build_account_sz_container, "field 'szContainer'");
    view = finder.findRequiredView(source, R.id.build_account_protocol_container, "field 'proSelectContainer'");
    target.proSelectContainer = finder.castView(view, R.id.build_account_protocol_container, "field 'proSelectContainer'");
    view = finder.findRequiredView(source, R.id.checkbox_agree_protocol_account, "field 'protocolBox'");
    target.protocolBox = finder.castView(view, R.id.checkbox_agree_protocol_account, "field 'protocolBox'");
    view = finder.findRequiredView(source, R.id.container_protocol, "field 'protocolContainer'");
    target.protocolContainer = finder.castView(view, R.id.container_protocol, "field 'protocolContainer'");
  }

  /**
   * Nulling the fields drops the fragment's references to its views; any later use of them throws
   * NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.shCheckBox = null;
    target.szCheckBox = null;
    target.shContainer = null;
    target.szContainer = null;
    target.proSelectContainer = null;
    target.protocolBox = null;
    target.protocolContainer = null;
  }
}
