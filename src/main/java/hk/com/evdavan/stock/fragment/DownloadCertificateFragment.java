/*
 * A step page of the account-opening pager that fetches a certificate for the applicant's ID
 * number. Each time it becomes visible, until a download succeeds, it asks CertificatePresenter to
 * download. The listener's onSave and onFinish calls wrap each request. A success shows the
 * certificate and swaps the icon, a failure offers a retry dialog, and next advances only once the
 * page is credentialed.
 */
package hk.com.evdavan.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.util.DelayUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.presenter.account.CertificatePresenter;
import hk.com.evdavan.stock.view.RiskView;

/**
 * 开户流程下载证书
 */
public class DownloadCertificateFragment extends BaseAccountStepFragment implements RiskView {
    @Bind(R.id.download_certificate_image)
    ImageView downloadFlag;
    /**
     * Set by each download result; it gates both the re-download on visibility and the next
     * button.
     */
    private boolean credentialed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view held in contentView is reused, so binding happens only on the first inflation.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_certificate_download, container, false);
            ButterKnife.bind(this, contentView);
        }
        return contentView;
    }

    @Override
    protected void onBecomeVisible() {
        ViewInflater.hideSoftInput(contentView);
        // Coming back to this page after a success does not download again.
        if (!credentialed) {
            requestCertificate();
        }
    }

    @Override
    void onPreviousButtonClick() {
        listener.onBack();
    }

    @Override
    public void showDownloadResult(boolean credentialed, String path) {
        // Stored before the deferred handling, so onNextButtonClick sees the result at once.
        this.credentialed = credentialed;
        DelayUtils.post(() -> handleDownloadResult(credentialed, path));
    }

    final void handleDownloadResult(boolean credentialed, String path) {
        // Ends the progress started in requestCertificate, whatever the outcome.
        listener.onFinish();
        if (credentialed) {
            StockApplication.getInstance().getWidgetHelper().showCertificate(getContext(), path);
            downloadFlag.setImageResource(R.drawable.ic_download_certificate_credentialed);
        } else {
            // On failure the path argument is shown through the input dialog, and confirming it
            // retries the download.
            DialogUtils.showInputDialog(getContext(), path, new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    requestCertificate();
                }
            });
        }
    }

    @Override
    void onNextButtonClick() {
        if (credentialed) {
            listener.onNext();
        } else {
            requestCertificate();
        }
    }

    private void requestCertificate() {
        // onSave runs first so progress shows before the presenter starts. The account info on
        // createAccountData must be set, since its ID number is read without a check.
        listener.onSave();
        new CertificatePresenter(this).downloadCertificate(createAccountData.getAccountInfo().getIdNo());
    }
}
