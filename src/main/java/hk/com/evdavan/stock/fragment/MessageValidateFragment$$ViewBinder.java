/*
 * Copies views from an inflated layout into MessageValidateFragment's package-private fields, and
 * clears them again later. ButterKnife calls bind with a finder and a source, which is the root
 * view passed to ButterKnife.bind, once the layout exists. It calls unbind when the binding is
 * released, so the target's fields hold views only between those two calls. Each required view is
 * looked up by id and cast to the field's declared type. A layout that lacks an id, or holds a
 * view of another type, therefore fails at bind time with the quoted field name in the error. The
 * one string resource is read through the source's context.
 */
package hk.com.evdavan.stock.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

/**
 * The type parameter lets this binder serve any subclass of the fragment, since it only assigns
 * fields declared on MessageValidateFragment.
 */
public class MessageValidateFragment$$ViewBinder<T extends MessageValidateFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView resolves the id under the source and uses the quoted description in its
        // error when the view is absent. castView then converts the view to the field's type,
        // TextView here, and reports the same description if that cast fails.
        target.titleView = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'titleView'"), R.id.txt_title, "field 'titleView'");
        target.closeImg = finder.castView((View) finder.findRequiredView(source, R.id.navigation_icon, "field 'closeImg'"), R.id.navigation_icon, "field 'closeImg'");
        target.btCode = finder.castView((View) finder.findRequiredView(source, R.id.get_validate_code, "field 'btCode'"), R.id.get_validate_code, "field 'btCode'");
        target.txPhone = finder.castView((View) finder.findRequiredView(source, R.id.mobile_number_et, "field 'txPhone'"), R.id.mobile_number_et, "field 'txPhone'");
        target.txCode = finder.castView((View) finder.findRequiredView(source, R.id.input_validate_no, "field 'txCode'"), R.id.input_validate_no, "field 'txCode'");
        target.txPrompt = finder.castView((View) finder.findRequiredView(source, R.id.create_account_prompt, "field 'txPrompt'"), R.id.create_account_prompt, "field 'txPrompt'");
        target.btNext = finder.castView((View) finder.findRequiredView(source, R.id.next_operator, "field 'btNext'"), R.id.next_operator, "field 'btNext'");
        target.messageValidateContainer = finder.castView((View) finder.findRequiredView(source, R.id.message_validate_container, "field 'messageValidateContainer'"), R.id.message_validate_container, "field 'messageValidateContainer'");
        target.queryProgressFundContainer = finder.castView((View) finder.findRequiredView(source, R.id.query_process_fund_container, "field 'queryProgressFundContainer'"), R.id.query_process_fund_container, "field 'queryProgressFundContainer'");
        target.queryProgressSHContainer = finder.castView((View) finder.findRequiredView(source, R.id.query_process_sh_container, "field 'queryProgressSHContainer'"), R.id.query_process_sh_container, "field 'queryProgressSHContainer'");
        target.queryProgressSZContainer = finder.castView((View) finder.findRequiredView(source, R.id.query_process_sz_container, "field 'queryProgressSZContainer'"), R.id.query_process_sz_container, "field 'queryProgressSZContainer'");
        target.queryProgressSHFundContainer = finder.castView((View) finder.findRequiredView(source, R.id.query_process_sh_fund_container, "field 'queryProgressSHFundContainer'"), R.id.query_process_sh_fund_container, "field 'queryProgressSHFundContainer'");
        target.queryProgressSZFundContainer = finder.castView((View) finder.findRequiredView(source, R.id.query_process_sz_fund_container, "field 'queryProgressSZFundContainer'"), R.id.query_process_sz_fund_container, "field 'queryProgressSZFundContainer'");
        target.assertAccountView = finder.castView((View) finder.findRequiredView(source, R.id.asset_account, "field 'assertAccountView'"), R.id.asset_account, "field 'assertAccountView'");
        target.shAccountView = finder.castView((View) finder.findRequiredView(source, R.id.sh_a_account, "field 'shAccountView'"), R.id.sh_a_account, "field 'shAccountView'");
        target.szAccountView = finder.castView((View) finder.findRequiredView(source, R.id.sz_a_account, "field 'szAccountView'"), R.id.sz_a_account, "field 'szAccountView'");
        target.shFundView = finder.castView((View) finder.findRequiredView(source, R.id.sh_a_fund, "field 'shFundView'"), R.id.sh_a_fund, "field 'shFundView'");
        target.szFundView = finder.castView((View) finder.findRequiredView(source, R.id.sz_a_fund, "field 'szFundView'"), R.id.sz_a_fund, "field 'szFundView'");
        // The context comes from the same source, so the format string follows that context's
        // resources, such as its locale.
        Context context = finder.getContext(source);
        // Read once at bind time. CodeCountDownTimer.onTick formats the remaining seconds into
        // this string on every tick.
        target.secondFormatStr = context.getResources().getString(R.string.second_format);
    }

    /**
     * Drops every view reference set in bind, so any access to these fields afterwards sees null.
     * secondFormatStr is a plain string and keeps its value.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.closeImg = null;
        target.btCode = null;
        target.txPhone = null;
        target.txCode = null;
        target.txPrompt = null;
        target.btNext = null;
        target.messageValidateContainer = null;
        target.queryProgressFundContainer = null;
        target.queryProgressSHContainer = null;
        target.queryProgressSZContainer = null;
        target.queryProgressSHFundContainer = null;
        target.queryProgressSZFundContainer = null;
        target.assertAccountView = null;
        target.shAccountView = null;
        target.szAccountView = null;
        target.shFundView = null;
        target.szFundView = null;
      }
}
