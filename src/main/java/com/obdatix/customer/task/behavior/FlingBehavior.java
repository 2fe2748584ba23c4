/*
 * Adjusts how the app bar reacts to flings from a nested scrolling child. onNestedPreScroll
 * records the latest scroll direction. onNestedFling uses it to correct the sign of the fling
 * velocity. For a RecyclerView flung toward its top, it marks the fling consumed while the first
 * visible row is not adapter position 0, then hands the adjusted values to the base behavior.
 */
package com.obdatix.customer.task.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBehavior extends AppBarLayout.Behavior  {

     /**
      * True when the last pre-scroll had a positive dy. onNestedFling reads it to decide the
      * velocity sign.
      */
     private boolean scrollingDown;

     public FlingBehavior(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     @Override
     public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, float velocityX, float velocityY, boolean consumed) {
          // Makes the velocity sign agree with the recorded direction. For example, 800 after an
          // upward pre-scroll (dy -5) becomes -800, and a negative velocity after a downward
          // scroll turns positive. Zero is left as it is.
          if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
               velocityY = velocityY * -1;
          }
          if ((target instanceof RecyclerView) && velocityY < 0) {
               final RecyclerView recyclerView = (RecyclerView) target;
               final View firstChild = recyclerView.getChildAt(0);
               final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
               // Rows are still above the first visible child whenever its adapter position is not
               // 0.
               consumed = childAdapterPosition != 0;
          }
          return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
     }

     @Override
     public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
          super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
          // Runs after the super call on every pre-scroll. A dy of 0 counts as not scrolling down.
          scrollingDown = dy > 0;
     }



}
