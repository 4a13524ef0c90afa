/*
 * Account step that captures one photo with the camera and uploads it. Tapping the image asks the
 * CameraUploadPresenterImpl to take a photo. openCamera launches the camera with request code 1,
 * and an OK result shows progress and asks the presenter to upload. The presenter reports back
 * through showPhoto, showUploadError or hideUploadProgress, and Next advances only once the
 * presenter reports the photo as uploaded.
 */
package hk.com.evdavan.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.Navigator;
import hk.com.evdavan.stock.util.ImageUtils;
import hk.com.evdavan.stock.ui.contract.PanelView;
import hk.com.evdavan.stock.presenter.account.CameraUploadPresenterImpl;
import hk.com.evdavan.stock.view.PasswordView;

public class AccountUploadBigFaceFragment extends BaseAccountStepFragment implements PasswordView {

    @Bind(R.id.certification_front_id)
    ImageView imgCard;

    @Bind(R.id.upload_front_prompt)
    TextView txPrompt;

    @Bind(R.id.progress_front_container)
    LinearLayout progress;

    private PanelView presenter;
    private boolean uploaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs once; later calls reuse the cached view and presenter.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.online_createaccount_upload_big_face, container, false);
            ButterKnife.bind(this, contentView);
            presenter = new CameraUploadPresenterImpl(this);
            bindListeners();
        }
        return contentView;
    }

    @Override
    void onPreviousButtonClick() {
        // Falls back to the previous step whenever the presenter reports it is not uploading.
        if (!presenter.isUploading()) {
            listener.previousStep();
        }
    }

    @Override
    void onNextButtonClick() {
        // When the presenter does not report the photo as uploaded, the prompt toast shows while
        // an upload runs or before showPhoto has set uploaded. If uploaded is set but the
        // presenter reports neither state, Next does nothing.
        if (presenter.isUploaded()) {
            listener.nextStep();
        } else if (presenter.isUploading() || !uploaded) {
            StockApplication.getInstance().getWidgetHelper().showToast(getContext(), R.string.upload_big_face_prompt);
        }
    }

    @Override
    public void openCamera(String text) {
        // Request code 1 is the only code onActivityResult accepts.
        Navigator.openBigFaceCamera(getContext(), this, text, 1);
    }

    @Override
    public void showPhoto(String imgBase64) {
        progress.setVisibility(View.GONE);
        txPrompt.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
        txPrompt.setText(R.string.upload_big_face_success);
        // The decoded image is rotated 270 degrees before display. uploaded is set only here and
        // never reset in this class.
        Bitmap bitmap = ImageUtils.decodeBase64Bitmap(imgBase64);
        imgCard.setImageBitmap(ImageUtils.rotateBitmap(270, bitmap));
        uploaded = true;
    }

    @Override
    public void showUploadError(String error) {
        progress.setVisibility(View.GONE);
        txPrompt.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        txPrompt.setText(error);
        StockApplication.getInstance().getWidgetHelper().showToast(getContext(), error);
    }

    @Override
    public void hideUploadProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored, so a cancelled capture leaves the screen unchanged. An OK
        // result with any code other than 1 throws.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Progress shown here is hidden again by showPhoto, showUploadError or
                    // hideUploadProgress.
                    progress.setVisibility(View.VISIBLE);
                    presenter.uploadPhoto();
                    break;
                default:
                    throw new IllegalArgumentException("requestCode");
            }
        }
    }

    final void onImageClick(View v) {
        presenter.takePhoto();
    }

    private void bindListeners() {
        imgCard.setOnClickListener(this::onImageClick);
    }
}
