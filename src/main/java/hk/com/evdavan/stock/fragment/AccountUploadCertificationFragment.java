/*
 * Account step that uploads a front image and a back image. Tapping a side calls chooseSide on the
 * IdCardUploadPresenterImpl. The TradeView methods here are the callbacks that presenter receives:
 * they open a photo-choice dialog, the camera (request code 1) or the gallery (request code 2),
 * and show progress, the photo or an error for each side. onActivityResult feeds results back to
 * the presenter. A second presenter sets a reject status when existing account data is being
 * modified.
 */
package hk.com.evdavan.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.ImageUtils;
import hk.com.evdavan.stock.util.ViewInflater;
import hk.com.evdavan.stock.data.model.Step;
import hk.com.evdavan.stock.ui.contract.ContainerView;
import hk.com.evdavan.stock.ui.contract.ValueView;
import hk.com.evdavan.stock.presenter.account.IdCardUploadPresenterImpl;
import hk.com.evdavan.stock.presenter.account.RejectStatusPresenterImpl;
import hk.com.evdavan.stock.view.TradeView;

public class AccountUploadCertificationFragment extends BaseAccountStepFragment implements TradeView {

    @Bind(R.id.certification_front_id)
    ImageView txFront;

    @Bind(R.id.certification_back_id)
    ImageView txBack;

    @Bind(R.id.upload_front_prompt)
    TextView txPromptFront;

    @Bind(R.id.upload_back_prompt)
    TextView txPromptBack;

    @Bind(R.id.progress_front_container)
    LinearLayout progressFront;

    @Bind(R.id.progress_back_container)
    LinearLayout progressBack;

    @Bind(R.id.front_upload_container)
    RelativeLayout frontContainer;

    @Bind(R.id.back_upload_container)
    RelativeLayout backContainer;

    private ContainerView presenter;
    private ValueView photoPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.online_createaccount_upload_certify, container, false);
            ButterKnife.bind(this, contentView);
            presenter = new IdCardUploadPresenterImpl(this);
            // Both presenters receive this fragment as their view. The reject-status callback
            // either restarts the flow or shows the error as a toast.
            photoPresenter = new RejectStatusPresenterImpl(this, new ValueView.ValueCallback() {
                @Override
                public void onStatusSet() {
                    // Once the reject status is set the flow goes all the way back to Step.One.
                    listener.goToStep(Step.One);
                }

                @Override
                public void onStatusFailed(String error) {
                    StockApplication.getInstance().getWidgetHelper().showToast(getContext(), error);
                }
            });
            bindListeners();
        }
        return contentView;
    }

    /**
     * Runs each time this step is shown and hides the soft keyboard for contentView.
     */
    @Override
    protected void onBecomeVisible() {
        ViewInflater.hideSoftInput(contentView);
    }

    @Override
    void onPreviousButtonClick() {
        if (!presenter.isUploading()) {
            // Returns to the previous step unless the presenter reports it is still uploading.
            listener.previousStep();
        }
    }

    @Override
    void onNextButtonClick() {
        // When the images are uploaded and the account is being modified, Next sets the reject
        // status to "need_photo" instead of advancing, and navigation then waits for the callback.
        // When they are not uploaded, the prompt toast appears only while no upload runs, so Next
        // stays silent during an upload.
        if (presenter.isUploaded()) {
            if (getAccountData().isModify()) {
                photoPresenter.setRejectStatus("need_photo");
            } else {
                listener.nextStep();
            }
        } else if (!presenter.isUploading()) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), getString(R.string.upload_certificate_prompt));
        }
    }

    @Override
    public void showPhotoChoice() {
        // The confirm callback takes a photo and the cancel callback picks one from the gallery.
        DialogUtils.showPhotoChoice(getContext(), new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                presenter.takePhoto();
            }

            @Override
            public void onCancel() {
                presenter.pickPhoto();
            }
        });
    }

    /**
     * Request code 2 makes onActivityResult route the result to uploadPickedPhoto with the result
     * intent.
     */
    @Override
    public void openGallery() {
        Navigator.pickImage(this, 2);
    }

    /**
     * Request code 1 makes onActivityResult route the result to uploadTakenPhoto, which, unlike
     * the gallery path, receives no intent data.
     */
    @Override
    public void openCamera(boolean isFront, String filePath) {
        Navigator.openCameraForResult(getContext(), this, filePath, isFront, 1);
    }

    /**
     * Resets the chosen side to its normal look: the decoded image, grey prompt text and a plain
     * light background, which replaces the failure border drawable set by showUploadError.
     * Progress for that side is hidden last.
     */
    @Override
    public void showPhoto(boolean isFront, String base64) {
        if(isFront) {
            txFront.setImageBitmap(ImageUtils.decodeBase64Bitmap(base64));
            txPromptFront.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
            txPromptFront.setText(getString(R.string.upload_certification_front));
            frontContainer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey_light));
        } else {
            txBack.setImageBitmap(ImageUtils.decodeBase64Bitmap(base64));
            txPromptBack.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
            txPromptBack.setText(getString(R.string.upload_certification_back));
            backContainer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.grey_light));
        }
        hideUploadProgress(isFront);
    }

    /**
     * Hides that side's progress first, then shows the error in red on the prompt, forces the
     * prompt visible and swaps the container background for the failure border. The error is not
     * shown as a toast here.
     */
    @Override
    public void showUploadError(boolean isFront, String error) {
        hideUploadProgress(isFront);
        if(isFront) {
            txPromptFront.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            txPromptFront.setText(error);
            txPromptFront.setVisibility(View.VISIBLE);
            frontContainer.setBackgroundResource(R.drawable.upload_failure_container_boarder);
        } else {
            txPromptBack.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            txPromptBack.setText(error);
            txPromptBack.setVisibility(View.VISIBLE);
            backContainer.setBackgroundResource(R.drawable.upload_failure_container_boarder);
        }
    }

    /**
     * Shows the progress indicator for one side. hideUploadProgress hides it again.
     */
    @Override
    public void showUploadProgress(boolean isFront) {
        if (isFront) {
            progressFront.setVisibility(View.VISIBLE);
        } else {
            progressBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a toast for presenter messages; this method takes no side parameter.
     */
    @Override
    public void showMessage(String errorMessage) {
        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), errorMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Code 2 passes the picked image intent to the presenter,
        // code 1 uploads the camera capture, and any other code throws.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    presenter.uploadPickedPhoto(data);
                    break;
                case 1:
                    presenter.uploadTakenPhoto();
                    break;
                default:
                    throw new IllegalArgumentException("requestCode");
            }
        }
    }

    /**
     * showPhoto and showUploadError also call this for their side, so each outcome clears that
     * side's progress.
     */
    @Override
    public void hideUploadProgress(boolean isFront) {
        if (isFront) {
            progressFront.setVisibility(View.GONE);
        } else {
            progressBack.setVisibility(View.GONE);
        }
    }

    /**
     * true selects the front side, matching the isFront flag used by the view callbacks.
     */
    private void onFrontClick(View v) {
        presenter.chooseSide(true);
    }

    private void onBackClick(View v) {
        presenter.chooseSide(false);
    }

    private void bindListeners() {
        frontContainer.setOnClickListener(this::onFrontClick);

        backContainer.setOnClickListener(this::onBackClick);
    }
}
