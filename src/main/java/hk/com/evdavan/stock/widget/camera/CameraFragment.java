/*
 * Shows a live back-camera preview with tap-to-focus and an animated prompt, and saves one photo
 * to the "cameraPath" intent extra before finishing the activity with RESULT_OK. onAttach picks
 * the camera, and onCreateView wires CameraSurfaceView as both the touch source and the focus
 * indicator; onResume and surfaceCreated both call startPreview. Taps reach focusAt through the
 * surface view, whose indicator stays shown until onAutoFocus hides it. The shutter calls
 * takePicture, and CameraPictureSaveTask runs saveCapturedPicture on a new thread. previewReady
 * gates both shutter and focus, and is cleared by a capture or a failed preview start.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.core.Logger;

import hk.com.evdavan.stock.R;
import hk.com.evdavan.stock.StockApplication;
import hk.com.evdavan.stock.analytics.DialogUtils;
import hk.com.evdavan.stock.fragment.StatsFragment;
import hk.com.evdavan.stock.util.ImageUtils;
import hk.com.evdavan.stock.widget.listener.FocusIndicatorListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraFragment extends StatsFragment implements Camera.AutoFocusCallback,
        Camera.PictureCallback, SurfaceHolder.Callback {

    private CameraSurfaceView surfaceView;

    private LinearLayout indicatorContainer;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    private String cameraPath;

    private int cameraId = -1;

    private boolean previewReady = false;

    /**
     * Set to the surface view in initViews; it shows the indicator at a tap and hides it when any
     * autoFocus completes, including the one startPreview issues.
     */
    private FocusIndicatorListener focusListener;

    private SizeComparator sizeComparator = new SizeComparator();

    /**
     * From the "isFront" extra, true when absent; it only selects the prompt suffix, while the
     * camera opened is a back-facing one.
     */
    private boolean isFront;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_account, container, false);
        cameraPath = getActivity().getIntent().getStringExtra("cameraPath");
        isFront = getActivity().getIntent().getBooleanExtra("isFront", true);

        initViews(view);

        bindViews(view);

        return view;
    }

    /**
     * Ignored until the preview runs and while a capture is in progress, as the shutter is.
     */
    public void focusAt(float x, float y) {
        if (previewReady && camera != null) {
            // The indicator is placed before autoFocus starts, so it stays visible for the whole
            // focus pass.
            focusListener.showIndicator(x, y);
            camera.autoFocus(this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Called after every autoFocus request, successful or not, so the indicator is hidden
        // whatever the result.
        focusListener.hideIndicator();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        findBackCamera();
    }

    @Override
    public void onResume() {
        super.onResume();

        // cameraId is -1 when no back camera exists; then only a message is shown and no camera is
        // opened.
        if (cameraId != -1) {
            try {
                // Camera.open throws when the device cannot be opened, and the dialog then
                // finishes the activity on confirm.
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

        // Releases the device opened in onResume so it is free while this fragment is not resumed.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Marks the preview usable before startPreview, which resets the flag if it fails.
        previewReady = true;

        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the field makes onTakePictureClick and focusAt ignore taps after the surface is
        // gone.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            // Hands the JPEG bytes to a new thread so decoding and file writing stay off the main
            // thread, where this callback arrives because the camera was opened there.
            new Thread(CameraPictureSaveTask.create(this, data, camera)).start();
        } catch (Exception ex) {
            ex.printStackTrace();
            getActivity().finish();
        }
    }

    /**
     * 保存到本地，并回调给调用方
     */
    final void saveCapturedPicture(byte[] data, Camera camera) {
        // Runs on the worker thread; data is the JPEG passed to onPictureTaken.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        try {
            camera.stopPreview();
        } catch (RuntimeException ex) {
            // The camera may already have been released on the main thread.
            Logger.log(ex.getMessage());
        }

        ImageUtils.saveBitmapToFile(bitmap, cameraPath);

        // The fragment may have been detached while the worker ran, so finishing is skipped when
        // getActivity returns null.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void initViews(View view) {
        surfaceView = (CameraSurfaceView) view.findViewById(R.id.camera_surface_view);
        surfaceView.getHolder().addCallback(this);
        // The surface view is the focus listener; focusAt and onAutoFocus move and hide the
        // indicator through it.
        this.focusListener = surfaceView;

        ImageView indicatorView = new ImageView(getActivity());
        indicatorView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_focus_indicator));
        indicatorView.setAlpha(0f);
        // The indicator starts transparent; passing it also turns on the surface view's touch
        // handling, so taps reach focusAt only from here on.
        surfaceView.setIVIndicator(indicatorView);
        surfaceView.setCameraFragment(this);
    }

    private void startShutterAnimation(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, -360f);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scale", 1f, 2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimator1);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void bindViews(View view) {
        TextView prompt = (TextView) view.findViewById(R.id.camera_show_prompt);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.camera_container_show_id);

        // The isFront extra picks one of two suffix characters, formatted into the prompt string's
        // placeholder.
        String sufix = isFront? "正" : "反";
        prompt.setText(String.format(getString(R.string.camera_show_prompt_1), sufix));

        startPromptAnimation();

        ImageView imageView = (ImageView) view.findViewById(R.id.take_pic);
        imageView.setOnClickListener(CameraShutterClickListener.create(this));
    }

    final void onTakePictureClick(View view) {
        // Clearing previewReady makes a second shutter tap or a focus tap do nothing while
        // takePicture runs; only the JPEG callback is given.
        if (previewReady && camera != null) {
            previewReady = false;
            startShutterAnimation(view);
            camera.takePicture(null, null, this);
        }
    }

    private void startPromptAnimation() {
        // The cast requires the anim resource to load as a single rotate animation; fillAfter
        // keeps the container at its final angle.
        RotateAnimation promptAnim = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.camera_text_prompt);
        promptAnim.setFillAfter(true);
        indicatorContainer.setAnimation(promptAnim);
    }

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
        // A front preview is mirrored, so its angle is reversed: sensor 270 with ROTATION_0 gives
        // 270, then 90. A back sensor at 90 with ROTATION_90 gives (90-90+360)%360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            orientation = (cameraInfo.orientation + degree) % 360;
            orientation = (360 - orientation) % 360;
        } else {
            orientation = (cameraInfo.orientation - degree + 360) % 360;
        }

        return orientation;
    }

    private void startPreview() {
        try {
            // The surface and parameters must be set before camera.startPreview, and autoFocus
            // needs a running preview.
            camera.setPreviewDisplay(surfaceHolder);
            setOptimalPreviewSize();
            setCameraOrientation();
            camera.startPreview();
            camera.autoFocus(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Without a running preview the shutter and focus taps stay off.
            previewReady = false;
        }
    }

    private void findBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numOfCameras = Camera.getNumberOfCameras();
        // Keeps the last back-facing index found; cameraId stays -1 if there is none.
        for (int i = 0; i < numOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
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

        // Widest first; because only a strictly smaller difference replaces the pick, equal
        // differences keep the wider size.
        Collections.sort(sizes, sizeComparator);

        Camera.Size optimalSize = null;

        float minRatioDiff = 100;

        // Each size's height/width is compared with the view's width/height: a 1080x1920 view
        // gives 0.5625, matched exactly by 1920x1080.
        float expectRatio = (float) surfaceView.getWidth() / (float) surfaceView.getHeight();

        for (Camera.Size size : sizes) {
            float currentRatioDiff = Math.abs((float) size.height / (float) size.width - expectRatio);

            if (currentRatioDiff < minRatioDiff) {
                minRatioDiff = currentRatioDiff;
                optimalSize = size;
            }
        }

        // Reached when no size scores below 100, as when the unmeasured view makes the ratio NaN
        // or infinite; the widest size is then used.
        if (optimalSize == null) {
            optimalSize = sizes.get(0);
        }

        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);
        // Integer division: a maximum of 6 gives 2, a maximum of 2 gives 0.
        parameters.setExposureCompensation(parameters.getMaxExposureCompensation() / 3);
        // Auto focus, where the camera has it, serves the autoFocus calls from startPreview and
        // focusAt; a fixed-focus camera keeps its own mode.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        camera.setParameters(parameters);

        //set picture size
        try {
            // Applied in a separate round trip with its own catch, so a rejected picture size
            // leaves the preview settings in place.
            Camera.Parameters parameters1 = camera.getParameters();
            parameters1.setPictureSize(optimalSize.width, optimalSize.height);
            camera.setParameters(parameters1);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log("set PictureSize failure " + ex.getMessage());
        }
    }

    /**
     * Descending by width with equal widths tied: 640, 1920, 1280 sort to 1920, 1280, 640.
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
