/*
 * Forwards a shutter click to CameraBigFaceFragment.onTakePictureClick, which captures only when
 * the surface is ready and a camera is open; instances come from create.
 */
package hk.com.evdavan.stock.widget.camera;

import android.view.View;

final class BigFaceShutterClickListener implements View.OnClickListener {
    private final CameraBigFaceFragment fragment;

    private BigFaceShutterClickListener(CameraBigFaceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraBigFaceFragment fragment) {
        return new BigFaceShutterClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        this.fragment.onTakePictureClick(v);
    }
}
