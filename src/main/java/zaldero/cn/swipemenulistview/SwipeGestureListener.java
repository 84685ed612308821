/*
 * Gesture callbacks that record on the owning SwipeContentLayout whether the current gesture
 * counts as a fling. onDown clears the flag at every new gesture, and onFling may set it.
 */
package zaldero.cn.swipemenulistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeGestureListener
    extends GestureDetector.SimpleOnGestureListener
{
    SwipeGestureListener(SwipeContentLayout parent)
    {
        this.parent = parent;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        parent.flingDetected = false;
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        int minDistance = parent.minFlingDistance;
        // The move must go left by more than minFlingDistance, e.g. x from 300 to 150 is 150,
        // which passes a minimum of 100. velocityX must also be below maxFlingVelocity.
        if(e1.getX() - e2.getX() > (float)minDistance && velocityX < parent.maxFlingVelocity)
            parent.flingDetected = true;
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    final SwipeContentLayout parent;

}
