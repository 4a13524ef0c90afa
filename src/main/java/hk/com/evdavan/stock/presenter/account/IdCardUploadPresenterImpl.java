/*
 * Uploads both sides of an identity card and copies the server's recognition result into the
 * account info. chooseSide sets which side the next photo belongs to. The photo comes either from
 * the camera (takePhoto, then uploadTakenPhoto) or from the gallery (pickPhoto, then
 * uploadPickedPhoto, which resolves the file path and encodes on a worker thread through
 * PhotoPickTask). Both paths end in uploadIdCard, whose callback records that side's status and
 * fills the account data. The per-side status codes drive isUploading and chooseSide, while the
 * done flags, once set, keep isUploaded true after a later failed retry.
 */
package hk.com.evdavan.stock.presenter.account;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.ApiHelper;
import hk.com.evdavan.stock.util.CollectionUtils;
import hk.com.evdavan.stock.util.DelayUtils;
import hk.com.evdavan.stock.util.ImageUtils;
import hk.com.evdavan.stock.data.api.CollectionCallback;
import hk.com.evdavan.stock.data.model.ValidateResultCollection;
import hk.com.evdavan.stock.ui.contract.ContainerView;
import hk.com.evdavan.stock.view.TradeView;
import logging.core.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Call;

public class IdCardUploadPresenterImpl implements ContainerView {
    private TradeView view;
    private String imagePath;

    private int frontStatus, backStatus; // 0/none, 1/success, 2/failed, 3/processing
    private boolean frontDone, backDone; // set once a side has been recognized
    /**
     * Read when an upload starts, not when it finishes; each upload captures it as isFront, so a
     * later chooseSide cannot redirect a pending result.
     */
    private boolean isFrontSide; // side currently being captured

    public IdCardUploadPresenterImpl(TradeView view) {
        this.view = view;
    }

    /**
     * True when both sides uploaded successfully, or when both were recognized at some point and
     * neither is processing now, so a failed retry after recognition still counts as uploaded.
     */
    @Override
    public boolean isUploaded() {
        if ((frontStatus == 1 && backStatus == 1)) { // both sides are done
            return true;
        }
        // Example: the front succeeded (status 1, frontDone), and the back succeeded but a retry
        // failed (status 2, backDone). The first test fails and this one returns true; with
        // backStatus 3 it would return false.
        if (frontDone && backDone && (backStatus != 3 && frontStatus != 3)) { // both done, not processing
            return true;
        }
        return false;
    }

    @Override
    public boolean isUploading() {
        return frontStatus == 3 || backStatus == 3;
    }

    private void setStatus(boolean isFrontSide, int status) {
        if (isFrontSide) {
            frontStatus = status;
        } else {
            backStatus = status;
        }
    }

    @Override
    public void chooseSide(boolean front) {
        // Only a side with an upload in progress is locked; the other side can still be chosen,
        // and a side that already succeeded can be replaced.
        if ((front && frontStatus == 3) || (!front && backStatus == 3)) { // ignore processing
            return;
        }

        isFrontSide = front;
        view.showPhotoChoice();
    }

    @Override
    public void takePhoto() {
        String fileName = System.currentTimeMillis() + ".jpg";
        // Each capture gets a new file named by the current time in milliseconds. ensureEmptyFile
        // must succeed before the camera is opened; otherwise only a log entry is written.
        imagePath = ImageUtils.getFilePath(view.getContext(), "/image/temp/", fileName);
        if (!ImageUtils.ensureEmptyFile(imagePath)) {
            Logger.error("create camera failed: " + imagePath);
        } else {
            view.openCamera(isFrontSide, imagePath);
        }
    }

    @Override
    public void pickPhoto() {
        view.openGallery();
    }

    @Override
    public void uploadTakenPhoto() {
        // imagePath is cleared after use, so a later call does not save or upload the same
        // path again.
        if (!TextUtils.isEmpty(imagePath)) {
            view.showUploadProgress(isFrontSide);
            File photo = new File(imagePath);
            saveToGallery(photo);

            String encoded = ImageUtils.encodeBitmapBase64(photo.getPath()); // slow operation
            if (!TextUtils.isEmpty(encoded)) {
                // Status moves to processing before the call so isUploading and chooseSide see it at
                // once.
                setStatus(isFrontSide, 3);
                uploadIdCard(encoded, isFrontSide);
                ImageUtils.deleteFile(imagePath);
            } else {
                view.hideUploadProgress(isFrontSide);
            }
            imagePath = null;
        }
    }

    @Override
    public void uploadPickedPhoto(Intent data) {
        if (data != null) {
            // resolvePath may return an empty string or null; both fail the isEmpty test and lead
            // to the unsupported-type message.
            final String path = resolvePath(data.getData());
            // The type check is a suffix test on the lowercased path, so "A.JPG" and "b.jpeg" pass
            // while "c.gif" is rejected.
            if (!TextUtils.isEmpty(path) && (path.toLowerCase().endsWith("jpg")
                    || path.toLowerCase().endsWith("png")
                    || path.toLowerCase().endsWith("jpeg"))) {
                view.showUploadProgress(isFrontSide);
                // Encoding and the upload start on a new thread through PhotoPickTask, so the slow
                // Base64 step stays off the calling thread.
                new Thread(PhotoPickTask.create(this, path)).start();
            } else {
                view.showMessage(view.getContext().getString(R.string.support_photo_type));
            }
        }
    }

