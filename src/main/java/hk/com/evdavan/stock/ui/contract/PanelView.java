package hk.com.evdavan.stock.ui.contract;

/**
 * Takes a photo and uploads it, tracking whether it is uploading or uploaded.
 */
public interface PanelView {
    void takePhoto();
    void uploadPhoto();
    boolean isUploaded();
    boolean isUploading();
}
