/*
 * RelativeLayout that, while keyboard awareness is on, hides its child with the ads id whenever it
 * is measured shorter than the tallest height it has had, and shows that child again otherwise.
 * The ads child is looked up once, after inflation.
 */
package pl.velrolor.seamansbook.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import pl.itcraft.seamansbook.R;

public class InputAwareLayout extends RelativeLayout {

    public static final String TAG = "InputAwareLayout";
    /**
     * Largest laid-out height seen so far; it only grows.
     */
    private int maxHeight;
    private final int adsViewId = R.id.ads_view;
    private View adsView;
    private boolean keyboardAware;

    public InputAwareLayout(Context context) {
        super(context);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboardAware(boolean keyboardAware) {
        // Takes effect at the next measure.
        this.keyboardAware = keyboardAware;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findAdsView();
    }

    // Hides the ads view while the layout is shorter than its largest seen height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Compares against the height from the last layout, not the new spec, so the first measure
        // compares against 0 and leaves the ads visible. For example, after an 1800-pixel layout a
        // 1000-pixel spec hides the ads, and an 1800-pixel spec shows them again.
        maxHeight = Math.max(maxHeight, getHeight());

        // With no ads child or with awareness off, the child's visibility is left as it is.
        if (adsView != null && keyboardAware) {
            if (maxHeight > height) {
                adsView.setVisibility(View.GONE);
            } else {
                adsView.setVisibility(View.VISIBLE);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void findAdsView() {
        // Null if no inflated child has that id, which turns the hiding off.
        adsView = findViewById(adsViewId);
    }
}
