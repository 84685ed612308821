/*
 * Serves a list of Fragments to a ViewPager by index, with the page count equal to the list size.
 * Item position and destruction are left to FragmentPagerAdapter.
 */
package zaldero.cn.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter
{

    public FragmentTabAdapter(android.support.v4.app.FragmentManager fm, ArrayList fragments)
    {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // position must be below fragments.size(), the value getCount() returns.
        return (Fragment)fragments.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }

    /**
     * The list is kept by reference, so changes to the caller's list change the page count
     * reported next.
     */
    ArrayList fragments;
}
