/*
 * Prepares a photo for the page. readRotation maps the EXIF orientation tag to degrees,
 * rotateBitmap applies that angle, and toBase64 turns the result into a single-line JPEG Base64
 * string, at quality 80.
 */
package mobile.wonders.octopus.webcontainer.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>
 * Description:图片处理：读取拍照角度、旋转、转Base64
 * </p>
 */
public final class ImageUtil2 {

	/** 转Base64时的JPEG质量 */
	private static final int JPEG_QUALITY = 80;

	/**
	 * 读取图片EXIF中的旋转角度（0/90/180/270），读取失败返回0.
	 */
	public static int readRotation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure-rotation orientations are mapped. Mirrored, undefined or missing
			// tags fall to 0, so those images are left unrotated.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable file is treated as unrotated rather than reported.
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 按角度顺时针旋转图片，生成新图时回收原图.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the same object when nothing changes. Recycling only a distinct
		// source keeps the returned bitmap usable, but the bitmap passed in must not be used after
		// a real rotation.
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	/**
	 * 图片压成JPEG后转Base64（不换行）.
	 */
	public static String toBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		// NO_WRAP leaves out line breaks, so the string can sit inside a JSON value as one line.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
