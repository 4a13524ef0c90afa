/*
 * Fills BindBankCardFragment's thirteen view fields from its layout by id and nulls them all on
 * unbind. Every lookup is required, so a layout lacking any of these ids fails at bind time, with
 * the quoted field name in the error.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class BindBankCardFragment$$ViewBinder<T extends BindBankCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bankImage shows either a bundled icon or a logo fetched from the server, chosen in the
    // fragment's updateBankView.
    view = finder.findRequiredView(source, R.id.bank_bind_image, "field 'bankImage'");
    target.bankImage = finder.castView(view, R.id.bank_bind_image, "field 'bankImage'");
    // The three inputs are read by onNextButtonClick, which strips spaces from the card number and
    // compares the two password fields for equality.
    view = finder.findRequiredView(source, R.id.bind_bank_card_no, "field 'etCardNo'");
    target.etCardNo = finder.castView(view, R.id.bind_bank_card_no, "field 'etCardNo'");
    view = finder.findRequiredView(source, R.id.bind_bank_card_pwd, "field 'etCardPwd'");
    target.etCardPwd = finder.castView(view, R.id.bind_bank_card_pwd, "field 'etCardPwd'");
    view = finder.findRequiredView(source, R.id.bind_bank_card_repeat_pwd, "field 'etRepeatCardPwd'");
    target.etRepeatCardPwd = finder.castView(view, R.id.bind_bank_card_repeat_pwd, "field 'etRepeatCardPwd'");
    // These containers are shown or hidden per bank, depending on whether the selected bank
    // requires a card number and a password.
    view = finder.findRequiredView(source, R.id.bind_bank_card_no_container, "field 'cardNoContainer'");
    target.cardNoContainer = finder.castView(view, R.id.bind_bank_card_no_container, "field 'cardNoContainer'");
    view = finder.findRequiredView(source, R.id.bind_bank_password_container, "field 'passwordContainer'");
    target.passwordContainer = finder.castView(view, R.id.bind_bank_password_container, "field 'passwordContainer'");
    view = finder.findRequiredView(source, R.id.bind_bank_repeat_password_container, "field 'repeatPasswordContainer'");
    target.repeatPasswordContainer = finder.castView(view, R.id.bind_bank_repeat_password_container, "field 'repeatPasswordContainer'");
    view = finder.findRequiredView(source, R.id.bind_bank_card_no_desc, "field 'cardNoDesc'");
    target.cardNoDesc = finder.castView(view, R.id.bind_bank_card_no_desc, "field 'cardNoDesc'");
    view = finder.findRequiredView(source, R.id.bind_bank_password_desc, "field 'passwordDesc'");
    target.passwordDesc = finder.castView(view, R.id.bind_bank_password_desc, "field 'passwordDesc'");
    view = finder.findRequiredView(source, R.id.bind_bank_card_repeat_pwd_desc, "field 'repeatPwdDesc'");
    target.repeatPwdDesc = finder.castView(view, R.id.bind_bank_card_repeat_pwd_desc, "field 'repeatPwdDesc'");
    // noAndPasswordDesc receives the selected bank's brief text.
    view = finder.findRequiredView(source, R.id.bind_bank_card_password_desc, "field 'noAndPasswordDesc'");
    target.noAndPasswordDesc = finder.castView(view, R.id.bind_bank_card_password_desc, "field 'noAndPasswordDesc'");
    // Tapping protocolTitle loads the protocol content; its text is replaced by the contract name
    // once showProtocol runs.
    view = finder.findRequiredView(source, R.id.band_bank_protocol_title, "field 'protocolTitle'");
    target.protocolTitle = finder.castView(view, R.id.band_bank_protocol_title, "field 'protocolTitle'");
    // checkBox must be ticked before the fragment submits the card binding.
    view = finder.findRequiredView(source, R.id.bind_bank_read_agree_id, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.bind_bank_read_agree_id, "field 'checkBox'");
  }

  /**
   * Nulling every field releases the bound views, while the fragment keeps its own contentView
   * reference.
   */
  @Override public void unbind(T target) {
    target.bankImage = null;
    target.etCardNo = null;
    target.etCardPwd = null;
    target.etRepeatCardPwd = null;
    target.cardNoContainer = null;
    target.passwordContainer = null;
    target.repeatPasswordContainer = null;
    target.cardNoDesc = null;
    target.passwordDesc = null;
    target.repeatPwdDesc = null;
    target.noAndPasswordDesc = null;
    target.protocolTitle = null;
    target.checkBox = null;
  }
}
