/*
 * Started on a new thread by CameraBigFaceFragment.onPictureTaken; it holds the JPEG bytes and
 * camera and passes them to saveCapturedPicture, which decodes, saves and finishes the activity
 * off the main thread.
 */
package hk.com.evdavan.stock.widget.camera;

import android.hardware.Camera;

final class PictureSaveTask implements Runnable {
    private final CameraBigFaceFragment fragment;
    private final byte[] data;
    private final Camera camera;

    private PictureSaveTask(CameraBigFaceFragment fragment, byte[] data, Camera camera) {
        this.fragment = fragment;
        this.data = data;
        this.camera = camera;
    }

    public static Runnable create(CameraBigFaceFragment fragment, byte[] data, Camera camera) {
        return new PictureSaveTask(fragment, data, camera);
    }

    @Override
    public void run() {
        this.fragment.saveCapturedPicture(this.data, this.camera);
    }
}
