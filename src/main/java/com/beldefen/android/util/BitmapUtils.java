/*
 * Moves images between Bitmap objects, byte arrays and the shared MediaStore image collection.
 * insertBitmap adds a bitmap as a new gallery entry. loadBitmap and decodeSampledBitmap read one
 * back from a content Uri, the latter shrinking wide images while decoding. The byte helpers
 * compress in memory. The store methods reach the content resolver through SendApplication's
 * instance, so that object must exist before they run.
 */
package com.beldefen.android.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import com.beldefen.android.SendApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * 图片工具类
 */
public class BitmapUtils {

	/**
	 * 插入一个新的图片
	 * @param bitmap
	 * @return
	 */
	public static Uri insertBitmap(Bitmap bitmap) {
		// A null or zero-size bitmap returns null before any row is added to the store.
		if (bitmap == null || bitmap.getByteCount() == 0)
			return null;
		return insertBitmapWithMeta(bitmap, "", "");
	}
	
	/**
	 * 加载图片
	 * @param uri
	 * @return
	 */
	public static Bitmap loadBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			// Any failure, such as an unreadable Uri, is caught and gives null.
			bitmap = MediaStore.Images.Media.getBitmap(
					SendApplication.getInstance().getContentResolver(), uri);
		} catch(Exception ex) {
		}
		
		return bitmap;
	}

	/**
	 * 图片附带额外信息
	 * @param bitmap
	 * @param title
	 * @param description
	 * @return
	 */
	private static Uri insertBitmapWithMeta(Bitmap bitmap, String title,
			String description) {
		ContentResolver resolver = SendApplication.getInstance().getContentResolver();

		ContentValues values = new ContentValues();
		values.put(ImageColumns.TITLE, title);
		values.put(ImageColumns.DISPLAY_NAME, title);
		values.put(ImageColumns.DESCRIPTION, description);
		values.put(ImageColumns.MIME_TYPE, "image/webp");
		// DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, the units MediaStore
		// uses for these columns.
		values.put(ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
		values.put(ImageColumns.DATE_TAKEN, System.currentTimeMillis());

		Uri url = null;

		try {
			// The row is inserted first to get a Uri to write the pixels to. If writing then
			// fails, the catch deletes that row, so no empty entry stays in the gallery, and null
			// is returned.
			url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
			if (bitmap != null) {
				OutputStream imageOut = resolver.openOutputStream(url);
				try {
					// WEBP compression needs API level 14 or later; older devices get PNG bytes
					// instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						bitmap.compress(Bitmap.CompressFormat.WEBP, 80, imageOut);
					} else {
						bitmap.compress(Bitmap.CompressFormat.PNG, 80, imageOut);
					}
				} finally {
					imageOut.close();
				}
			} else {
				resolver.delete(url, null, null);
				url = null;
			}
		} catch (Exception e) {
			if (url != null) {
				resolver.delete(url, null, null);
				url = null;
			}
		}
			return url;
	}
		
		/**
		 * 图片压缩
		 * @param context
		 * @param uri
		 * @param requestWidth
		 * @param requestHeight
		 * @return
		 */
		@SuppressWarnings("deprecation")
		public static Bitmap decodeSampledBitmap(Context context, Uri uri, int requestWidth,
				int requestHeight) {
			// Opens the Uri twice: a first pass reads only the size, then the stream is reopened
			// for the real decode. An IOException returns null, and the stream is closed in every
			// case.
			InputStream input = null; 
			try {
				ContentResolver resolver = context.getContentResolver();
				input = resolver.openInputStream(uri);

				// get bounds only
				BitmapFactory.Options options = new BitmapFactory.Options();
				// If set to true, the decoder will return null (no
				// bitmap), but the out... fields will still be set, allowing the
				// caller to query the bitmap without having to allocate the
				// memory for its pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(input, null, options);

				input.close();

				// When width exceeds requestWidth, the sample size is width / requestWidth + 1. A
				// 1000-pixel width with requestWidth 480 gives 2 + 1 = 3, about a third of each
				// side; the decoder may round this down to a power of two. Height is never
				// checked.
				int height = options.outHeight;
				int width = options.outWidth;
				
				//如果当前的图片宽度大于指定的大度 就压缩
				if (width > requestWidth) {
					// calc actual rate.
					options.inSampleSize = width / requestWidth + 1;
					options.outWidth = requestWidth;
					options.outHeight = height / options.inSampleSize;
				}
				// now load the bitmap.
				options.inJustDecodeBounds = false;

				options.inPurgeable = true;// Tell to gc that whether it
															// needs free memory, the Bitmap can be cleared.
				options.inInputShareable = true;// Which kind of reference will be used to recover
										    // the Bitmap data after being clear, when it will be used in the future

				input = resolver.openInputStream(uri);
				return BitmapFactory.decodeStream(input, null, options);
			} catch (IOException ioex) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException ex) {
					}
				}
			}
			return null;
		}	
	
	/**
	 * 获取文件路径
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getFilePath(Context context, Uri uri) {

		Cursor cursor = null;
		try {
			// Returns the DATA column of the first row for the Uri. Exceptions are not caught
			// here; they reach the caller after the cursor is closed.
			final String[] projection = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(uri, projection,
					null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			cursor.moveToFirst();

			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * bitmap转化为二进制
	 * @param bm
	 * @return
	 */
	public static byte[] bitmapToWebpBytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Uses the same format choice and quality as insertBitmapWithMeta, so in-memory bytes
		// match what the gallery receives.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			bm.compress(Bitmap.CompressFormat.WEBP, 80, baos);
		} else {
			bm.compress(Bitmap.CompressFormat.PNG, 80, baos);
		}
		return baos.toByteArray();
	}
	
	/**
	 * bitmap转化成图片
	 * @param bm
	 * @param quality
	 * @return
	 */
	public static byte[] bitmapToPngBytes(Bitmap bm,int quality){
		ByteArrayOutputStream baosImage = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect on these bytes.
		bm.compress(Bitmap.CompressFormat.PNG, quality, baosImage);
		return baosImage.toByteArray();
	}
	
	
}
