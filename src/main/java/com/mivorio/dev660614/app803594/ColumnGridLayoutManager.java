/*
 * Adjusts a grid's column count to the attached RecyclerView's width so that, on large screens,
 * each column comes close to the width it would get if the whole screen were split into the
 * requested count. onAttachedToWindow keeps a weak reference to the view and recomputes the span.
 * If the view has no width yet, a one-shot layout listener recomputes once layout is done. Every
 * setSpanCount call, including these recomputed ones, overwrites requestedSpanCount, so the next
 * recompute starts from the last value set.
 */
package com.mivorio.dev660614.app803594;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int requestedSpanCount;
    /**
     * Weak so the manager does not keep a detached view alive; while it holds null,
     * computeSpanCount returns the requested count unchanged.
     */
    protected WeakReference<RecyclerView> attachedRecyclerView = new WeakReference<>(null);

    protected class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public ColumnLayoutListener(RecyclerView recyclerView){
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // Removes itself before recomputing so it fires only once; the older removal method is
            // the one available below Jelly Bean.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(requestedSpanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int requested) {
        int result = requested;

        RecyclerView r = attachedRecyclerView.get();
        if (r != null) {
            int w = r.getWidth();

            if (w == 0) {
                // Not laid out yet; recompute once layout has happened
                r.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(r));
            } else {
                Context c = r.getContext();

                if (DisplayUtils.isLargeScreen(c)) {
                    int targetColumnWidth = DisplayUtils.getScreenWidth(c) / requested;
                    int bestAttempt = Integer.MAX_VALUE;
                    int spanCount = requested;
                    int prevAttempt = Integer.MAX_VALUE;

                    // We assume that the ideal column count will not be more than (8 + requested) columns
                    for (int i = 0; i < 9; i++) {
                        int value = Math.abs(w / (spanCount + i) - targetColumnWidth);
                        if (value < bestAttempt) {
                            bestAttempt = value;
                            result = spanCount + i;
                        } else if (value > prevAttempt) {
                            // Whatever we do at this point, the result is going to get worse so we
                            // stop everything here.
                            break;
                        }

                        prevAttempt = value;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        attachedRecyclerView = new WeakReference<>(view);

        setSpanCount(computeSpanCount(requestedSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        attachedRecyclerView = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        requestedSpanCount = spanCount;
    }
}
