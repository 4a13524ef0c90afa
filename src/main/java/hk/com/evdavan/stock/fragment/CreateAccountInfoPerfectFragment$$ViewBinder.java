/*
 * Connects the info fragment's twelve view fields to views in an inflated layout and detaches them
 * again. bind looks up each id through the Finder and casts the view into the target field, one
 * field at a time. unbind sets the same twelve fields to null. The fields hold no views until bind
 * has run.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class CreateAccountInfoPerfectFragment$$ViewBinder<T extends CreateAccountInfoPerfectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup before it is cast into its field.
    View view;
    // A required lookup fails with an error naming the quoted field if the id is absent from the
    // source, so a layout missing any one of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.prefect_info_certification, "field 'infoCertification'");
    // castView casts to the type of the target field. The id and the description only serve its
    // error message when the view is of some other type.
    target.infoCertification = finder.castView(view, R.id.prefect_info_certification, "field 'infoCertification'");
    view = finder.findRequiredView(source, R.id.prefect_info_name, "field 'infoName'");
    target.infoName = finder.castView(view, R.id.prefect_info_name, "field 'infoName'");
    // The radio group is bound like the others. Its two buttons are found later by the fragment
    // through radioGroup.findViewById.
    view = finder.findRequiredView(source, R.id.radio_group_id, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group_id, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.prefect_info_ethnic, "field 'infoEthnic'");
    target.infoEthnic = finder.castView(view, R.id.prefect_info_ethnic, "field 'infoEthnic'");
    view = finder.findRequiredView(source, R.id.prefect_info_birthday, "field 'infoBirthday'");
    target.infoBirthday = finder.castView(view, R.id.prefect_info_birthday, "field 'infoBirthday'");
    view = finder.findRequiredView(source, R.id.prefect_info_certify_address, "field 'infoCertificationAddress'");
    target.infoCertificationAddress = finder.castView(view, R.id.prefect_info_certify_address, "field 'infoCertificationAddress'");
    view = finder.findRequiredView(source, R.id.prefect_info_family, "field 'infoFamily'");
    target.infoFamily = finder.castView(view, R.id.prefect_info_family, "field 'infoFamily'");
    view = finder.findRequiredView(source, R.id.prefect_info_certify_org, "field 'infoCertificationOrg'");
    target.infoCertificationOrg = finder.castView(view, R.id.prefect_info_certify_org, "field 'infoCertificationOrg'");
    view = finder.findRequiredView(source, R.id.prefect_info_certify_start, "field 'infoCertifyStartDate'");
    target.infoCertifyStartDate = finder.castView(view, R.id.prefect_info_certify_start, "field 'infoCertifyStartDate'");
    view = finder.findRequiredView(source, R.id.prefect_info_certify_end, "field 'infoCertifyEndDate'");
    target.infoCertifyEndDate = finder.castView(view, R.id.prefect_info_certify_end, "field 'infoCertifyEndDate'");
    view = finder.findRequiredView(source, R.id.prefect_info_vocation, "field 'infoVocation'");
    target.infoVocation = finder.castView(view, R.id.prefect_info_vocation, "field 'infoVocation'");
    view = finder.findRequiredView(source, R.id.prefect_info_degree, "field 'infoDegree'");
    target.infoDegree = finder.castView(view, R.id.prefect_info_degree, "field 'infoDegree'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to the views, so after unbind each
    // bound field reads null.
    target.infoCertification = null;
    target.infoName = null;
    target.radioGroup = null;
    target.infoEthnic = null;
    target.infoBirthday = null;
    target.infoCertificationAddress = null;
    target.infoFamily = null;
    target.infoCertificationOrg = null;
    target.infoCertifyStartDate = null;
    target.infoCertifyEndDate = null;
    target.infoVocation = null;
    target.infoDegree = null;
  }
}
