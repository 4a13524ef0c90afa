/*
 * Shows a live front-camera preview and saves one photo to the path in the activity's "cameraPath"
 * extra, then finishes the activity with RESULT_OK. onAttach picks the camera id, and onCreateView
 * binds the views and registers this fragment as the surface callback. Both onResume, after
 * opening the camera, and surfaceCreated call startPreview, which sizes, rotates and starts the
 * preview. The shutter calls takePicture, and its JPEG reaches onPictureTaken, where
 * PictureSaveTask calls saveCapturedPicture on a new thread. The camera field is shared by these
 * callbacks; onPause and surfaceDestroyed release it.
 */
package hk.com.evdavan.stock.widget.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import logging.core.Logger;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.fragment.StatsFragment;
import hk.com.evdavan.stock.util.ImageUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraBigFaceFragment extends StatsFragment implements Camera.AutoFocusCallback,
        Camera.PictureCallback, SurfaceHolder.Callback {

    @Bind(R.id.big_face_camera_close)
    ImageView imageView;

    @Bind(R.id.take_pic)
    ImageView cameraBtn;

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    /**
     * Output file path read from the launching intent; saveCapturedPicture writes the bitmap
     * there.
     */
    private String cameraPath;

    /**
     * Index of the chosen front camera, or -1 when none was found, in which case onResume only
     * shows a failure message.
     */
    private int cameraId = -1;

    /**
     * True once the surface exists; the shutter clears it so further taps are ignored while a
     * capture runs.
     */
    private boolean surfaceReady = false;

    private SizeComparator sizeComparator = new SizeComparator();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_big_face_account, container, false);

        ButterKnife.bind(this, view);

        cameraPath = getActivity().getIntent().getStringExtra("cameraPath");

        initSurfaceView(view);

        bindClickListeners(view);

        return view;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        findFrontCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The camera is opened here, so it is held only while the fragment is resumed; an
        // exception from Camera.open shows a dialog whose confirm finishes the activity.
        if (cameraId != -1) {
            try {
                camera = Camera.open(cameraId);
                startPreview();
            } catch (Exception ex) {
                Logger.log(ex.getMessage());
                DialogUtils.showOkDialog(getContext(), R.string.open_camera_not_permission, new DialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getActivity().finish();
                    }
                });
            }

        } else {
            StockApplication.getInstance().getWidgetHelper().showMessage(getContext(), R.string.open_camera_failure);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceReady = true;

        // If the camera is not open yet, startPreview fails inside its own catch, and onResume
        // starts the preview once it opens the camera.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the field makes onTakePictureClick ignore taps once the surface is gone.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            // Decoding and file writing run on a new thread rather than in this callback, which
            // arrives on the main thread because the camera was opened there.
            new Thread(PictureSaveTask.create(this, data, camera)).start();
        } catch (Exception ex) {
            ex.printStackTrace();
            getActivity().finish();
        }
    }

    /**
     * 保存到本地，并回调给调用方
     */
    final void saveCapturedPicture(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        try {
            camera.stopPreview();
        } catch (RuntimeException ex) {
            // The camera may already have been released on the main thread.
            Logger.log(ex.getMessage());
        }

        ImageUtils.saveBitmapToFile(bitmap, cameraPath);

        // The fragment may have been detached while the worker ran, so the result and finish are
        // skipped when getActivity returns null.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void initSurfaceView(View view) {
        surfaceView = (SurfaceView) view.findViewById(R.id.camera_surface_view);
        surfaceView.getHolder().addCallback(this);

        ImageView indicatorView = new ImageView(getActivity());
        indicatorView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_focus_indicator));
        indicatorView.setAlpha(0f);
    }

    private void startShutterAnimation(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -360f);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scale", 1f, 2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimator1);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void bindClickListeners(View view) {
        cameraBtn.setOnClickListener(BigFaceShutterClickListener.create(this));
        imageView.setOnClickListener(BigFaceCloseClickListener.create(this));
    }

    final void onTakePictureClick(View view) {
        // The guard and the reset of surfaceReady make a double tap take one picture; only the
        // JPEG callback is passed, so onPictureTaken receives JPEG bytes.
        if (surfaceReady && camera != null) {
            surfaceReady = false;
            startShutterAnimation(view);
            camera.takePicture(null, null, this);
        }
    }

    final void onCloseClick(View view) {
        getActivity().finish();
    }

    /**
     * Combines the sensor's mount angle with the display rotation to get the angle passed to
     * setDisplayOrientation.
     */
    private int calculateDisplayOrientation() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;

        switch (rotation) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        int orientation;
        // A front preview is mirrored, so the summed angle is reversed: a sensor at 270 with
        // ROTATION_0 gives 270, then (360-270)%360 = 90. A back sensor at 90 with ROTATION_90
        // gives (90-90+360)%360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (cameraInfo.orientation + degree) % 360;
            orientation = (360 - orientation) % 360;
        } else {
            orientation = (cameraInfo.orientation - degree + 360) % 360;
        }

        return orientation;
    }

    /**
     * The surface and parameters must be set before camera.startPreview, and autoFocus needs a
     * running preview; any failure, including a null camera, is only printed.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            setOptimalPreviewSize();
            setCameraOrientation();
            camera.startPreview();
            camera.autoFocus(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numOfCameras = Camera.getNumberOfCameras();
        // Keeps the last front-facing index found; cameraId stays -1 when no camera faces front.
        for (int i = 0; i < numOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
            }
        }
    }

    private void setCameraOrientation() {
        int orientation = calculateDisplayOrientation();

        camera.setDisplayOrientation(orientation);
    }

    private void setOptimalPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        // Sorted widest first, and only a strictly smaller difference replaces the pick, so the
        // wider of two equally close sizes is kept.
        Collections.sort(sizes, sizeComparator);

        Camera.Size optimalSize = null;

        float minRatioDiff = 100;

        // Each size's height/width is compared with the view's width/height: a 1080x1920 view
        // gives 0.5625, matched exactly by a 1920x1080 size.
        float expectRatio = (float) surfaceView.getWidth() / (float) surfaceView.getHeight();

        for (Camera.Size size : sizes) {
            float currentRatioDiff = Math.abs((float) size.height / (float) size.width - expectRatio);

            if (currentRatioDiff < minRatioDiff) {
                minRatioDiff = currentRatioDiff;
                optimalSize = size;
            }
        }

        // Reached when no difference falls below 100, as with an unmeasured view whose ratio is
        // NaN (0/0) or infinite; the widest size is then used.
        if (optimalSize == null) {
            optimalSize = sizes.get(0);
        }

        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);
        // Integer division: a maximum of 12 steps gives 4, a maximum of 2 gives 0.
        parameters.setExposureCompensation(parameters.getMaxExposureCompensation() / 3);

        camera.setParameters(parameters);

        //set picture size
        try {
            // Set in a separate round trip inside its own catch, so a camera that rejects this
            // picture size keeps the preview settings already applied.
            Camera.Parameters parameters1 = camera.getParameters();
            parameters1.setPictureSize(optimalSize.width, optimalSize.height);
            camera.setParameters(parameters1);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log("set PictureSize failure " + ex.getMessage());
        }
    }

    /**
     * Orders sizes by width, widest first, with equal widths tied: widths 640, 1920, 1280 sort to
     * 1920, 1280, 640.
     */
    private class SizeComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {
            return compareSizes((Camera.Size) object1, (Camera.Size) object2);
        }

        public int compareSizes(Camera.Size size1, Camera.Size size2) {
            if (size1.width == size2.width) {
                return 0;
            } else {
                return size1.width < size2.width ? 1 : -1;
            }
        }
    }
}
