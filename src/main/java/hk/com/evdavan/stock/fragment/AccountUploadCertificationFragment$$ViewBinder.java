/*
 * Butter Knife binder for AccountUploadCertificationFragment. It fills eight view fields, four for
 * each of the front and back sides: image, prompt, progress container and clickable container.
 * bind and unbind cover the same fields.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class AccountUploadCertificationFragment$$ViewBinder<T extends AccountUploadCertificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing.
    // castView then casts to the field's declared type, so txFront and txBack must be image views
    // in the layout.
    view = finder.findRequiredView(source, R.id.certification_front_id, "field 'txFront'");
    target.txFront = finder.castView(view, R.id.certification_front_id, "field 'txFront'");
    view = finder.findRequiredView(source, R.id.certification_back_id, "field 'txBack'");
    target.txBack = finder.castView(view, R.id.certification_back_id, "field 'txBack'");
    view = finder.findRequiredView(source, R.id.upload_front_prompt, "field 'txPromptFront'");
    target.txPromptFront = finder.castView(view, R.id.upload_front_prompt, "field 'txPromptFront'");
    view = finder.findRequiredView(source, R.id.upload_back_prompt, "field 'txPromptBack'");
    target.txPromptBack = finder.castView(view, R.id.upload_back_prompt, "field 'txPromptBack'");
    view = finder.findRequiredView(source, R.id.progress_front_container, "field 'progressFront'");
    target.progressFront = finder.castView(view, R.id.progress_front_container, "field 'progressFront'");
    view = finder.findRequiredView(source, R.id.progress_back_container, "field 'progressBack'");
    target.progressBack = finder.castView(view, R.id.progress_back_container, "field 'progressBack'");
    // The two containers are RelativeLayouts, and the fragment attaches its front and back click
    // listeners to them.
    view = finder.findRequiredView(source, R.id.front_upload_container, "field 'frontContainer'");
    target.frontContainer = finder.castView(view, R.id.front_upload_container, "field 'frontContainer'");
    view = finder.findRequiredView(source, R.id.back_upload_container, "field 'backContainer'");
    target.backContainer = finder.castView(view, R.id.back_upload_container, "field 'backContainer'");
  }

  /**
   * Clears all eight fields so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.txFront = null;
    target.txBack = null;
    target.txPromptFront = null;
    target.txPromptBack = null;
    target.progressFront = null;
    target.progressBack = null;
    target.frontContainer = null;
    target.backContainer = null;
  }
}
