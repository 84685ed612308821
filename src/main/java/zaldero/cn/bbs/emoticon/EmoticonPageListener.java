/*
 * Copies the selected page number into the panel's pageIndex, which cell taps use to compute the
 * emoticon index; scroll events are ignored.
 */
package zaldero.cn.bbs.emoticon;

import android.support.v4.view.ViewPager;

class EmoticonPageListener implements ViewPager.OnPageChangeListener{

    final EmoticonPanel panel;

    EmoticonPageListener(EmoticonPanel emoticon)
    {
        panel = emoticon;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        panel.pageIndex = i;
    }
}
