/*
 * Shows a section title in a preview list: setText stores the text in the parent, then puts that
 * stored value into the single bound TextView.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import pl.itcraft.seamansbook.R;

public class SectionHolder extends PreviewTextHolder {

	@BindView(R.id.section)
	TextView mSection;

	public SectionHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		mSection.setText(this.text);
	}
}
