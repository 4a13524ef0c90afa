/*
 * Binds WebViewBaseFragment's four view fields to the views with the matching resource ids in the
 * given source, and clears them again on unbind. Each lookup uses findRequiredView, so a layout
 * that lacks one of these ids fails during bind with a message naming the field, rather than
 * leaving that field null.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class WebViewBaseFragment$$ViewBinder<T extends WebViewBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_main, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view_content, "field 'webViewContent'");
    target.webViewContent = finder.castView(view, R.id.web_view_content, "field 'webViewContent'");
    view = finder.findRequiredView(source, R.id.web_view_root_id, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.web_view_root_id, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.webview_container_id, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.webview_container_id, "field 'webViewContainer'");
  }

  /**
   * Nulls every bound field so the fragment holds no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.webViewContent = null;
    target.rootView = null;
    target.webViewContainer = null;
  }
}
