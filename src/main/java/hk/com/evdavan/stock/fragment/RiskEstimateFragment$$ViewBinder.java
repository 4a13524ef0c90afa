/*
 * Binds the seven views of the risk-estimate fragment from an inflated layout. These are the
 * question list and title, the two containers that are swapped between question and result mode,
 * and the result image and texts. unbind nulls every field so the fragment keeps no view reference
 * afterwards.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class RiskEstimateFragment$$ViewBinder<T extends hk.com.evdavan.stock.fragment.RiskEstimateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.subTitle = finder.castView((View) finder.findRequiredView(source, R.id.question_title, "field 'subTitle'"), R.id.question_title, "field 'subTitle'");
    // estimateContent and estimateResult are the two panes the fragment toggles. A layout missing
    // either id makes findRequiredView fail.
    target.estimateContent = finder.castView((View) finder.findRequiredView(source, R.id.risk_estimate_content, "field 'estimateContent'"), R.id.risk_estimate_content, "field 'estimateContent'");
    target.estimateResult = finder.castView((View) finder.findRequiredView(source, R.id.risk_estimate_result, "field 'estimateResult'"), R.id.risk_estimate_result, "field 'estimateResult'");
    target.estimateImage = finder.castView((View) finder.findRequiredView(source, R.id.risk_estimate_result_image, "field 'estimateImage'"), R.id.risk_estimate_result_image, "field 'estimateImage'");
    target.estimateRiskDesc = finder.castView((View) finder.findRequiredView(source, R.id.risk_estimate_result_content, "field 'estimateRiskDesc'"), R.id.risk_estimate_result_content, "field 'estimateRiskDesc'");
    target.estimateDesc = finder.castView((View) finder.findRequiredView(source, R.id.risk_estimate_result_desc, "field 'estimateDesc'"), R.id.risk_estimate_result_desc, "field 'estimateDesc'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same seven fields that bind set.
    target.listView = null;
    target.subTitle = null;
    target.estimateContent = null;
    target.estimateResult = null;
    target.estimateImage = null;
    target.estimateRiskDesc = null;
    target.estimateDesc = null;
  }
}
