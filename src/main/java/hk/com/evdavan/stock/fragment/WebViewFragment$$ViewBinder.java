/*
 * Binds WebViewFragment's toolbar, container and WebView fields to the views with the matching ids
 * in the source, using findRequiredView so a missing id fails during bind with the field named.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view_container, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.web_view_container, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.web_view_content, "field 'webViewContent'");
    target.webViewContent = finder.castView(view, R.id.web_view_content, "field 'webViewContent'");
  }

  /**
   * Nulls every bound field so the fragment holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.webViewContainer = null;
    target.webViewContent = null;
  }
}
