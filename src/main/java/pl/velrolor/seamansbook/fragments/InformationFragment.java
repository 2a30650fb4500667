/*
 * Shows an information screen. On each start it sets the title, turns on back navigation, fills in
 * a version line and makes the terms and privacy texts tappable links. The base class binds the
 * views before onStart, so the fields are ready there.
 */
package pl.velrolor.seamansbook.fragments;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.utils.ViewUtils;
import pl.itcraft.seamansbook.R;

public class InformationFragment extends ActivityFragment
{
	public static final String TAG = "InformationFragment";

	@BindView(R.id.information_about_gray) TextView mAboutGray;
	@BindView(R.id.information_version_text) TextView mAboutVersion;
	@BindView(R.id.information_terms) TextView mAboutTerms;
	@BindView(R.id.information_privacy) TextView mAboutPrivacy;

	public static InformationFragment newInstance()
	{
		return new InformationFragment();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		activity.setTitle(R.string.title_fragment_information);
		activity.setBackNavigationEnabled(true);
		// Lets links already in this text respond to taps.
		mAboutGray.setMovementMethod(LinkMovementMethod.getInstance());
		setVersionText();
		setupLinks();
	}

	@Override
	protected int getLayoutRes()
	{
		return R.layout.fragment_information;
	}

	private void setVersionText()
	{
		String text = getString(R.string.version_format, "2.10");
		mAboutVersion.setText(text);
	}

	private void setupLinks()
	{
		// Each text is built as HTML from an address and a label. It is then given a movement
		// method so that tapping the link follows it.
		mAboutTerms.setText(ViewUtils.toSpannedHtml(ViewUtils.formatLink("http://sailorlog.example/terms-of-use/", getString(R.string.register_terms))));
		mAboutTerms.setMovementMethod(LinkMovementMethod.getInstance());
		mAboutPrivacy.setText(ViewUtils.toSpannedHtml(ViewUtils.formatLink("http://sailorlog.example/privacy/", getString(R.string.register_privacy))));
		mAboutPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
