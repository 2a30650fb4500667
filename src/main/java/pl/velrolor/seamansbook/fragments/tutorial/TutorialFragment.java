/*
 * Shows one tutorial page. The factory stores title, description, optional sub-description and
 * image resource ids in the arguments bundle, and setupViews reads them back onto the views bound
 * from fragment_tutorial, hiding any text view whose id is 0.
 */
package pl.velrolor.seamansbook.fragments.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pl.velrolor.seamansbook.fragments.BindingFragment;
import pl.itcraft.seamansbook.R;

public class TutorialFragment extends BindingFragment {

    /**
     * Tag string exposed for callers; the class itself does not use it.
     */
    public static final String TAG = "TutorialFragment";

    @BindView(R.id.tutorial_title)
    TextView title;

    @BindView(R.id.tutorial_description)
    TextView description;

    @BindView(R.id.tutorial_sub_description)
    TextView subDescription;

    @BindView(R.id.tutorial_image)
    ImageView imageView;

    /**
     * Passes 0 as the sub-description, so that view is hidden when the page is set up.
     */
    public static TutorialFragment newInstance(int title, int description, int imageRes) {
        return newInstance(title, description, 0, imageRes);
    }

    /**
     * The bundle keys "title", "desc", "sub_desc" and "icon" must match the keys read in
     * setupViews, or the page shows nothing for that field.
     */
    public static TutorialFragment newInstance(int title, int description, int subDescription, int imageRes) {
        TutorialFragment fragment = new TutorialFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("desc", description);
        bundle.putInt("sub_desc", subDescription);
        bundle.putInt("icon", imageRes);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * A string id of 0 means "no text". The view is set to GONE rather than INVISIBLE, so it takes
     * no room in the layout.
     */
    private void setTextOrHide(TextView textView, int stringRes) {
        if (stringRes != 0) {
            textView.setText(stringRes);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
        // Relies on the arguments set by newInstance; a fragment built any other way has no bundle
        // to read here.
        setTextOrHide(title, getArguments().getInt("title"));
        setTextOrHide(description, getArguments().getInt("desc"));
        setTextOrHide(subDescription, getArguments().getInt("sub_desc"));
        imageView.setImageResource(getArguments().getInt("icon"));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tutorial;
    }
}
