/*
 * Forwards a click on the big-face camera's close view to CameraBigFaceFragment.onCloseClick,
 * which finishes the hosting activity; create is the only way to build one.
 */
package hk.com.evdavan.stock.widget.camera;

import android.view.View;

final class BigFaceCloseClickListener implements View.OnClickListener {
    private final CameraBigFaceFragment fragment;

    private BigFaceCloseClickListener(CameraBigFaceFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CameraBigFaceFragment fragment) {
        return new BigFaceCloseClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        this.fragment.onCloseClick(v);
    }
}
