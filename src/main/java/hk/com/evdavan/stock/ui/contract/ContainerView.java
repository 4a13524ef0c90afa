package hk.com.evdavan.stock.ui.contract;

import android.content.Intent;

/**
 * Takes or picks a photo of each ID card side and uploads it.
 */
public interface ContainerView {
    void takePhoto();
    void uploadPickedPhoto(Intent data);
    void chooseSide(boolean front);
    void pickPhoto();
    void uploadTakenPhoto();
    boolean isUploaded();
    boolean isUploading();
}
