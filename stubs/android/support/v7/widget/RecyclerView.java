// Stand-in for the support library's RecyclerView (not served by any registry here): a plain
// scrolling list or grid that creates and binds a view for every item of its adapter, lays them
// out in the layout manager's span count with the item decorations' offsets, and tells the layout
// manager when it is attached to or detached from the window. It recycles nothing.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ScrollView, whereas the library's RecyclerView extends ViewGroup directly, so here the
 * only child is the Grid holding every item.
 */
public class RecyclerView extends ScrollView {
    public static final int NO_POSITION = -1;

    private final Grid grid = new Grid(getContext());
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final Recycler recycler = new Recycler();
    private LayoutManager layoutManager;
    private Adapter adapter;

    {
        addView(grid);
    }

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        grid.removeAllViews();
        // Creates and binds a holder for every item at once, always with view type 0. The library
        // instead creates holders during layout, only for visible items, using getItemViewType.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            grid.addView(holder.itemView);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        // Ignores removeAndRecycleExistingViews and rebuilds every view, unlike the library, which
        // can keep existing views when the flag is false.
        setAdapter(adapter);
    }

    // Every item's view is made and laid out anyway, so the hint changes nothing here.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, recycler);
        }
    }

    private final class Grid extends ViewGroup {
        Grid(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, arrange(width, false));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            arrange(r - l, true);
        }

        // Measures (or lays out) the items row by row in span-count columns; returns the height.
        private int arrange(int width, boolean layout) {
            int columns = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            int columnWidth = width / columns;
            int top = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Rect offsets = new Rect();
                for (ItemDecoration decoration : decorations) {
                    Rect rect = new Rect();
                    decoration.getItemOffsets(rect, child, RecyclerView.this, state);
                    offsets.set(offsets.left + rect.left, offsets.top + rect.top, offsets.right + rect.right, offsets.bottom + rect.bottom);
                }
                if (layout) {
                    int left = i % columns * columnWidth + offsets.left;
                    child.layout(left, top + offsets.top, left + child.getMeasuredWidth(), top + offsets.top + child.getMeasuredHeight());
                } else {
                    child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), offsets.left + offsets.right, child.getLayoutParams().width),
                            getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), offsets.top + offsets.bottom, child.getLayoutParams().height));
                }
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom);
                if (i % columns == columns - 1 || i == getChildCount() - 1) {
                    top += rowHeight;
                    rowHeight = 0;
                }
            }
            return top;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static final class Recycler {
    }

    public static class State {
    }
}
