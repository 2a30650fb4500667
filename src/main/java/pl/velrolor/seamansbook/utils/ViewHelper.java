package pl.velrolor.seamansbook.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * To tint one copy alone, call mutate() on it first.
 */
public class ViewHelper {

    /**
     * The drawable as every API level loads it, not mutated: it shares its state with the other
     * copies of the resource, so a colour filter set on it stays on the next copy.
     */
    public static Drawable getDrawableCompat(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }
}
