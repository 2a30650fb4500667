package pl.velrolor.seamansbook.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class ViewHelper {

    /**
     * The drawable as every API level loads it; mutated, so a colour filter set on it tints only
     * this copy.
     */
    public static Drawable getDrawableCompat(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId).mutate();
    }
}
