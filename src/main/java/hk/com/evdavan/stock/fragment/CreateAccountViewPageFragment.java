/*
 * Runs the account-opening form as a ViewPager of step pages whose indexes are derived from Step
 * ordinals. onCreateView builds a CreateAccountData from the fragment arguments. initPager then
 * creates the adapter with a StepCallback, through which pages move back, forward or to a given
 * step and show or hide a progress dialog. Every page change reruns updateTitle and swaps the
 * bottom bar between the previous/next buttons and the finish bar shown on the last page. The
 * toolbar's close and call icons, and the ActivityAware hook, open exit-confirmation or call
 * dialogs.
 */
package hk.com.evdavan.stock.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.adapter.CreateAccountPagerAdapter;
import hk.com.evdavan.stock.analytics.AnalyticsHelper;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.analytics.StockUtils;
import hk.com.evdavan.stock.data.model.CreateAccountData;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.widget.NoSwipeViewPager;
import hk.com.evdavan.stock.widget.listener.ActivityAware;

import java.util.ArrayList;

/**
 * 开户流程直接填写
 */

public class CreateAccountViewPageFragment extends StatsFragment implements ActivityAware {

    @Bind(R.id.viewpager)
    NoSwipeViewPager viewPager;
    @Bind(R.id.navigation_icon)
    ImageView closeView;
    @Bind(R.id.right_action)
    ImageView callView;
    @Bind(R.id.txt_title)
    TextView titleView;
    @Bind(R.id.previous_step)
    Button preStep;
    @Bind(R.id.nex_step)
    Button nextStep;
    @Bind(R.id.pre_next_operator_divide)
    View operatorDivide;
    @Bind(R.id.pre_next_operator)
    LinearLayout preNextOperator;
    @Bind(R.id.finished_operator)
    LinearLayout finishedOperator;
    /**
     * Built in initPager; it resolves page indexes to titles and page fragments for every click
     * handler, so it must exist before any of them run.
     */
    private CreateAccountPagerAdapter pagerAdapter;
    /**
     * Created fresh in onCreateView and handed to the adapter.
     */
    private CreateAccountData accountData;
    /**
     * Step taken from the arguments; it picks the start page and decides in onBack whether the
     * skip-back rule applies.
     */
    private Step currentStep;
    /**
     * Step list from the "rejectList" argument; onStepChanged moves to the entry after the given
     * step.
     */
    private ArrayList<Step> stepList;
    /**
     * Shown by onSave, then dismissed and set back to null by onFinish.
     */
    private Dialog progressDialog;
    private boolean isModify;//是否修改开户资料,影藏底部操作栏

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_account_view_pager, container, false);
        ButterKnife.bind(this, view);
        accountData = new CreateAccountData();
        // getArguments() is used without a null check, so the arguments must be set. A null result
        // still reaches setAccountInfo below and leaves the account info null.
        ValidateResultCollection.ValidateResult item = (ValidateResultCollection.ValidateResult) getArguments().getSerializable("messageValidateResult");
        // When a result is present, the id type and nationality are reset to fixed defaults. Each
        // market account flag is true only for a select value of "2"; any other value, null
        // included, gives false.
        if (item != null) {
            item.setIdType("0");//默认第一种证件类型
            item.setNationality("CHN");
            accountData.getBankDepository().setBankCode(item.getBankCode());
            accountData.setSzAccount("2".equals(item.getSzSelect()));
            accountData.setShAccount("2".equals(item.getShSelect()));
        }
        accountData.setAccountInfo(item);
        isModify = getArguments().getBoolean("isModify", false);
        accountData.setModify(isModify);
        // onBack and onStepChanged use these without null checks, so the caller must supply both.
        stepList = (ArrayList<Step>) getArguments().getSerializable("rejectList");
        currentStep = (Step) getArguments().getSerializable("currentStep");
        // The adapter must be attached before the start page is selected.
        initPager();
        StockUtils.setStatusBarOffset(getContext(), view);
        // The start page index is the ordinal of the step after currentStep, with no offset added.
        viewPager.setCurrentItem(StockUtils.nextStep(currentStep).ordinal());
        // Called directly because selecting the page the pager already shows, such as index 0,
        // fires no page-selected callback.
        updateTitle();
        return view;
    }

    /**
     * Derives the toolbar title and the previous-button visibility from the current page. Trace:
     * when not modifying, page 5 shows previous; when modifying, page 5 hides it but page 7 shows
     * it; pages 0 and 3 hide it in either mode. The divider always follows the previous button.
     */
    private void updateTitle() {
        String title = pagerAdapter.getTitle(viewPager.getCurrentItem());
        // In modify mode the last page gets the modify-finished title instead of the adapter's.
        if (isModify && viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            title = getString(R.string.open_account_modify_finished);
        }
        titleView.setText(title);

        if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 3) {//第0页和第3页不显示上一步
            preStep.setVisibility(View.GONE);
            operatorDivide.setVisibility(View.GONE);
        } else {
            if (viewPager.getCurrentItem() == 7 || !isModify) {
                preStep.setVisibility(View.VISIBLE);
                operatorDivide.setVisibility(View.VISIBLE);
            } else {
                preStep.setVisibility(View.GONE);
                operatorDivide.setVisibility(View.GONE);
            }
        }

    }

    private void initPager() {
        // Previous starts hidden; updateTitle sets its real state once a page is chosen.
        callView.setVisibility(View.VISIBLE);
        preStep.setVisibility(View.GONE);
        pagerAdapter = new CreateAccountPagerAdapter(getFragmentManager(), accountData, new BaseAccountStepFragment.StepCallback() {
            @Override
            public void onBack() {//向前退的动作
                // Ignored on the first page.
                if (viewPager.getCurrentItem() > 0) {
                    // The skip applies only when currentStep is Eight or later. From the page at
                    // Nine's ordinal n it lands on n - 2; in every other case it lands on n - 1.
                    if (currentStep.ordinal() >= Step.Eight.ordinal() && viewPager.getCurrentItem() == Step.Nine.ordinal()) {
                        //从Nine后退时跳过一页
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 2);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }

                }
            }

            @Override
            public void onNext() {
                if (viewPager.getCurrentItem() < pagerAdapter.getCount()) {
                    if (viewPager.getCurrentItem() == Step.Ten.ordinal()) {//从Ten前进时跳过一页
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 2);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }
            }

            @Override
            public void onStepChanged(Step targetStep) {
                Step maxStep;
                // A step not in the list gives -1, so the first listed step is chosen, or FINISHED
                // when the list is empty.
                int index = stepList.indexOf(targetStep);
                if (index == stepList.size() - 1) {//最后一步
                    maxStep = Step.FINISHED;
                } else {
                    maxStep = stepList.get(index + 1);
                }
                // Trace: a step whose ordinal is 9 and past SEVEN opens page 10. A step at or
                // before SEVEN opens the page equal to its ordinal.
                int nextStep = maxStep.ordinal();
                if (nextStep > Step.SEVEN.ordinal()) {//SEVEN之后的页多偏移一页
                    viewPager.setCurrentItem(nextStep + 1);
                } else {
                    viewPager.setCurrentItem(nextStep);
                }
            }
            @Override
            public void onSave() {
                // A new dialog is made only when none is showing, so repeated saves do not stack
                // dialogs.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = DialogUtils.showProgressDialog(getContext());
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Cleared so the next onSave creates a fresh dialog.
                    progressDialog = null;
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTitle();
                // The last page swaps the previous/next bar for the finish bar; every other page
                // shows the reverse.
                preNextOperator.setVisibility(position == pagerAdapter.getCount() - 1 ? View.GONE : View.VISIBLE);
                finishedOperator.setVisibility(position == pagerAdapter.getCount() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Wired after the adapter exists, because each handler reads pagerAdapter.
        preStep.setOnClickListener(this::onPreStepClick);
        nextStep.setOnClickListener(this::onNextStepClick);
        finishedOperator.setOnClickListener(this::onFinishClick);
        closeView.setOnClickListener(this::onCloseClick);
        callView.setOnClickListener(this::onCallClick);
    }

    /**
     * Hands the click to the current step page instead of moving the pager, so that page decides
     * what happens. It then logs an event named after the page's class: for class X the event is
     * create_account_pre_X. Any page that is not a BaseAccountStepFragment fails the cast.
     */
    final void onPreStepClick(View v) {
        BaseAccountStepFragment fragment = (BaseAccountStepFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        fragment.performPreviousClick();
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_pre_" + fragment.getClass().getSimpleName());
    }

    /**
     * Works like onPreStepClick for the next button; the event is create_account_next_ followed by
     * the page class name.
     */
    final void onNextStepClick(View v) {
        BaseAccountStepFragment fragment = (BaseAccountStepFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        fragment.performNextClick();
        AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_next_" + fragment.getClass().getSimpleName());
    }

    /**
     * Closes the host activity at once; this bar is visible only on the last page.
     */
    final void onFinishClick(View v) {
        Navigator.closeWithSlide(getActivity());
    }

    /**
     * Exit asks for confirmation first. Only on confirm is the exit event, named after the current
     * page class, logged and the activity closed.
     */
    final void onCloseClick(View v) {
        DialogUtils.showConfirmDialog(getActivity(), R.string.exit_create_account_confirm, R.string.ok, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_exit_" + fragment.getClass().getSimpleName());
                Navigator.closeWithSlide(getActivity());
            }
        });
    }

    /**
     * Opens a call dialog for the number held in the custom_telephone string resource.
     */
    final void onCallClick(View v) {
        DialogUtils.showCallCustomDialog(getContext(), getContext().getResources().getString(R.string.custom_telephone));
    }

    @Override
    public void setActivity(Activity activity) {
        DialogUtils.showConfirmDialog(getActivity(), R.string.exit_create_account_confirm, R.string.ok, new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                AnalyticsHelper.trackEvent(getContext(), AnalyticsHelper.EventType.CLICK, "create_account_exit_" + fragment.getClass().getSimpleName());
                Navigator.closeWithSlide(getActivity());
            }
        });
    }


}
