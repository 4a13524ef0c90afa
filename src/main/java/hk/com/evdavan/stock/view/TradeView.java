package hk.com.evdavan.stock.view;

/**
 * ID card upload screen: photo choice, camera or gallery, and per side progress, photo or error.
 */
public interface TradeView extends AccountView {

    void showMessage(String message);

    void showUploadProgress(boolean isFront);

    void openCamera(boolean isFront, String filePath);

    void hideUploadProgress(boolean isFront);

    void showPhoto(boolean isFront, String base64);

    void showUploadError(boolean isFront, String error);

    void openGallery();

    void showPhotoChoice();

}
