/*
 * Row showing a text and a date range, with both dates formatted by DateHelper.formatDotted and
 * joined through a string resource.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Date;

import pl.velrolor.seamansbook.utils.DateHelper;
import pl.itcraft.seamansbook.R;

public class DoubleDateTextHolder extends PreviewTextHolder {

    @BindView(R.id.content)
    TextView mContent;

    @BindView(R.id.start_date)
    TextView mDates;

    public DoubleDateTextHolder(View view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        mContent.setText(this.text);
    }

    public void showDates(Date startDate, Date endDate) {
        // preview_double_date gets the formatted start date as its first argument and the end date
        // as its second; the context comes from the content view.
        String msg = mContent.getContext().getString(R.string.preview_double_date,
                DateHelper.formatDotted(startDate), DateHelper.formatDotted(endDate));
        mDates.setText(msg);
    }
}
