/*
 * Binds ProtocolDetailDialog's title text, WebView content and close image from their ids in the
 * dialog's content. A missing view fails with the quoted field name, and unbind sets all three
 * back to null.
 */
package hk.com.evdavan.stock.widget.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

 public class ProtocolDetailDialog$$ViewBinder<T extends ProtocolDetailDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.protocol_detail_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.protocol_detail_title, "field 'titleView'");
    // loadContent writes straight into this field, so the WebView must be bound before that method
    // is called.
    view = finder.findRequiredView(source, R.id.web_view_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.web_view_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.protocol_detail_close, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.protocol_detail_close, "field 'closeImg'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentView = null;
    target.closeImg = null;
  }
}
