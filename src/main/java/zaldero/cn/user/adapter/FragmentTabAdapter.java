package zaldero.cn.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.t;
import android.view.View;

import java.util.ArrayList;

/**
 * Serves fragments by position from the given list. The list must be non-null and hold only
 * Fragment instances.
 */
public class FragmentTabAdapter extends t
{

    public FragmentTabAdapter(android.support.v4.app.n fm, ArrayList fragments)
    {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a(Object object)
    {
        return super.a(object);
    }

    @Override
    public int b()
    {
        // The list size is read on every call, so additions show once the owner is notified.
        return fragments.size();
    }

    @Override
    public Fragment a(int position)
    {
        // position must be below fragments.size(), the value b() returns.
        return (Fragment)fragments.get(position);
    }

    @Override
    public void a(View container, int position, Object object)
    {
        super.a(container, position, object);
    }

    ArrayList fragments;
}
