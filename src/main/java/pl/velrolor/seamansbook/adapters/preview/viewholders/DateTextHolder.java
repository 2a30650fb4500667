/*
 * Row showing a text next to a single date, with the date formatted by DateHelper.formatDotted.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Date;

import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class DateTextHolder extends PreviewTextHolder {

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.date)
    TextView mDate;

    public DateTextHolder(View view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        // Reads back the value that PreviewTextHolder.setText stored in the text field.
        mContent.setText(this.text);
    }

    public void showDate(Date date) {
        mDate.setText(DateHelper.formatDotted(date));
    }
}
