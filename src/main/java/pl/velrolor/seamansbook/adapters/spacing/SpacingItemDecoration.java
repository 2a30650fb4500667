/*
 * Gives every RecyclerView item the same bottom offset in pixels and leaves the other sides of
 * outRect as passed in.
 */
package pl.velrolor.seamansbook.adapters.spacing;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;

    public SpacingItemDecoration(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottom;
    }
}
