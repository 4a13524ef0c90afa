/*
 * Binds CameraBigFaceFragment's close and shutter ImageViews from the inflated view by id, and
 * clears both fields on unbind so the fragment stops holding the old views.
 */
package hk.com.evdavan.stock.widget.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class CameraBigFaceFragment$$ViewBinder<T extends CameraBigFaceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout without these views breaks binding at once.
        view = finder.findRequiredView(source, R.id.big_face_camera_close, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.big_face_camera_close, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.take_pic, "field 'cameraBtn'");
        target.cameraBtn = finder.castView(view, R.id.take_pic, "field 'cameraBtn'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.cameraBtn = null;
    }
}
