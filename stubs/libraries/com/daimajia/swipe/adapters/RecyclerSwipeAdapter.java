/*
 * Stand-in for the swipe layout library's RecyclerSwipeAdapter (com.daimajia.swipe, not served by
 * any registry here), with only the members that the app calls: a RecyclerView adapter whose item
 * manager keeps the open row open across rebinding and, in Single mode, closes the others.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.mode = mode;
    }

    public class ItemManager implements SwipeLayout.SwipeListener {
        private Attributes.Mode mode = Attributes.Mode.Single;
        private final Map<SwipeLayout, Integer> bound = new WeakHashMap<>();
        private int openPosition = RecyclerView.NO_POSITION;

        /** Ties the row's swipe layout to its position, showing it open only if that row is. */
        public void bindView(View view, int position) {
            SwipeLayout layout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
            if (!bound.containsKey(layout)) layout.addSwipeListener(this);
            bound.put(layout, position);
            if (position == openPosition) layout.open(false);
            else layout.close(false);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = bound.get(layout);
            if (mode != Attributes.Mode.Single) return;
            for (SwipeLayout other : bound.keySet()) {
                if (other != layout) other.close(true);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            Integer position = bound.get(layout);
            if (position != null && position == openPosition) openPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }
}
