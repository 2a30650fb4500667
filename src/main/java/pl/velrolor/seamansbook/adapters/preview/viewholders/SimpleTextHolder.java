/*
 * Shows plain text in a preview row: setText records the text in the parent and passes the same
 * argument to the bound TextView.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

public class SimpleTextHolder extends PreviewTextHolder {

    @BindView(R.id.text_field)
    TextView mText;

    public SimpleTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        mText.setText(text);
    }
}
