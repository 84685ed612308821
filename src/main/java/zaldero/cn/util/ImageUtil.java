/*
 * Saves bitmaps as PNG files in the app's internal files directory and reads them back. It also
 * decodes an image file at a reduced sample size and then scales it to an exact size.
 */
package zaldero.cn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的保存和读取（应用内部存储）
 */
public class ImageUtil {

	/**
	 * 把图片保存到应用内部存储的fileName文件
	 */
	public static void saveBitmap(Context context, String fileName, Bitmap bitmap)
			throws IOException {
		// MODE_PRIVATE replaces any existing file of the same name.
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			// Closing in finally still runs when compress or flush throws; the exception then
			// reaches the caller.
			out.close();
		}
	}

	/**
	 * 读取应用内部存储中的图片
	 */
	public static Bitmap loadInternalBitmap(Context context, String fileName) {
		// getFilesDir() is the same directory that openFileOutput writes to. decodeFile returns
		// null when the file is missing or can't be decoded.
		return BitmapFactory.decodeFile(context.getFilesDir() + File.separator + fileName);
	}

	/**
	 * 读取图片文件并缩放为width x height
	 */
	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into outWidth and outHeight, without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample size doubles while the halved image still covers the target. For 2000x1500 to
		// 400x300, it goes 1→2→4 and stops at 4, because 2000/8=250 is below 400. The decode is
		// then 500x375.
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// Scaled to exactly width x height; the aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
