/*
 * Drives the single-photo capture and upload step. takePhoto prepares an empty temporary JPEG and
 * asks the view to open the camera. uploadPhoto, called afterwards, registers the file in the
 * media store, Base64-encodes it and sends it to the account service. The status field is shared
 * with the asynchronous callback and backs isUploaded and isUploading: it is 0 at first, 3 while
 * the request runs, 1 on success and 2 on failure. imagePath links the two calls, so uploadPhoto
 * only has work to do after takePhoto has set it.
 */
package hk.com.evdavan.stock.presenter.account;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.text.TextUtils;

import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.ImageUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.ui.contract.PanelView;
import hk.com.evdavan.stock.view.PasswordView;
import logging.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class CameraUploadPresenterImpl implements PanelView {
    /**
     * Written on the calling thread in uploadImage and again from the request callback; it stays 0
     * until the first upload starts.
     */
    private int status;
    private PasswordView view;
    private String imagePath;

    public CameraUploadPresenterImpl(PasswordView view) {
        this.view = view;
    }

    @Override
    public boolean isUploaded() {
        return status == 1;
    }

    @Override
    public boolean isUploading() {
        return status == 3;
    }

    @Override
    public void takePhoto() {
        String fileName = System.currentTimeMillis() + ".jpg";
        // A new path is built and the empty file is created even while an upload runs; only the
        // camera launch below is skipped in that case.
        imagePath = ImageUtils.getFilePath(view.getContext(), "/image/temp/", fileName);
        if (!ImageUtils.ensureEmptyFile(imagePath)) {
            Logger.error("create camera failed: " + imagePath);
        } else {
            if (!isUploading()) { // not while an upload is in progress
                view.openCamera(imagePath);
            }
        }
    }

    @Override
    public void uploadPhoto() {
        if (TextUtils.isEmpty(imagePath)) {
            view.hideUploadProgress();
            return;
        }

        File photo = new File(imagePath);
        saveToGallery(photo);

        // An empty encoding ends the attempt without touching status, so the result of an earlier
        // upload stays in place.
        String encoded = ImageUtils.encodeBitmapBase64(photo.getPath());
        if (!TextUtils.isEmpty(encoded)) {
            uploadImage(encoded);
            // The local file can be deleted right after enqueueing because the request carries the
            // encoded string, not the file.
            ImageUtils.deleteFile(imagePath);
        } else {
            view.hideUploadProgress();
        }
    }

    private void uploadImage(final String imageData) {
        status = 3; // uploading
        String userId = view.getAccountData().getAccountInfo().getUserId();

        List<String> params = new ArrayList<>();
        params.add("user_id=".concat(userId));
        params.add("img_type=".concat("3"));
        params.add("img_data=".concat(imageData));
        params.add("fromMobile=".concat("1"));

        String encodeParams = ApiHelper.encodeParams(params);
        // The signature is computed over the encoded string of the same four values that are also
        // passed one by one below.
        String sign = ApiHelper.signWithKey(encodeParams);
        Call<ValidateResultCollection> call = StockApplication.getInstance().getServiceRegistry().getCreateAccountService()
                .uploadImage("501526", sign, encodeParams, userId, "3", imageData, "1");
        call.enqueue(new CollectionCallback<ValidateResultCollection>(view.getContext()) {
            @Override
            public void onSuccess(ValidateResultCollection body, int code) {
                // An empty result list counts as a failed upload, so later captures are not blocked.
                if (!CollectionUtils.isEmpty(body.getResults())) {
                    view.hideUploadProgress();
                    status = 1; // uploaded
                    view.showPhoto(imageData);
                } else {
                    view.hideUploadProgress();
                    status = 2; // upload failed
                }
            }

            @Override
            public void reportError(String errMsg, int stateCode) {
                view.hideUploadProgress();
                status = 2; // upload failed
                view.showUploadError(errMsg);
            }
        });
    }

    private void saveToGallery(File photo) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        view.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
