package hk.com.evdavan.stock.view;

/**
 * Account-opening screen for taking and uploading the big face photo.
 */
public interface PasswordView extends AccountView {

    void showPhoto(String base64);

    void openCamera(String filePath);

    void hideUploadProgress();

    void showUploadError(String error);

}
