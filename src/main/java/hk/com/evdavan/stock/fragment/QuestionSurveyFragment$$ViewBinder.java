/*
 * Connects the survey fragment's list and title fields to views in an inflated layout, and unbind
 * clears both references again.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class QuestionSurveyFragment$$ViewBinder<T extends hk.com.evdavan.stock.fragment.QuestionSurveyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is missing from the layout, so both views must exist in
    // it.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.subTitle = finder.castView((View) finder.findRequiredView(source, R.id.question_title, "field 'subTitle'"), R.id.question_title, "field 'subTitle'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.subTitle = null;
  }
}
