/*
 * A full-screen camera activity takes one photo and writes it to the path passed in the "savepath"
 * intent extra, using the front or back camera as chosen by the "cameratype" extra. The
 * SurfaceHolder callbacks drive the camera's lifecycle: surfaceCreated opens a camera,
 * surfaceChanged configures it and starts the preview, and surfaceDestroyed releases it. A shutter
 * tap posts a handler message and shows a loading view. onEvent takes the picture, and its JPEG
 * callback downsamples, compresses and saves the image, then returns RESULT_OK and leaves. A
 * daemon timer keeps refocusing every five seconds while a camera is held.
 */
package com.zalravel.tzt.android.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.tzt.android.base.TztBaseActivity;
import com.zalravel.tzt.android.base.TztSessionHolder;
import com.zalravel.tzt.android.widget.util.res.ResUtil;
import com.zalravel.zxsckh.android.app.MainActivity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Title: 自定义相机
 * Description: 用于本地启用自定义相机拍照，并保存到指定路径。
 */
@SuppressLint("NewApi")
public class TztSelfPhoto extends TztBaseActivity implements SurfaceHolder.Callback {

	/**
	 * True only between startPreview in initCamera and either a shutter tap or teardown, so it
	 * also blocks a second shot while one is in progress.
	 */
	public boolean previewing = false; // 预览开启标记
	protected SurfaceView previewView = null;
	protected SurfaceHolder previewHolder = null;
	protected ImageButton photoButton = null;
	public Camera camera = null;// 摄像头
	public Bitmap  bitmap = null;
	protected Camera.AutoFocusCallback autoFocusCallback = null;// 摄像头对焦
	/**
	 * Toggled between 0 and 1 by switchCamera, and read both when opening a camera and when
	 * computing display rotation.
	 */
	protected int cameraType = 0; // 摄像头类型 0-后置，1-前置
	/**
	 * Set once the JPEG callback has handled a picture, so later callbacks are ignored and
	 * initCamera no longer reconfigures the camera.
	 */
	public boolean callbackReceived = false;

	/**
	 * Created as a daemon timer, so its thread does not keep the process alive.
	 */
	protected Timer focusTimer = new Timer(true);
	protected TimerTask focusTask;

	protected ImageView switchVideoView;
	/**
	 * The full target file path, whose extension also picks JPEG or PNG in saveJpeg.
	 */
	protected String savePath;// 路径
	protected LinearLayout loadingLayout;
	private ImageView faceBg;// 前置模式下背景

	/**
	 * Ignores both arguments and only posts a message with what = -1 to the inherited handler.
	 */
	@Override
	protected void sendAction(String message, int type) {
		handler.sendMessage(Message.obtain(handler, -1));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResUtil.getLayoutId(this, "tztselfphoto"));

		// An empty or absent "cameratype" leaves the back camera as the default.
		savePath = getIntent().getStringExtra("savepath");
		String callPrinStr = getIntent().getStringExtra("cameratype");
		if (callPrinStr != null && callPrinStr.length() > 0) {
			cameraType = ResUtil.toInt(callPrinStr);
		}
		faceBg=(ImageView)findViewById(ResUtil.getViewId(this, "facebg"));
		previewView = (SurfaceView) findViewById(ResUtil.getViewId(this, "tztpreviewSV"));
		
		// 前置摄像头
		if (cameraType==1) {
			previewView.setBackgroundResource(0);
			faceBg.setVisibility(View.VISIBLE);
		}
		  
