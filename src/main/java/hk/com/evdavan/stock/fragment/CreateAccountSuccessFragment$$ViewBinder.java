/*
 * Binds the success fragment's two container fields by id through the Finder, each lookup required
 * and cast to the field's type. On unbind it sets both back to null, so the fragment keeps no view
 * references.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class CreateAccountSuccessFragment$$ViewBinder<T extends CreateAccountSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_account_container, "field 'createContainer'");
    target.createContainer = finder.castView(view, R.id.create_account_container, "field 'createContainer'");
    view = finder.findRequiredView(source, R.id.modify_account_container, "field 'modifyContainer'");
    target.modifyContainer = finder.castView(view, R.id.modify_account_container, "field 'modifyContainer'");
  }

  @Override
  public void unbind(T target) {
    target.createContainer = null;
    target.modifyContainer = null;
  }
}
