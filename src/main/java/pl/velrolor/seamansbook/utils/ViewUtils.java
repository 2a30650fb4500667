/*
 * Gathers static helpers for screens: turning HTML strings into styled text, hiding the keyboard,
 * making a window full screen, and choosing text by a count or by a null fallback. None of them
 * keeps state.
 */
package pl.velrolor.seamansbook.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {

    public static Spanned toSpannedHtml(String text) {
        // Android N and later take an explicit mode; LEGACY matches the parsing of the
        // one-argument call below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    public static String formatLink(String url, String text) {
        // For example, url "a" and text "b" give <a href="a">b</a>, markup meant for
        // toSpannedHtml.
        return String.format("<a href=\"%s\">%s</a>", url, text);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the call does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void enableFullscreen(Window window) {
        View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            // Immersive sticky needs KitKat; the system UI flags are applied only from KitKat up,
            // together with HIDE_NAVIGATION.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | uiOptions);
        }
    }

    // Picks the singular entry of the string array for count 1, the plural entry otherwise.
    public static String formatArrayChoice(Context context, int arrayResId, int count, Object formatArg) {
        String[] itemArray = context.getResources().getStringArray(arrayResId);
        // Counts of 0 and 2 both take index 1; the array needs at least two entries.
        String format = count == 1 ? itemArray[0] : itemArray[1];
        return String.format(format, formatArg);
    }

    public static <T> T firstNonNull(T first, T fallback) {
        // If both arguments are null, the result is null.
        return first == null ? fallback : first;
    }

}