		// Tapping the preview requests a focus pass on demand, on top of the periodic timer.
		previewView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				autoFocus();
			}
		});
		previewHolder = previewView.getHolder();
		previewHolder.setFormat(PixelFormat.TRANSLUCENT);// 透明模式
		previewHolder.addCallback(this);
		// surfaceView类型：PUSH_BUFFERS
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Only logs the result, and nothing waits on it before shooting.
		autoFocusCallback = new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				if (success) {
					Log.i("SelfPhoto", "myAutoFocusCallback: success...");
				} else {
					Log.i("SelfPhoto", "myAutoFocusCallback: 失败了...");
				}
			}
		};
		
		focusTask = new TimerTask() {

			@Override
			public void run() {
				autoFocus();
			}
		};

		// Starts immediately and repeats every 5000 ms on the timer thread, and autoFocus is a
		// no-op until a camera is open.
		focusTimer.schedule(focusTask, 0, 5000);

		photoButton = (ImageButton) findViewById(ResUtil.getViewId(this, "tztphotoImgBtn"));
		loadingLayout = (LinearLayout) findViewById(ResUtil.getViewId(this,
				"tztonLoadingImage"));

		switchVideoView = (ImageView) findViewById(ResUtil
				.getViewId(this, "tztswitchvideo"));
		switchVideoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switchCamera();
			}
		});

		// The touch listener returns false, so the click listener still receives the tap.
		photoButton.setOnClickListener(new ShutterClickListener());
		photoButton.setOnTouchListener(new TintTouchListener());
	}


	/**
	 * Called from both the UI thread and the timer thread, so any camera exception, for example
	 * focusing a released camera, is caught and logged rather than thrown.
	 */
	public void autoFocus() {
		try {
			if (camera != null) {
				camera.autoFocus(autoFocusCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("1", "AutoFocus失败----------");
		}
	}

	/**
	 * Stops the focus timer first so no further autoFocus runs against a camera that is being
	 * released.
	 */
	@Override
	public void onDestroy() {

		if (focusTimer != null) {
			focusTimer.cancel();
		}
		focusTimer = null;
		focusTask = null;

		if (camera != null) {
			camera.release();
		}
		super.onDestroy();
	}

	/**
	 * Also called directly by switchCamera with a null holder, which is unused here, and it clears
	 * camera so the focus timer and initCamera skip it afterwards.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("SelfPhoto", "SurfaceHolder.Callback：Surface Destroyed");
		if (camera != null) {
			try {
				camera.stopPreview();
				previewing = false;
				camera.release();
				camera.setPreviewCallback(null);
			} catch (Exception ex) {

			}
			camera = null;
			bitmap = null;
			System.gc();
		}
	}

	/**
	 * Assumes openCamera has already set camera; it configures the camera only while no picture
	 * has been handled yet.
	 */
	public void initCamera() {// 初始化摄像头信息
		if (previewing) {
			camera.stopPreview();
		}

		if (camera != null && !callbackReceived) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPictureFormat(PixelFormat.JPEG);
			// 设置图片格式
			boolean flag = false;
			List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();// 获取摄像头支持的pictureSizes列表
			List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();// 获取摄像头支持的previewSizes列表
			// 设置照片尺寸
			for (int i = 0; i < pictureSizes.size(); i++) {
				Camera.Size size = pictureSizes.get(i);
				// Takes the first size in the supported list whose width falls from 512 to 640
				// inclusive; for example, with the list 1280, 640, 320, it picks 640.
				if ((size.width >= 512)
						&& (size.width <= 640)) {
					parameters.setPictureSize(size.width, size.height);
					flag = true;
					break;
				}
				Log.i("SelfPhoto", "initCamera:摄像头支持的pictureSizes: width = " + size.width + "height = " + size.height);
			}
			// With no width in range, the middle entry is used; for example, in a five-entry list
			// that is index 2.
			if (!flag) {
				Camera.Size size = pictureSizes.get(pictureSizes.size() / 2);
				// 此处默认用中间的尺寸
				parameters.setPictureSize(size.width, size.height);
			}

			// This fixed 90 is immediately replaced by the rotation computed in
			// setDisplayOrientation.
			camera.setDisplayOrientation(90);
			// 根据摄像头类型 设置屏幕旋转的角度
			setDisplayOrientation(cameraType);
			// Parameters must be applied before startPreview, and autofocus only works once the
			// preview is running.
			camera.setParameters(parameters);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
			previewing = true;
			callbackReceived = false;
		}
	}

    /**
     * The argument is used as a camera index for CameraInfo, and on a device with one camera it is
     * forced to 0.
     */
    private void setDisplayOrientation(int cameraIndex){
        // See android.hardware.Camera.setDisplayOrientation for
        // documentation.
        Camera.CameraInfo info = new Camera.CameraInfo();
        if (Camera.getNumberOfCameras() <= 1) {
        	cameraIndex = 0;
        }
        Camera.getCameraInfo(cameraIndex, info);
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int result;
        // A front-facing preview is mirrored, so the sum is negated; for example, with sensor
        // orientation 270 and rotation 0, (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90.
        if (cameraType==1) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // For example, with a back sensor at 90 and display rotation 90, (90 - 90 + 360) % 360
            // = 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
    
	/**
	 * Ignores both arguments, and camera must be non-null here or takePicture throws.
	 */
	@Override
	public void onEvent(int peektype, TztBaseActivity.EventMessage msg) {

		Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback() {

			@Override
			public void onShutter() {
				Log.i("SelfPhoto", "myShutterCallback:onShutter...");
			}
		};

		Camera.PictureCallback myRawCallback = new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// 拍摄的未压缩原数据的回调,可以为null

				Log.i("SelfPhoto", "myShutterCallback:onPictureTaken...");

			}
		};

		Camera.PictureCallback myJpegCallback = new Camera.PictureCallback() {

			// 对jpeg图像数据的回调,最重要的一个回调
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				Log.i("SelfPhoto", "myJpegCallback:onPictureTaken...isCallBacked="+callbackReceived);
				// The callbackReceived check makes the save-and-return path run at most once per
				// activity.
				if (null != data && !callbackReceived) {

					callbackReceived = true;

					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first decode reads only the dimensions, without allocating pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, options);

					// An outWidth or outHeight of -1 means the bytes could not be decoded, and the
					// method returns without setting any result.
					if (options.mCancel || options.outWidth == -1
							|| options.outHeight == -1) {
						return;
					}

					int be = 1;// 采样率
					int maxSize = Math.max(options.outWidth, options.outHeight);
					// Halves the longer side until it fits the limit; for example, if photoMaxSize
					// were 1024 and the longer side 4000, the loop goes 4000 → 2000 → 1000, giving
					// an inSampleSize of 4.
					while (maxSize > TztSessionHolder.photoMaxSize) {
						be = be * 2;
						maxSize = maxSize / 2;
					}

					options.inSampleSize = be;
					options.inJustDecodeBounds = false;
					options.inDither = false; /* 不进行图片抖动处理 */
					options.inPreferredConfig = Bitmap.Config.ARGB_8888; /* 以ARGB_8888解码 */

					// If the decode runs out of memory, bitmap stays null, so nothing is saved,
					// but the result is still returned below.
					try {
						bitmap = BitmapFactory.decodeByteArray(data, 0,
								data.length, options);
					} catch (OutOfMemoryError err) {
					}

					if (bitmap != null) {
						saveJpeg(bitmap);
						bitmap.recycle();
					}

					bitmap = null;

					// 返回结果给上一个activity
					Intent resultIntent = new Intent( TztSelfPhoto.this,
							MainActivity.class);
					// -1 equals Activity.RESULT_OK.
					setResult(-1, resultIntent);
					onBackPressed();


				}
			}
		};

		// The shutter and raw callbacks only log, and all saving happens in the JPEG callback.
		camera.takePicture(myShutterCallback, myRawCallback, myJpegCallback);
	}

	/**
	 * Strips the file name to create the parent folder, compresses in memory until the size fits
	 * photoMaxKb, then decodes and re-encodes to savePath.
	 */
	public void saveJpeg(Bitmap bm) {

		int i = 0;

		String savePathDirectory = savePath;

		// The loop ends with i just past the last slash; for example, for /a/b/c.jpg, the
		// directory becomes /a/b/.
		while (savePathDirectory.indexOf("/", i) >= 0) {
			i = savePathDirectory.indexOf("/", i) + 1;
		}

		savePathDirectory = savePath.substring(0, i);

		File pathDirectory = new File(savePathDirectory);

		if (!pathDirectory.exists()) {
			pathDirectory.mkdir();
		}

		try {

			Bitmap.CompressFormat cf = Bitmap.CompressFormat.JPEG;

			// Any path not ending in jpg or jpeg, in any case, is written as PNG.
			if (!savePath.toLowerCase().endsWith("jpg")
					&& !savePath.toLowerCase().endsWith("jpeg")) {
				cf = Bitmap.CompressFormat.PNG;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			bm.compress(cf, 100, baos);

			int options = 100;

			// 压缩文件大小
			int len = 0;
			// Each pass recompresses at quality 100 - len * 10 while options drops by 10 per pass;
			// the loop stops once the size fits or options reaches 10.
			while (baos.toByteArray().length / 1024 > TztSessionHolder.photoMaxKb
					&& options > 10) {
				Log.e("MyCamera", "1options=" + options
						+ ";baos.toByteArray().length="
						+ baos.toByteArray().length);
				baos.reset();
				bm.compress(cf, 100 - len * 10, baos);
				options -= 10;
				len++;
			}
			Log.i("1", "自定义相机压缩了" + len + "次");

			Log.e("MyCamera", "2options=" + options
					+ ";baos.toByteArray().length="
					+ baos.toByteArray().length);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos
					.toByteArray());

			// The compressed bytes are decoded back into a new bitmap, which is what gets written
			// to disk.
			Bitmap destBm = BitmapFactory.decodeStream(bais, null, null);

			baos.close();
			bais.close();

			// Writes destBm at the final options quality to the full savePath.
			FileOutputStream fos = new FileOutputStream(savePath);
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			destBm.compress(cf, options, bos);

			bos.flush();
			bos.close();			

			Log.i("SelfPhoto", "saveJpeg：存储完毕！");

		} catch (IOException e) {
			Log.i("SelfPhoto", "saveJpeg:存储失败！");
			e.printStackTrace();
		}
	}


	// 按下拍摄按钮
	public class ShutterClickListener implements View.OnClickListener {

		/**
		 * Clears previewing before posting the message, so repeated taps do nothing until the
		 * preview restarts.
		 */
		@Override
		public void onClick(View view) {
			// 设置参数,并拍照
			if (previewing && camera != null) {
				previewing = false;
				sendAction("", 0);
				loadingLayout.setVisibility(View.VISIBLE);
				loadingLayout.postInvalidate();
			}
		}
	}

	// 按钮触摸效果——着色
	public class TintTouchListener implements View.OnTouchListener {
		/**
		 * Both are 4x5 colour matrices with 20 entries, and releasedMatrix is the identity, which
		 * restores the original colours.
		 */
		public final float[] pressedMatrix = new float[] { 2, 0, 0, 0, 2, 0, 2,
				0, 0, 2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0 };

		public final float[] releasedMatrix = new float[] { 1, 0, 0, 0, 0, 0,
				1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

		@Override
		public boolean onTouch(View view, MotionEvent motion) {
			if (motion.getAction() == MotionEvent.ACTION_DOWN) {

				view.getBackground().setColorFilter(
						new ColorMatrixColorFilter(pressedMatrix));
				view.setBackgroundDrawable(view.getBackground());
			} else if (motion.getAction() == MotionEvent.ACTION_UP) {

				view.getBackground().setColorFilter(
						new ColorMatrixColorFilter(releasedMatrix));
				view.setBackgroundDrawable(view.getBackground());
			}
			// Returning false lets the view go on to handle the touch, so the click still fires.
			return false;
		}
	}

	/**
	 * The order matters: release the current camera, then open the other one, then configure and
	 * start its preview.
	 */
	public void switchCamera() {
		cameraType = (cameraType + 1) % 2;
		surfaceDestroyed(null);
		openCamera();
		initCamera();
	}

	/**
	 * Prefers the front camera when cameraType is 1 and falls back to the back camera. If no
	 * camera exists, camera is left unchanged.
	 */
	public void openCamera() {
		int findIndex = -1;
		if (cameraType == 1) {
			findIndex = findFrontCamera();
		}
		if(findIndex == -1){
			findIndex = findBackCamera();
		}

		if (findIndex != -1) {
			try {
				// The preview is bound to the holder right away, so it can start as soon as
				// initCamera runs.
				camera = Camera.open(findIndex);
				camera.setPreviewDisplay(previewHolder);// 通过surfaceview显示取景画面
				Log.i("SelfPhoto", "SurfaceHolder.Callback: surfaceCreated!");
			} catch (IOException e) {
				// On failure, the half-opened camera is released so that camera is null and later
				// calls skip it.
				if(camera != null){
					camera.release();
					camera = null;
				}
				e.printStackTrace();
				Log.e("CammeraIndex", findIndex+"");
			}
			// Runs only when a camera was opened.
			if (camera != null) {
				setDisplayOrientation(findIndex);
			}
		}
	}

	/**
	 * Fires after surfaceCreated, so openCamera has already run by the time the camera is
	 * configured here.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("SelfPhoto", "SurfaceHolder.Callback:surfaceChanged!");
		initCamera();

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
	}
	
	private int findFrontCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras();
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return camIdx;
			}
		}
		return -1;
	}

	/**
	 * Returns the first back-facing index. If none exists but some camera does, it returns 0, and
	 * with no cameras it returns -1.
	 */
	@SuppressLint("NewApi")
	private int findBackCamera() {
		int cameraCount = 0;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		cameraCount = Camera.getNumberOfCameras();
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return camIdx;
			}
		}
		return cameraCount>0?0:-1;
	}

	/**
	 * Cancels the focus timer before leaving, because this is also the exit path after a photo is
	 * saved.
	 */
	@Override
	public void onBackPressed() {
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		focusTimer = null;
		focusTask = null;
		super.onBackPressed();
		finish();
	}
}
