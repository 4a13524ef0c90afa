/*
 * Forwards a shutter tap to CameraFragment.onTakePictureClick, which captures only when
 * previewReady is set and a camera is open; create builds each instance.
 */
package hk.com.evdavan.stock.widget.camera;

import android.view.View;

final class CameraShutterClickListener implements View.OnClickListener {
    private final CameraFragment fragment;

    private CameraShutterClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraFragment fragment) {
        return new CameraShutterClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        this.fragment.onTakePictureClick(v);
    }
}
