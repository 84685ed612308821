/*
 * Handles a tap on a location row. It marks only the tapped bean as selected, redraws the list,
 * returns a result to the caller and finishes the activity.
 */
package zaldero.cn.bbs;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import zaldero.cn.bbs.bean.LocalBean;

class SelectLocalItemClickListener implements android.view.View.OnClickListener
{

    private final int position;
    final SelectLocalAdapter adapter;
    
    SelectLocalItemClickListener(SelectLocalAdapter adapter,int i)
    {
        this.adapter = adapter;
        position = i;
    }
    
    public void onClick(View view)
    {
        int j = adapter.items.size();
        for(int k = 0; k < j; k++)
        {
            if(k == position)
                ((LocalBean)adapter.items.get(k)).setSelected(true);
            else
                ((LocalBean)adapter.items.get(k)).setSelected(false);
        }

        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // Position 0 returns only "pos" 0, with no "addr" extra. Otherwise "pos" is the bean's
        // index in initialLocations plus one, or 0 if it is absent. For example, index 2 gives pos
        // 3.
        if(position > 0)
        {
            // The cast requires LocalBean to be Serializable; otherwise it throws
            // ClassCastException.
            intent.putExtra("addr", (Serializable)adapter.items.get(position));
            int i = adapter.activity.initialLocations.indexOf(adapter.items.get(position));
            if(i == -1)
                i = 0;
            else
                i++;
            intent.putExtra("pos", i);
        } else
        {
            intent.putExtra("pos", 0);
        }
        // -1 is Activity.RESULT_OK.
        adapter.activity.setResult(-1, intent);
        adapter.activity.finish();
    }
}
