/*
 * Lets Saripaar validation read a TextInputLayout by returning the current text of its inner
 * EditText as a String.
 */
package pl.velrolor.seamansbook.utils;

import android.support.design.widget.TextInputLayout;

import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;

public class TextInputLayoutDataAdapter implements ViewDataAdapter<TextInputLayout, String> {
    @Override
    public String getData(TextInputLayout textInputLayout) {
        return textInputLayout.getEditText().getText().toString();
    }
}
