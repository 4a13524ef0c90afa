/*
 * Supplies the pages of a step-by-step account-creation flow to a ViewPager, one step fragment per
 * tab title. The page count comes from a string-array resource of titles, and that same length
 * sizes a cache of fragments. Positions 0 to 11 each map to one fixed step fragment class, and any
 * other position throws. A fragment is built the first time its position is asked for and reused
 * after that. Each getItem call hands it the shared account data and the step callback before
 * returning it.
 */
package hk.com.evdavan.stock.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.data.model.CreateAccountData;
import hk.com.evdavan.stock.fragment.AccountPasswordSetFragment;
import hk.com.evdavan.stock.fragment.AccountUploadBigFaceFragment;
import hk.com.evdavan.stock.fragment.AccountUploadCertificationFragment;
import hk.com.evdavan.stock.fragment.BaseAccountStepFragment;
import hk.com.evdavan.stock.fragment.BindBankCardFragment;
import hk.com.evdavan.stock.fragment.BindBankListFragment;
import hk.com.evdavan.stock.fragment.BuildAccountFragment;
import hk.com.evdavan.stock.fragment.CreateAccountInfoPerfectFragment;
import hk.com.evdavan.stock.fragment.CreateAccountSuccessFragment;
import hk.com.evdavan.stock.fragment.DownloadCertificateFragment;
import hk.com.evdavan.stock.fragment.QuestionSurveyFragment;
import hk.com.evdavan.stock.fragment.RiskEstimateFragment;
import hk.com.evdavan.stock.fragment.VideoWitnessFragment;

public class CreateAccountPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles loaded once in the constructor; their length sets both the page count and the
     * size of the fragment cache.
     */
    private final String[] titles;
    /**
     * The one data object given to every step fragment on each getItem call.
     */
    private CreateAccountData createAccountData;
    /**
     * Cache indexed by page position; a slot stays null until getItem first asks for that
     * position.
     */
    private BaseAccountStepFragment[] fragments;
    private BaseAccountStepFragment.StepCallback listener;

    public CreateAccountPagerAdapter(FragmentManager fm, CreateAccountData data, BaseAccountStepFragment.StepCallback listener) {
        super(fm);
        this.createAccountData = data;
        this.listener = listener;

        // Resources come from the application singleton, so StockApplication.getInstance() must
        // already be set when this adapter is constructed.
        titles = StockApplication.getInstance().getResources().getStringArray(R.array.create_account_tab_title);
        this.fragments = new BaseAccountStepFragment[titles.length];
    }

    @Override
    public Fragment getItem(int position) {
        // Each case builds its fragment only when the slot is empty, so repeated calls for one
        // position return the same instance.
        switch (position) {
            case 0:
                if (fragments[position] == null) {
                    fragments[position] = new AccountUploadCertificationFragment();
                }
                break;

            case 1:
                if (fragments[position] == null) {
                    fragments[position] = new CreateAccountInfoPerfectFragment();
                }
                break;

            case 2:
                if (fragments[position] == null) {
                    fragments[position] = new VideoWitnessFragment();
                }
                break;

            case 3:
                if (fragments[position] == null) {
                    fragments[position] = new DownloadCertificateFragment();
                }
                break;

            case 4:
                if (fragments[position] == null) {
                    fragments[position] = new BuildAccountFragment();
                }
                break;

            case 5:
                if (fragments[position] == null) {
                    fragments[position] = new AccountPasswordSetFragment();
                }
                break;

            case 6:
                if (fragments[position] == null) {
                    fragments[position] = new BindBankListFragment();
                }
                break;

            case 7:
                if (fragments[position] == null) {
                    fragments[position] = new BindBankCardFragment();
                }
                break;

            case 8:
                if (fragments[position] == null) {
                    fragments[position] = new RiskEstimateFragment();
                }
                break;

            case 9:
                if (fragments[position] == null) {
                    fragments[position] = new QuestionSurveyFragment();
                }
                break;

            case 10:
                if (fragments[position] == null) {
                    fragments[position] = new AccountUploadBigFaceFragment();
                }
                break;

            case 11:
                if (fragments[position] == null) {
                    fragments[position] = new CreateAccountSuccessFragment();
                }
                break;

            default:
                // Positions outside 0 to 11 stop here and never reach the cache or the setters
                // below.
                throw new IllegalArgumentException("position");
        }

        // These setters run on every call, not only on creation, so a fragment returned from the
        // cache is also given the data and listener again.
        fragments[position].setCreateAccountData(createAccountData);
        fragments[position].setListener(this.listener);
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A 12-entry title array gives 12 pages, so positions 0 to 11.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    /**
     * A position outside the titles array throws ArrayIndexOutOfBoundsException.
     */
    public String getTitle(int position) {
        return titles[position];
    }

}
