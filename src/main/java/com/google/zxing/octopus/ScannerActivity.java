/*
 * Reads a barcode or QR code from the live camera preview or from a gallery image, and returns the
 * decoded text to the caller. openCamera is called from onResume, surfaceCreated and the
 * permission result. It does nothing until the surface exists, the permission is granted and no
 * camera is already open. Preview frames are decoded one at a time: each onPreviewFrame either
 * finishes with a result or schedules requestFrame to ask for one more frame after FRAME_INTERVAL.
 * closeCamera cancels pending requests and releases the camera on pause or when the surface is
 * destroyed.
 */
package com.google.zxing.octopus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码页：相机预览逐帧识别条码/二维码，也可从相册选图识别.
 * 识别成功以 RESULT_OK 返回，结果在 extra "scan_result"；返回键退出为 RESULT_CANCELED.
 */
public class ScannerActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * The key under which the caller finds the decoded text in the result intent.
	 */
	public static final String EXTRA_SCAN_RESULT = "scan_result";

	private static final int REQUEST_PICK_IMAGE = 1;
	private static final int REQUEST_CAMERA_PERMISSION = 2;
	/** 两次识别预览帧的间隔（毫秒） */
	private static final long FRAME_INTERVAL = 300;
	/** 相册图片解码的最大边长 */
	private static final int MAX_IMAGE_SIZE = 1024;

	private SurfaceView surfaceView;
	private Camera camera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; the preview can be attached to the surface
	 * only while it holds.
	 */
	private boolean surfaceReady;

	/**
	 * Asks for exactly one more preview frame. The one-shot callback clears itself after firing,
	 * so frames are decoded only as often as this runnable runs. The null check covers a run after
	 * the camera was released.
	 */
	private final Runnable requestFrame = new Runnable() {
		@Override
		public void run() {
			if (camera != null) {
				camera.setOneShotPreviewCallback(ScannerActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		TextView album = new TextView(this);
		album.setText("从相册选择");
		album.setTextColor(Color.WHITE);
		album.setTextSize(16);
		// Padding is given in raw pixels, not dp.
		album.setPadding(40, 30, 40, 30);
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage();
			}
		});
		root.addView(album, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		// On API 23 and later the permission is requested at runtime; openCamera returns early
		// until it is granted, and onRequestPermissionsResult then opens the camera.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		// Releases the camera on every pause; onResume reopens it when the surface still exists.
		closeCamera();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_CAMERA_PERMISSION) {
			// An empty grantResults, which occurs when the request is interrupted, is treated as a
			// denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			} else {
				Toast.makeText(this, "未获得相机权限，可从相册选择图片", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared before closing, so a later openCamera call does not attach to a destroyed
		// surface.
		surfaceReady = false;
		closeCamera();
	}

	private void openCamera() {
		// The early return on an open camera lets the three callers call this freely without
		// opening a second one.
		if (camera != null || !surfaceReady) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			// Camera.open() takes the first back-facing camera and returns null when the device
			// has none.
			camera = Camera.open();
			if (camera == null) {
				return;
			}
			// Rotates only the on-screen preview for portrait; frames passed to onPreviewFrame
			// keep the sensor's orientation.
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			// Continuous focus is set only when supported, because setParameters rejects
			// unsupported modes.
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
			// Requests the first frame right away; every later frame is requested from
			// onPreviewFrame.
			requestFrame.run();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure here, such as the camera being held by another app, releases whatever
			// was opened and leaves the gallery option.
			closeCamera();
			Toast.makeText(this, "相机打开失败，可从相册选择图片", Toast.LENGTH_SHORT).show();
		}
	}

	private void closeCamera() {
		// Cancels a delayed frame request so it cannot run after the camera is released.
		surfaceView.removeCallbacks(requestFrame);
		if (camera != null) {
			// The callback and preview stop before release, and the field is nulled so openCamera
			// can open the camera again.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// The preview format defaults to NV21, whose first width×height bytes are the luminance
		// plane this source reads. The whole frame is the crop area, with no horizontal flip.
		Camera.Size size = cam.getParameters().getPreviewSize();
		String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false));
		if (text != null) {
			finishWithResult(text);
		} else {
			// No code was found, so the next frame is requested after FRAME_INTERVAL, limiting
			// decoding to about three frames a second.
			surfaceView.postDelayed(requestFrame, FRAME_INTERVAL);
		}
	}

	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The picked image arrives in onActivityResult under REQUEST_PICK_IMAGE.
		startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, cancellations and results that carry no image Uri.
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap bitmap = loadBitmap(data.getData());
		// A Uri that cannot be decoded into a bitmap is handled like a picture with no code.
		String text = bitmap == null ? null : decodeBitmap(bitmap);
		if (text != null) {
			finishWithResult(text);
		} else {
			Toast.makeText(this, "未识别到条码", Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap loadBitmap(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Doubles the sample size until the longer side fits: a 4000×3000 image gives 4000,
			// then 2000, then 1000, so the sample is 4 and the bitmap is 1000×750. A failed bounds
			// read leaves the sample at 1.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIZE) {
				sample *= 2;
			}
			// A fresh Options object drops inJustDecodeBounds, so the second pass decodes real
			// pixels.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			// This decodes from a newly opened stream, because the first pass consumed the earlier
			// one.
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			// 无法打开该Uri
			return null;
		}
	}

	/**
	 * 识别图片中的条码/二维码，识别不到返回null.
	 */
	public static String decodeBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Allocates width×height ints; for images from loadBitmap, the size cap keeps this to
		// about a million pixels or fewer.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// RGBLuminanceSource turns the ARGB pixels into grey levels for the same decoder the
		// camera frames use.
		return decode(new RGBLuminanceSource(width, height, pixels));
	}

	private static String decode(LuminanceSource source) {
		// Builds a new reader on every call; decodeWithState then uses the hints set just before.
		MultiFormatReader reader = new MultiFormatReader();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER spends more time searching each image; CHARACTER_SET makes byte-mode content
		// decode as UTF-8 text.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	private void finishWithResult(String text) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SCAN_RESULT, text);
		// The result is set before finish, so the caller's onActivityResult receives RESULT_OK
		// along with the text.
		setResult(RESULT_OK, intent);
		finish();
	}
}
