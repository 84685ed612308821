/*
 * Returns true only for action code 2, consuming those events so the grid never handles them; taps
 * and all other actions pass through.
 */
package zaldero.cn.bbs.emoticon;

import android.view.MotionEvent;
import android.view.View;

class EmoticonTouchListener implements android.view.View.OnTouchListener
{

    final EmoticonPanel panel;

    EmoticonTouchListener(EmoticonPanel emoticon)
    {
        panel = emoticon;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return motionevent.getAction() == 2;
    }
}
