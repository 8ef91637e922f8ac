/*
 * Takes one portrait photo and returns its file path as the activity result. The camera is opened
 * in onResume and released in onPause. A preview starts only once both the camera and the
 * SurfaceView's surface exist, so openCamera and surfaceCreated each call startPreview, and
 * whichever runs second succeeds. On capture, the JPEG bytes go to the app pictures folder, or the
 * cache folder when that is unavailable, and the activity finishes with the path. If saving fails,
 * it stays open and resumes the preview.
 */
package com.belvalin.kingwishes.controller;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.belvalin.kingwishes.R;
import com.belvalin.kingwishes.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄理赔资料照片（竖屏），拍好后通过extra "filepath" 返回照片路径
 */
public class Camera2Activity extends BaseActivity implements SurfaceHolder.Callback {
    SurfaceView sv_camera;
    Button btn_take_photo;
    Button btn_cancel;

    Camera mCamera;
    /**
     * Set and cleared only by the surface callbacks, since setPreviewDisplay needs a live surface.
     */
    boolean isSurfaceReady = false;
    /**
     * Blocks a second takePicture while one is in flight. It is cleared on release or when saving
     * fails.
     */
    boolean isTaking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        initView();
        initListener();
    }

    @Override
    public void initView() {
        sv_camera = (SurfaceView) findViewById(R.id.sv_camera);
        btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        sv_camera.getHolder().addCallback(this);
    }

    @Override
    public void initListener() {
        btn_take_photo.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // takePicture may not be called again before its callback, so repeated taps
                    // are ignored here.
                    if (mCamera != null && !isTaking) {
                        isTaking = true;
                        mCamera.takePicture(null, null, pictureCallback);
                    }
                    break;
                case R.id.btn_cancel:
                    exitFunction();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is freed before the pause completes so another app or a later resume can open
        // it; Camera.open fails while it is held.
        releaseCamera();
        super.onPause();
    }

    void openCamera() {
        // Makes repeated onResume calls harmless while the camera is still open.
        if (mCamera != null) {
            return;
        }
        // 后置摄像头的安装角度，竖屏时预览和照片都按它旋转
        int orientation = 90;
        // Takes the mounting angle of the first back-facing camera, which Camera.open also opens.
        // With no back camera the default of 90 stays, and open returns null below.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                orientation = info.orientation;
                break;
            }
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            showCustomToast("相机打开失败");
            finish();
            return;
        }
        // The display rotation turns only the preview. setRotation below makes the saved JPEG
        // upright too; with a sensor angle of 90 both turn a quarter to portrait.
        mCamera.setDisplayOrientation(orientation);
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(orientation);
        // Continuous focus is set only when listed, since setParameters rejects an unsupported
        // mode.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(parameters);
        // Does nothing if the surface is not ready yet; surfaceCreated will start the preview
        // later.
        startPreview();
    }

    void startPreview() {
        if (mCamera == null || !isSurfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(sv_camera.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            // A failed preview is only logged; the camera stays open and capture is still allowed.
            e.printStackTrace();
        }
    }

    void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Cleared even when there was no camera, so the next open can take a picture.
        isTaking = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceReady = false;
        // The camera stays open after the surface goes; only the preview stops, and onPause
        // releases the camera.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // getExternalFilesDir returns null when external storage is unavailable, hence the
            // cache folder fallback.
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = getCacheDir();
            }
            // The timestamp name keeps each shot in its own file.
            File file = new File(dir, "claim_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // A failed close also counts as a failed save, because the bytes may not
                        // be fully written.
                        file = null;
                    }
                }
            }
            if (file == null) {
                isTaking = false;
                showCustomToast("照片保存失败");
                // The preview has stopped after takePicture, so it is restarted here to let the
                // user try again.
                startPreview();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("filepath", file.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
