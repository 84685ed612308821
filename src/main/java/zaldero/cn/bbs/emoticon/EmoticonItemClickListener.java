/*
 * Handles taps on one page of the emoticon grid. The delete cell removes text backward from the
 * cursor, and removes a whole colon-delimited name when the character before the cursor is a
 * colon. Any other cell adds that emoticon's name to the panel's EditText: as an image span when
 * its bitmap decodes, and as plain text when it does not. It reads the panel's pageIndex,
 * charCount, emoticonNames and editText.
 */
package zaldero.cn.bbs.emoticon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import zaldero.cn.MyApplication;

class EmoticonItemClickListener implements android.widget.AdapterView.OnItemClickListener{

    final EmoticonPanel panel;
    private final int page;

    EmoticonItemClickListener(EmoticonPanel emoticon, int i)
    {
        panel = emoticon;
        page = i;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // the last cell of each page is the delete key
        if(page + 1 == 5 && i == 16 || page + 1 < 5 && i == 17){
            int j = panel.editText.getSelectionStart();
            String s = panel.editText.getText().toString();
            // Does nothing with the cursor at the start. Given "hi:smile:" with the cursor at 9,
            // the colon before it leads to the previous colon at 2, and 2..9 is deleted, leaving
            // "hi"; without an earlier colon only one character goes.
            if(j > 0)
                if(":".equals(s.substring(j - 1, j))){
                    int k = s.substring(0, j - 1).lastIndexOf(":");
                    try
                    {
                        panel.editText.getText().delete(k < 0 ? j - 1 : k, j);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                } else{
                    panel.editText.getText().delete(j - 1, j);
                }
        } else{
            // Turns the cell position into a global index with 17 per page, using the panel's
            // selected page: cell 3 with pageIndex 2 gives 37.
            i += 17 * panel.pageIndex;
            // At 100 counted characters the insert is refused and a toast is shown instead.
            if(panel.charCount >= 100)
                Toast.makeText(panel.context, panel.context.getString(2131427454), Toast.LENGTH_SHORT).show();
            else{
                // Takes the resource id at this position among the emoji map's values, which lines
                // up with emoticonNames because populate built that list from the same map's keys,
                // in the map's own iteration order.
                Bitmap bitmap1 = BitmapFactory.decodeResource(panel.context.getResources(), ((Integer)MyApplication.getInstance().getEmojiMap().values().toArray()[i]).intValue());
                if(bitmap1 != null)
                {
                    int k1 = bitmap1.getWidth();
                    int l1 = bitmap1.getHeight();
                    Matrix matrix = new Matrix();
                    // scales the image to 30 by 30 pixels, e.g. a 60-pixel-wide image by 0.5 across
                    matrix.postScale(30F / (float)k1, 30F / (float)l1);
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, 0, k1, l1, matrix, true);
                    ImageSpan imagespan = new ImageSpan(panel.context, bitmap2);
                    String s2 = (String)panel.emoticonNames.get(i);
                    SpannableString spannablestring = new SpannableString(s2);
                    // The span runs from the first to the last colon of the name, so the whole
                    // name renders as the image.
                    spannablestring.setSpan(imagespan, s2.indexOf(':'), s2.lastIndexOf(":") + 1, 33);
                    panel.editText.append(spannablestring);
                    // Image emoticons always go at the end of the text with the cursor moved
                    // there; the fallback below inserts at the cursor instead.
                    panel.editText.setSelection(panel.editText.getText().length());
                } else{
                    String s1 = panel.editText.getText().toString();
                    int i1 = panel.editText.getSelectionStart();
                    StringBuilder stringbuilder = new StringBuilder(s1);
                    stringbuilder.insert(i1, (String)panel.emoticonNames.get(i));
                    // The text watcher sees this as removing every old character and inserting
                    // every new one, so charCount rises by only the name's length.
                    panel.editText.setText(stringbuilder.toString());
                    panel.editText.setSelection(i1 + ((String)panel.emoticonNames.get(i)).length());
                }
            }
        }
    }
}
