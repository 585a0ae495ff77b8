/*
 * Stand-in for the swipe layout library's SwipeLayout (com.daimajia.swipe, not served by any
 * registry here), with only the members that the app calls: the last child is the surface view,
 * which a horizontal drag moves aside to pull out the bottom view registered with addDrag.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    /** PullOut: the bottom view moves in beside the surface as it is dragged. */
    public enum ShowMode {
        /**
         * The library's ShowMode also has LayDown; this stub offers only PullOut.
         */
        PullOut
    }

    /** Right: the bottom view sits beyond the right edge and the surface is dragged left. */
    public enum DragEdge {
        /**
         * The library's DragEdge also has Left, Top and Bottom; here only Right exists, so the
         * surface is only ever dragged left.
         */
        Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private View bottomView;
    private int offset;
    private boolean open;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView() && bottomView != null;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return bottomWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-bottomWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (offset == 0 && left != 0) {
                    for (SwipeListener l : listeners) l.onStartOpen(SwipeLayout.this);
                } else if (offset == -bottomWidth() && left != offset) {
                    for (SwipeListener l : listeners) l.onStartClose(SwipeLayout.this);
                }
                offset = left;
                requestLayout();
                for (SwipeListener l : listeners) l.onUpdate(SwipeLayout.this, left, top);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : listeners) l.onHandRelease(SwipeLayout.this, xvel, yvel);
                boolean toOpen = xvel < 0 || (xvel == 0 && offset < -bottomWidth() / 2);
                dragHelper.settleCapturedViewAt(toOpen ? -bottomWidth() : 0, 0);
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) settled();
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    /**
     * The edge argument is ignored and each call replaces the single bottom view, whereas the
     * library keeps a separate view for each edge.
     */
    public void addDrag(DragEdge edge, View child) {
        bottomView = child;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    /** Shows the bottom view, or hides it, at once or with the settle animation. */
    public void open(boolean smooth) {
        moveTo(-bottomWidth(), smooth);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private void moveTo(int left, boolean smooth) {
        if (smooth && dragHelper.smoothSlideViewTo(getSurfaceView(), left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        offset = left;
        requestLayout();
        settled();
    }

    private void settled() {
        boolean nowOpen = offset != 0 && offset == -bottomWidth();
        if (nowOpen == open) return;
        open = nowOpen;
        for (SwipeListener l : listeners) {
            if (open) l.onOpen(this);
            else l.onClose(this);
        }
    }

    private int bottomWidth() {
        return bottomView == null ? 0 : bottomView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        int width = right - left;
        if (surface == null) return;
        surface.layout(offset, 0, offset + width, surface.getMeasuredHeight());
        if (bottomView != null) {
            // PullOut: the bottom view follows the surface's right edge.
            int start = showMode == ShowMode.PullOut ? offset + width : width - bottomWidth();
            bottomView.layout(start, 0, start + bottomWidth(), bottom - top);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
