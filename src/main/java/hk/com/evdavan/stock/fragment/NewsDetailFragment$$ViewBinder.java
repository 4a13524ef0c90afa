/*
 * Looks up the toolbar, title, description and web view of NewsDetailFragment's layout by id,
 * casts each view to its field's type and stores it on the fragment. unbind sets the same four
 * fields back to null. A missing or wrongly typed view makes bind fail, with the quoted field name
 * in the error.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.widget.StockToolbar;

public class NewsDetailFragment$$ViewBinder<T extends NewsDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_main, "field 'toolbar'"), R.id.toolbar_main, "field 'toolbar'");
        target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'txtTitle'"), R.id.title, "field 'txtTitle'");
        target.txtDesc = finder.castView((View) finder.findRequiredView(source, R.id.desc, "field 'txtDesc'"), R.id.desc, "field 'txtDesc'");
        target.webViewContent = finder.castView((View) finder.findRequiredView(source, R.id.web_view_content, "field 'webViewContent'"), R.id.web_view_content, "field 'webViewContent'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.txtTitle = null;
        target.txtDesc = null;
        target.webViewContent = null;
      }
}
