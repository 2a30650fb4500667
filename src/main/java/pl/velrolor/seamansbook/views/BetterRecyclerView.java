/*
 * RecyclerView that, when attached to a window, searches its nearest ancestors for an ImageView
 * with a fixed id and shows it if there are no items. Callers then toggle that view with
 * showEmptyView and hideEmptyView, which do nothing if no view was found.
 */
package pl.velrolor.seamansbook.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import pl.itcraft.seamansbook.R;

public class BetterRecyclerView extends RecyclerView {

    /**
     * Fixed id; the styled attributes read in initAttributes do not change it.
     */
    private int emptyViewId = R.id.empty_view_rec;

    private ImageView emptyView;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);



        initAttributes(context, attrs);
    }

    /**
     * Obtains the styled attributes and recycles them without reading any value.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BetterRecyclerView);

        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        findEmptyView();

        // Attaching only ever shows the view, so an empty view that is already visible stays that
        // way until hideEmptyView is called.
        if (!hasItems() && emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }

        // Lets this view take focus before its children.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    public void showEmptyView(){
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView(){
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    // Looks for the empty view in up to three ancestor views.
    private void findEmptyView() {
        ViewParent parent = getParent();
        int counter = 0;
        // Each step searches the whole subtree of one ancestor, siblings included, stopping at the
        // first hit or after the third ancestor.
        while (counter < 3 && parent != null && parent instanceof View) {
            View root = (View) parent;
            if (emptyView == null) {
                // Throws if the found view with this id is not an ImageView.
                emptyView = root.findViewById(emptyViewId);
            }
            counter++;
            if (emptyView != null)
                break;
            parent = parent.getParent();
        }

    }

    private boolean hasItems() {
        // A missing adapter counts as having no items.
        return getAdapter() != null && getAdapter().getItemCount() > 0;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, and returns null if there is
     * none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
