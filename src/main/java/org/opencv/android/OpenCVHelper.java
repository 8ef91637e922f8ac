/*
 * isClarify decodes a reduced copy of the file with decodeScaled, measures it with
 * laplacianVariance, recycles the bitmap and compares the result with SHARPNESS_THRESHOLD. A file
 * that cannot be decoded counts as not sharp.
 */
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 照片清晰度判断：在缩小后的灰度图上求拉普拉斯算子响应的方差，
 * 方差小说明边缘少、图片模糊.
 */
public class OpenCVHelper {

	/** 拉普拉斯方差不低于此值视为清晰 */
	public static final double SHARPNESS_THRESHOLD = 100.0;
	/** 计算前把图片缩到的最大边长 */
	private static final int SAMPLE_SIZE = 500;

	/**
	 * 图片是否清晰；无法读取时返回false.
	 */
	public static boolean isClarify(String path) {
		Bitmap bitmap = decodeScaled(path);
		if (bitmap == null) {
			return false;
		}
		double variance = laplacianVariance(bitmap);
		bitmap.recycle();
		return variance >= SHARPNESS_THRESHOLD;
	}

	private static Bitmap decodeScaled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The bounds-only decode reads the dimensions without allocating pixels. A missing or
		// non-image file leaves them non-positive, and the method returns null.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles a power-of-two sample while the reduced long side would stay at least 500. For
		// example, 4000 pixels gives 2000, 1000, then 500, so the sample is 8 and about 500 pixels
		// are decoded.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= SAMPLE_SIZE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Power-of-two sampling can still leave a side above 500; a 3000-pixel side stops at
		// sample 4, giving 750. An exact scale then follows, with each dimension kept at least 1.
		if (longSide > SAMPLE_SIZE) {
			float scale = (float) SAMPLE_SIZE / longSide;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * 4邻域拉普拉斯算子（上+下+左+右-4×中心）在灰度图上的响应方差.
	 */
	static double laplacianVariance(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The operator needs a neighbour on every side, so images under 3 pixels in either
		// dimension report 0, which counts as blurry.
		if (width < 3 || height < 3) {
			return 0;
		}
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] gray = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// ITU-R BT.601 亮度
			gray[i] = (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
		}
		double sum = 0;
		double sumSquares = 0;
		int count = 0;
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				int i = y * width + x;
				// Only the (width-2)×(height-2) interior pixels are used. A flat area gives 0; a
				// bright dot on a dark ground gives a large negative response at the dot and
				// positive ones around it.
				int lap = gray[i - width] + gray[i + width] + gray[i - 1] + gray[i + 1] - 4 * gray[i];
				sum += lap;
				sumSquares += (double) lap * lap;
				count++;
			}
		}
		double mean = sum / count;
		// Population variance computed as the mean of the squares minus the squared mean. For
		// example, responses 0, 4 and -4 give a mean of 0 and a variance of 32/3, about 10.7.
		return sumSquares / count - mean * mean;
	}
}
