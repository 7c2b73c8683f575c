/*
 * Drives a SwipeDismissBehavior drag. A view is captured only if the behavior accepts it and no
 * other pointer holds it, and its left edge at capture becomes the base. While dragging, its top
 * stays fixed, its left is clamped by swipe and layout direction, and its alpha fades with
 * distance. On release it either snaps back to startLeft or is sent a full width aside, and the
 * behavior's drag helper settles it there.
 */
package app.ui.swipe;

import B1.W_2;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import k6.SettleRunnable;

import java.util.WeakHashMap;

// DragCallback handling swipe drag lifecycle
public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
   /**
    * Id of the pointer that owns the drag, or -1 when none does.
    */
   public int activePointer;
   public final SwipeDismissBehavior behavior;
   /**
    * Left edge at capture; it is the base for clamping, fading and settling.
    */
   public int startLeft;

   public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
      this.behavior = behavior;
      this.activePointer = -1;
   }

   // Keeps the vertical position fixed
   @Override
   public final int A(View view, int top) {
      return view.getTop();
   }

   // Clamps the horizontal position to the range the swipe direction allows
   @Override
   public final int z(View view, int left) {
      WeakHashMap cache = W_2.a;
      boolean isRtl;
      if (view.getLayoutDirection() == 1) {
         isRtl = true;
      } else {
         isRtl = false;
      }
      int swipeDirection = this.behavior.swipeDirection;
      int min;
      int max;
      int width;
      // Allowed left range: direction 0 is [startLeft, startLeft+width] in LTR and
      // [startLeft-width, startLeft] in RTL. Direction 1 is the mirror of that, and any other
      // value allows both sides.
      if (swipeDirection == 0) {
         if (isRtl) {
            min = this.startLeft - view.getWidth();
            max = this.startLeft;
         } else {
            min = this.startLeft;
            width = view.getWidth();
            max = width + min;
         }
      } else if (swipeDirection != 1) {
         min = this.startLeft - view.getWidth();
         int startLeft = this.startLeft;
         max = view.getWidth() + startLeft;
      } else if (!isRtl) {
         min = this.startLeft - view.getWidth();
         max = this.startLeft;
      } else {
         min = this.startLeft;
         width = view.getWidth();
         max = width + min;
      }
      // Example: startLeft 0, width 300, direction 0, LTR. A left of -50 becomes 0 and a left of
      // 400 becomes 300.
      return Math.min(Math.max(min, left), max);
   }

   @Override
   public final int getViewHorizontalDragRange(View view) {
      return view.getWidth();
   }

   @Override
   public final void onViewCaptured(View view, int pointerId) {
      this.activePointer = pointerId;
      this.startLeft = view.getLeft();
      ViewParent view2 = view.getParent();
      if (view2 != null) {
        SwipeDismissBehavior behavior = this.behavior;

         // The flag is raised only around the call that stops the parent intercepting this drag.
         behavior.requestingDisallowInterceptTouchEvent = true;
         view2.requestDisallowInterceptTouchEvent(true);
         behavior.requestingDisallowInterceptTouchEvent = false;
      }
   }

   @Override
   public final void onViewDragStateChanged(int state) {
   }

   // Fades the view out between the start and end swipe distances
   @Override
   public final void f0(View view, int left, int top) {
      float width = view.getWidth();
      float startDistance = width * this.behavior.alphaStartSwipeDistance;
      float endDistance = view.getWidth() * this.behavior.alphaEndSwipeDistance;
      // Example: width 200 with start fraction 0.1 and end fraction 0.6 gives 20 and 120. A
      // distance of 70 then gives alpha 1 - 50/100 = 0.5.
      float distance = Math.abs(left - this.startLeft);
      if (distance <= startDistance) {
         view.setAlpha(1.0F);
      } else if (distance >= endDistance) {
         view.setAlpha(0.0F);
      } else {
         view.setAlpha(Math.min(Math.max(0.0F, 1.0F - (distance - startDistance) / (endDistance - startDistance)), 1.0F));
      }
   }

   @Override
   public final void onViewReleased(View view, float xvel, float yvel) {
      // Clearing the pointer lets any pointer capture the view next.
      this.activePointer = -1;
      int width = view.getWidth();
      boolean dismiss = false;
      SwipeDismissBehavior behavior = this.behavior;
      int targetLeft;
      settle: {
         if (xvel != 0.0F) {
            WeakHashMap cache = W_2.a;
            boolean isRtl;
            if (view.getLayoutDirection() == 1) {
               isRtl = true;
            } else {
               isRtl = false;
            }
            // Fling rule: direction 2 accepts either sign. Direction 0 needs xvel > 0 in LTR or <
            // 0 in RTL, direction 1 the reverse, and any other value always snaps back.
            int swipeDirection = behavior.swipeDirection;
            // A fling that the swipe direction does not allow snaps back
            if (swipeDirection != 2 && (swipeDirection == 0 ? isRtl ? !(xvel < 0.0F) : !(xvel > 0.0F)
                    : swipeDirection != 1 || (isRtl ? !(xvel > 0.0F) : !(xvel < 0.0F)))) {
               targetLeft = this.startLeft;
               break settle;
            }
         } else {
            int xOffset = view.getLeft() - this.startLeft;
            // Without a fling, the view must be at least half its width from startLeft. With width
            // 300, an offset of 100 snaps back and 200 dismisses.
            int threshold = Math.round(view.getWidth() * 0.5F);
            if (Math.abs(xOffset) < threshold) {
               targetLeft = this.startLeft;
               break settle;
            }
         }
         // A negative xvel sends the view a width to the left; otherwise the side it is on
         // decides. Example: startLeft 0, width 300, left -200 gives a target of -300.
         if (!(xvel < 0.0F)) {
            int viewLeft = view.getLeft();
            int startLeft = this.startLeft;
            if (viewLeft >= startLeft) {
               targetLeft = startLeft + width;
            } else {
               targetLeft = this.startLeft - width;
            }
         } else {
            targetLeft = this.startLeft - width;
         }
         dismiss = true;
      }

      // When motion remains, SettleRunnable is posted for the next animation frame along with the
      // dismiss flag.
      if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, view.getTop())) {
         SettleRunnable settleRunnable = new SettleRunnable(behavior, view, dismiss);
         WeakHashMap cache = W_2.a;
         view.postOnAnimation(settleRunnable);
      } else if (dismiss && behavior.listener != null) {
         // Already at targetLeft: the dismissal is reported at once.
         behavior.listener.onDismiss(view);
      }
   }

   @Override
   public final boolean tryCaptureView(View view, int pointerId) {
      int pointer = this.activePointer;
      boolean canCapture;
      // A second pointer cannot take over a view that another pointer already holds.
      if ((pointer == -1 || pointer == pointerId) && this.behavior.canSwipeDismissView(view)) {
         canCapture = true;
      } else {
         canCapture = false;
      }

      return canCapture;
   }
}
