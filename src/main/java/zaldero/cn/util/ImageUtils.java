/*
 * Decodes local image files at a reduced size, compresses them, and saves bitmaps to external
 * storage. getCompressedImageStream decodes a file with a sample size from computeSampleSize and
 * calculateInSampleSize. It then re-encodes the image as JPEG, lowering quality in steps of 10
 * until the result is no more than about 100 KB, and returns the bytes as a stream. saveBitmap
 * writes a full-quality JPEG, but only when external storage is mounted.
 */
package zaldero.cn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	/**
	 * 将计算出的采样率调整为2的幂（不超过8时）或8的倍数
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int initialSize = computeSampleSize(options, reqWidth, reqHeight);
		int inSampleSize;
		// For example, 5 rounds up to the power of two 8, and 13 rounds up to the multiple of
		// eight 16.
		if (initialSize <= 8) {
			for (inSampleSize = 1; inSampleSize < initialSize; inSampleSize <<= 1) {
			}
		} else {
			inSampleSize = (initialSize + 7) / 8 * 8;
		}

		return inSampleSize;
	}

	/**
	 * 将Bitmap压缩成ByteArrayInputStream
	 */
	private static ByteArrayInputStream compressBitmapToStream(Bitmap bitmap) {
		ByteArrayInputStream isBm = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// The first attempt is at quality 100; the loop below runs only if that result is too
			// large.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			int option = 100;

			// 循环判断压缩后图片是否大于100kb,大于继续压缩
			while (baos.toByteArray().length / 1024 > 100) {
				baos.reset();
				option -= 10;
				bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
			}

			isBm = new ByteArrayInputStream(baos.toByteArray());

			// The input bitmap is recycled here, so callers must not draw it afterward.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		return isBm;
	}

	/**
	 * Returns null when the file cannot be decoded, because compressBitmapToStream skips a null
	 * bitmap, or when compression throws.
	 */
	public static ByteArrayInputStream getCompressedImageStream(String imageUrl) {
		ByteArrayInputStream isBm = null;
		Bitmap bitmap = decodeSampledBitmap(imageUrl);
		try {
			isBm = compressBitmapToStream(bitmap);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isBm;
	}

	/**
	 * 保存Bitmap
	 * 
	 * @return 是否保存成功
	 */
	public static boolean saveBitmap(Bitmap bitmap, String root,
			String sPath) {
		boolean res = false;
		String status = Environment.getExternalStorageState();
		// If storage is not mounted or bitmap is null, nothing is written and false is returned.
		if (Environment.MEDIA_MOUNTED.equals(status) && bitmap != null) {
			File dirFile = new File(root);

			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			// root and sPath are joined without a separator, so one of them must supply the slash.
			File saveFile = new File(root + sPath);

			BufferedOutputStream os = null;
			try {
				os = new BufferedOutputStream(new FileOutputStream(
						saveFile));
				// The result is whatever compress returns; an exception leaves it false.
				res = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e1) {
				e1.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.flush();
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return res;
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest scale that fits within maxNumOfPixels: a 4000x3000 image
		// against 786432 gives ceil(sqrt(15.26)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest scale that keeps the shorter side at least minSideLength:
		// 4000x3000 with 768 gives min(5, 3) = 3.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
		// In the 4000x3000 example, 3 < 4, so 4 is returned, and calculateInSampleSize keeps it at
		// 4.
		if (upperBound < lowerBound) {

			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			// When both limits are given and they overlap, the upper bound is used.
			return upperBound;
		}
	}

	/**
	 * 调用函数calculateInSampleSize()计算采样率后从文件解码图片
	 * 
	 * @param imageUrl 图片文件路径
	 * @return 解码后的图片，失败时为null
	 */
	private static Bitmap decodeSampledBitmap(String imageUrl) {
		Bitmap bitmap = null;
		InputStream is = null;
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only pass fills outWidth and outHeight without allocating pixel memory.
		BitmapFactory.decodeFile(imageUrl, options);

		// Calculate inSampleSize
		int reqWidth = 768;
		// Passed to computeSampleSize as minSideLength 768 and maxNumOfPixels 786432 (768 x 1024).
		int reqHeight = 786432;
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inInputShareable = true;
		options.inPurgeable = true;
		try {
			is = new FileInputStream(new File(imageUrl));
			// The second pass decodes for real at the chosen sample size; any failure, including
			// an out-of-memory error, leaves null.
			bitmap = BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
			// 读取失败时返回null
		} catch (OutOfMemoryError o) {
			o.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}
}
