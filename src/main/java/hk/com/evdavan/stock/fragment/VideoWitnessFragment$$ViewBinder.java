/*
 * Binds the video witness agreement checkbox and the prompt text into the fragment's fields, and
 * nulls them on unbind.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

// Generated code from Butter Knife. Do not modify!
public class VideoWitnessFragment$$ViewBinder<T extends hk.com.evdavan.stock.fragment.VideoWitnessFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a missing id fails binding with the field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_witness_checkbox, "field 'agreeBox'");
    target.agreeBox = finder.castView(view, R.id.video_witness_checkbox, "field 'agreeBox'");
    view = finder.findRequiredView(source, R.id.video_witness_content, "field 'content'");
    target.content = finder.castView(view, R.id.video_witness_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.agreeBox = null;
    target.content = null;
  }
}
