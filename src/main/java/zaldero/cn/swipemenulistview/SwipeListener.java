/*
 * Callback told the row position when a swipe starts and when it ends.
 */
package zaldero.cn.swipemenulistview;

public interface SwipeListener {

    void onSwipeEnd(int position);

    void onSwipeStart(int position);
}