    void recognizePhoto(String path) {
        // Copied before the slow encoding so that the side chosen at pick time is the one updated.
        // Status only turns 3 after encoding, so chooseSide is not yet blocked while encoding
        // runs.
        boolean isFront = isFrontSide;
        String encoded = ImageUtils.encodeBitmapBase64(path); // slow operation, take out of the UI thread
        if (TextUtils.isEmpty(encoded)) {
            // The error is handed to DelayUtils as a task rather than shown directly from this
            // worker thread.
            DelayUtils.runDelayed(NotPhotoErrorTask.create(this, isFront));
        } else {
            setStatus(isFront, 3);
            uploadIdCard(encoded, isFront);
        }
    }

    final void showNotPhotoError(boolean isFront) {
        view.hideUploadProgress(isFront);
        view.showMessage(view.getContext().getString(R.string.please_choose_right_photo));
    }

    private void uploadIdCard(final String imageData, final boolean isFront) {
        String userId = view.getAccountData().getAccountInfo().getUserId();
        // Image type 4 marks the front side and 5 the back; unlike the camera upload, no
        // fromMobile value is added, and the last argument is null.
        String imageType = isFront ? "4" : "5";

        List<String> params = new ArrayList<>();
        params.add("user_id=".concat(userId));
        params.add("img_type=".concat(imageType));
        params.add("img_data=".concat(imageData));

        String encodeParams = ApiHelper.encodeParams(params);
        String sign = ApiHelper.signWithKey(encodeParams);
        Call<ValidateResultCollection> call = StockApplication.getInstance().getServiceRegistry().getCreateAccountService()
                .uploadImage("501525", sign, encodeParams, userId, imageType, imageData, null);
        call.enqueue(new CollectionCallback<ValidateResultCollection>(view.getContext()) {
            @Override
            public void onSuccess(ValidateResultCollection body, int code) {
                if (!CollectionUtils.isEmpty(body.getResults())) {
                    if (isFront) {
                        // The done flag is set before any field is copied and is never cleared,
                        // which is what lets isUploaded stay true after a later failed retry of
                        // this side.
                        frontDone = true;
                        // Only the first result is read; front-side recognition supplies the
                        // holder's personal details, written straight into the shared account
                        // info.
                        ValidateResultCollection.ValidateResult info = body.getResults().get(0);
                        view.getAccountData().getAccountInfo().setIdNo(info.getIdNo());
                        view.getAccountData().getAccountInfo().setCustomName(info.getCustomName());
                        view.getAccountData().getAccountInfo().setUserSex(info.getUserSex());
                        view.getAccountData().getAccountInfo().setEthnicName(info.getEthnicName());
                        view.getAccountData().getAccountInfo().setNativeValue(info.getNativeValue());
                        view.getAccountData().getAccountInfo().setAddress(info.getNativeValue());
                        view.getAccountData().getAccountInfo().setBirthday(info.getBirthday());
                    } else {
                        backDone = true;
                        ValidateResultCollection.ValidateResult info = body.getResults().get(0);
                        view.getAccountData().getAccountInfo().setPoliceOrg(info.getPoliceOrg());
                        view.getAccountData().getAccountInfo().setIdBeginDate(info.getIdBeginDate());
                        view.getAccountData().getAccountInfo().setIdEndDate(info.getIdEndDate());
                    }

                    view.showPhoto(isFront, imageData);
                    // Success status is set after the view update, so isUploaded turns true only once
                    // the image is shown.
                    setStatus(isFront, 1); // mark image as done
                } else {
                    setStatus(isFront, 2); // failed
                    // The server's errorInfo is preferred; when it is empty, the side's upload
                    // prompt text is shown instead.
                    String imageNote = isFront ? view.getContext().getString(R.string.upload_certification_front)
                            : view.getContext().getString(R.string.upload_certification_back);
                    // show error message
                    view.showUploadError(isFront, TextUtils.isEmpty(body.getErrorInfo()) ? imageNote : body.getErrorInfo());
                }
            }

            @Override
            public void reportError(String errMsg, int stateCode) {
                // Transport or server errors mark only this side as failed; its done flag, if set
                // earlier, is kept.
                setStatus(isFront, 2); // failed
                view.showUploadError(isFront, errMsg);
            }
        });
    }

    private void saveToGallery(File photo) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        view.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private String resolvePath(Uri uri) {
        String actual = "";

        // Only content and file schemes are handled; any other scheme leaves the result as an
        // empty string.
        if (uri.getScheme().compareTo("content") == 0) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // DocumentsContract exists from KitKat on, so older versions and plain content URIs
            // query the data column of the URI itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(view.getContext(), uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Media document IDs come as "image:id"; any other document is queried through its
                // own URI.
                if (documentId.startsWith("image:")) {
                    // Example: document ID "image:42" gives selectedId "42", which is then matched
                    // against _ID in the external images table.
                    String selectedId = documentId.substring(documentId.indexOf(':') + 1); // drop the document type prefix, e.g. "image:"
                    actual = queryPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media._ID + "=?", selectedId, null);
                } else {
                    actual = queryPath(uri, proj, null, null, null);
                }
            } else {
                actual = queryPath(uri, proj, null, null, null);
            }

        } else if (uri.getScheme().compareTo("file") == 0) {
            actual = uri.toString().replace("file://", "");
        }

        return actual;
    }

    private String queryPath(Uri uri, String[] columns, String selection, String selectionArg, String orderBy) {
        String result = null;
        // A single selection argument is wrapped in a one-element array, and null stays null, so
        // queries without a selection pass no arguments.
        Cursor cursor = view.getContext().getContentResolver().query(uri, columns, selection ,selectionArg == null ? null : new String[]{selectionArg} , orderBy);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(columns[0]);
            // An empty cursor or a missing column leaves the result null.
            if (column_index >= 0 && cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }

        return result;
    }
}
