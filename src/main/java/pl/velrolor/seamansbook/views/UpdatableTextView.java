/*
 * TextView that shows a text resource and, once made updatable, replaces it with a formatted
 * number each time a long result arrives. setTextResources supplies both resources and shows the
 * plain text at once.
 */
package pl.velrolor.seamansbook.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import pl.velrolor.seamansbook.callbacks.LongCallback;

public class UpdatableTextView extends TextView implements LongCallback {

    private boolean updatable = false;
    /**
     * Plain text shown at first and for any result without a usable format.
     */
    private int textResId;
    private int formatResId;

    public UpdatableTextView(Context context) {
        super(context);
    }

    public UpdatableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdatableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUpdatable(boolean updatable) {
        this.updatable = updatable;
    }

    public void setTextResources(int textResId, int formatResId) {
        this.textResId = textResId;
        this.formatResId = formatResId;
        // Shown even while updates are off.
        setText(textResId);
    }

    @Override
    public void onResult(long value) {
        // Results that arrive before setUpdatable(true) are dropped.
        if (this.updatable) {
            String text;
            // The format is used only for positive values with a format set: a value of 5 formats
            // the format resource with 5, while 0 or a negative value shows the plain text again.
            if(formatResId != 0 && value > 0) {
                text = getContext().getString(formatResId, value);
            }else{
                text = getContext().getString(textResId);
            }
            setText(text);
        }
    }
}
