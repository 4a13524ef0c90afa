/*
 * Butter Knife binder for AccountUploadBigFaceFragment. bind looks up each required view by id,
 * failing with an error that names the field if the view is missing, and casts it into the image,
 * prompt and progress fields. unbind nulls the same three fields so no views are kept.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class AccountUploadBigFaceFragment$$ViewBinder<T extends AccountUploadBigFaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.certification_front_id, "field 'imgCard'");
    target.imgCard = finder.castView(view, R.id.certification_front_id, "field 'imgCard'");
    view = finder.findRequiredView(source, R.id.upload_front_prompt, "field 'txPrompt'");
    target.txPrompt = finder.castView(view, R.id.upload_front_prompt, "field 'txPrompt'");
    view = finder.findRequiredView(source, R.id.progress_front_container, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress_front_container, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.imgCard = null;
    target.txPrompt = null;
    target.progress = null;
  }
}
