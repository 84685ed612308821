/*
 * Turns :name: tokens in text into inline images and supplies small screen-size helpers.
 * addEmojiSpans and toEmojiText share one path: EMOJI_PATTERN finds each token, and the app-wide
 * emoji map gives an id for it. That id is decoded to a bitmap, which can be scaled to an 18dp
 * square, and an ImageSpan then covers the token's characters. addEmojiSpans marks the caller's
 * builder in place, while toEmojiText wraps a new SpannableString.
 */
package zaldero.cn.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zaldero.cn.MyApplication;
import zaldero.cn.ui.dialog.MessageDialog;

public class EmojiUtils {

    /**
     * The lazy \S+? stops at the first closing colon, so ":a::b:" yields ":a:" and ":b:". Any
     * whitespace between the colons prevents a match.
     */
    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\:(\\S+?)\\:");
    private static String HEX_DIGITS = "0123456789ABCDEF";
    
    public static int getEmojiDrawableId(int index) {
        // This value is used for index 1 and for any index outside 2..7; indexes 2 through 7 each
        // pick their own fixed value.
        int emojiDrawable = 2130837686;
        switch (index) {
        case 2:
            emojiDrawable = 2130837687;
            break;

        case 3:
            emojiDrawable = 2130837688;
            break;

        case 4:
            emojiDrawable = 2130837689;
            break;

        case 5:
            emojiDrawable = 2130837690;
            break;

        case 6:
            emojiDrawable = 2130837691;
            break;

        case 7:
            emojiDrawable = 2130837692;
            break;
        }
        return emojiDrawable;
    }
    /**
     * Rounds the quotient up, e.g. (10, 3) gives 4 and (9, 3) gives 3; divide must be nonzero or %
     * throws ArithmeticException.
     */
    public static int ceilDivide(int sum,int divide) {
        return sum % divide == 0 ? sum / divide : sum / divide + 1;
    }
    //获取当前屏幕的宽度
    public static int getScreenWidth(Activity activity){
        // Returns 0 instead of failing when there is no activity to read the display from.
        if (activity == null)
            return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
        .getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    //dp转pix
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, which gives
        // 5, where a plain cast would give 4.
        return (int)(dp * density + 0.5f);
    }
    
    public static CharSequence addEmojiSpans(Context context, SpannableStringBuilder builder,boolean isRescale) {
        Matcher m = EMOJI_PATTERN.matcher(builder);
        while (m.find()) {
          String k = m.group(0);
          int k_start = m.start();
          int k_end = m.end();
          // Tokens of 40 or more characters are skipped, and so are tokens missing from the emoji
          // map; both stay as plain text.
          if ((k_end - k_start < 40) && 
            (MyApplication.getInstance().getEmojiMap().containsKey(k))) {
            // The map key is the whole match including both colons.
            Integer resId = (Integer)MyApplication.getInstance().getEmojiMap().get(k);
            Bitmap originBitmap = BitmapFactory.decodeResource(context.getResources(), 
              resId.intValue());
            // If the id cannot be decoded, decodeResource gives null and this token is left
            // without a span.
            if (originBitmap != null) {
          	  	if (isRescale) {
          	  		int width = originBitmap.getWidth();
                    int height = originBitmap.getHeight();
                    int newWidth = dpToPx(context,18.0F);
                    int newHeight = dpToPx(context,18.0F);
                    // Separate x and y factors force an exact 18dp square whatever the source
                    // shape. For example, a 64x32 bitmap at density 2 (36px) scales by 0.5625 and
                    // 1.125.
                    float scaleWidth = ((float) newWidth) / width;
                    float scaleHeight = ((float) newHeight) / height;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap newBitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);
                    // Flag 1 is ImageSpan.ALIGN_BASELINE, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                    // typed at either edge out of the image span.
                    builder.setSpan(new ImageSpan(context, newBitmap, 1),  // 缩放表情
    						k_start, k_end, 
    						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          	  	}else
                	builder.setSpan(new ImageSpan(context, originBitmap, 1),  // 不缩放表情
                					k_start, k_end, 
                					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
        }
        // Returns the same builder that was passed in, now carrying the spans.
        return builder;
      }
    
    public static CharSequence toEmojiText(Context context, String src,boolean isRescale) 
	{
		CharSequence csEmoji = null;
		// src must not be null. A text that starts and ends with a colon gets a trailing space, so
		// ":smile:" becomes ":smile: " and its span ends one character before the text's end.
		if (src.startsWith(":") && src.endsWith(":"))
		{
			src = src.concat(" ");
		}
		// The spans go on a new spannable copy; the caller's String is not altered.
		SpannableString result = SpannableString.valueOf(src);
		Matcher m = EMOJI_PATTERN.matcher(result);
		while (m.find())
		{
			String k_match = m.group(0);
			int k_start = m.start();
			int k_end = m.end();
			// 表情的字符长度不能太长
			if ((k_end - k_start < 40)
					&& (MyApplication.getInstance().getEmojiMap().containsKey(k_match)))
			{
				Integer resId = (Integer) MyApplication.getInstance().getEmojiMap()
						.get(k_match);
				Bitmap originBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
				if(originBitmap!=null){
	          	  	if (isRescale) {
	          	  		int width = originBitmap.getWidth();
	                    int height = originBitmap.getHeight();
	                    int newWidth = dpToPx(context,18.0F);
	                    int newHeight = dpToPx(context,18.0F);
	                    float scaleWidth = ((float) newWidth) / width;
	                    float scaleHeight = ((float) newHeight) / height;
	                    Matrix matrix = new Matrix();
	                    matrix.postScale(scaleWidth, scaleHeight);
	                    Bitmap newBitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);
	                    ImageSpan imageSpan = new ImageSpan(context, newBitmap,ImageSpan.ALIGN_BASELINE);
	                    result.setSpan(imageSpan, k_start, k_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	          	  	}else
	          	  		result.setSpan(new ImageSpan(context, originBitmap, 1),  // 不缩放表情
	                          k_start, k_end, 
	                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		csEmoji = result;
		return csEmoji;
	}
    
    /**
     * Shows content in a new MessageDialog bound to the given activity.
     */
    public static void share(Activity activity, String content) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.show(content);
	}
    
    public static float applyDipDimension(Context context, float dipSize) {
		// If the conversion throws, for example on a null context, the dip value comes back
		// unchanged, so 10 dip returns 10.0.
		float readPx = dipSize;
		try {
			// Multiplies by display density without rounding, unlike dpToPx: 10 dip at density 3
			// gives 30.0.
			readPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipSize, context.getResources()
							.getDisplayMetrics());
		} catch (Exception e) {
		}
		return readPx;
	}
}
