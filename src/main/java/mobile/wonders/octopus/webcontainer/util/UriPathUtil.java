/*
 * Turns a Uri returned by a picker into a readable local file path. file Uris give their path
 * directly. Document and content Uris are resolved through three known document providers or the
 * MediaStore data column. When no readable path results, the content is copied into the app cache
 * and the path of the copy is returned; null means even the copy failed.
 */
package mobile.wonders.octopus.webcontainer.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * Description:把选择器返回的Uri转成本地文件路径
 * </p>
 */
public final class UriPathUtil {

	/**
	 * 返回Uri对应的文件路径；查不到真实路径时把内容复制到缓存目录，返回副本路径；都失败返回null.
	 */
	public static String getPath(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file Uri is returned without checking that the file exists or can be read.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Document Uris need the provider-specific lookup in getDocumentPath; isDocumentUri only
		// exists from KitKat on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& DocumentsContract.isDocumentUri(activity, uri)) {
			path = getDocumentPath(activity, uri);
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			path = queryDataColumn(activity, uri, null, null);
		}
		// This covers a lookup that found no path and a path the app cannot read; in both cases
		// the copy makes the content readable anyway.
		if (path == null || !new File(path).canRead()) {
			path = copyToCache(activity, uri);
		}
		return path;
	}

	private static String getDocumentPath(Context context, Uri uri) {
		String docId = DocumentsContract.getDocumentId(uri);
		String authority = uri.getAuthority();
		if ("com.android.externalstorage.documents".equals(authority)) {
			// External storage ids look like "primary:DCIM/a.jpg", which maps to DCIM/a.jpg under
			// external storage. Other volumes return null and fall back to copying.
			String[] split = docId.split(":", 2);
			if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
		} else if ("com.android.providers.downloads.documents".equals(authority)) {
			// Download ids are expected to be numbers. A non-numeric id yields null, and the
			// caller then copies the content.
			try {
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
				return queryDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		} else if ("com.android.providers.media.documents".equals(authority)) {
			// Media ids look like "image:42". The type picks the MediaStore table and the number
			// is matched against _id. Unknown types yield null.
			String[] split = docId.split(":", 2);
			Uri contentUri = null;
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			if (contentUri != null && split.length > 1) {
				return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
			}
		}
		return null;
	}

	/**
	 * Returns the _data column of the first row, or null. Any query failure is logged and
	 * swallowed, and the cursor is closed on every path.
	 */
	private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return index >= 0 ? cursor.getString(index) : null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static String copyToCache(Context context, Uri uri) {
		// The last path segment names the copy, and the current time is used when the Uri has
		// none. Characters other than letters, digits, '.', '_' and '-' become underscores, so
		// "image:42" becomes "image_42". A later pick with the same name overwrites the earlier
		// copy.
		String name = uri.getLastPathSegment();
		if (name == null) {
			name = String.valueOf(System.currentTimeMillis());
		}
		File dir = new File(context.getCacheDir(), "picked");
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_"));
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// openInputStream can return null, and that is treated as a failed copy.
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Both streams are closed whether the copy succeeds or fails; errors while closing are
			// only logged.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
