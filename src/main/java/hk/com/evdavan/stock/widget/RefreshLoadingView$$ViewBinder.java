/*
 * Looks up the refresh image and the circular progress view by id in the source, checks each
 * view's type and stores them on the target; unbind sets both fields to null.
 */
package hk.com.evdavan.stock.widget;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class RefreshLoadingView$$ViewBinder<T extends hk.com.evdavan.stock.widget.RefreshLoadingView>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageRefresh = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(
        source, R.id.image_refresh, "field 'imageRefresh'"), R.id.image_refresh, "field 'imageRefresh'");
    // A missing id makes findRequiredView fail with the quoted field description.
    target.progressLoading = (com.github.rahatarmanahmed.cpv.CircularProgressView) finder.castView((android.view.View) finder.findRequiredView(
        source, R.id.progress_loading, "field 'progressLoading'"), R.id.progress_loading, "field 'progressLoading'");
  }

  @Override
  public void unbind(T target) {
    target.imageRefresh = null;
    target.progressLoading = null;
  }
}
