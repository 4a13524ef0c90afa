/*
 * Carries the JPEG bytes and camera from CameraFragment.onPictureTaken onto a new thread, where
 * run calls saveCapturedPicture so that decoding and file writing leave the main thread.
 */
package hk.com.evdavan.stock.widget.camera;

import android.hardware.Camera;

final class CameraPictureSaveTask implements Runnable {
    private final CameraFragment fragment;
    private final byte[] data;
    private final Camera camera;

    private CameraPictureSaveTask(CameraFragment fragment, byte[] data, Camera camera) {
        this.fragment = fragment;
        this.data = data;
        this.camera = camera;
    }

    public static Runnable create(CameraFragment fragment, byte[] data, Camera camera) {
        return new CameraPictureSaveTask(fragment, data, camera);
    }

    @Override
    public void run() {
        this.fragment.saveCapturedPicture(this.data, this.camera);
    }
}
