package com.mivorio.dev660614.app803594;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same space around every grid item: half of it on each side, so neighbours are the
 * whole space apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // Half the dp, converted to pixels and truncated. For example 8dp at density 2 gives 8px
        // per side: 16px between neighbours and 8px at the outer edges.
        halfSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp / 2, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same inset on all four sides of every item, whatever its position in the grid.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
