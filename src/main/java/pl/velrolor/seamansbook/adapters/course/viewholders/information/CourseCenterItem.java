/*
 * Wraps one course-center row view that shows a country label and a logo and holds a link. Callers
 * set the name, visibility and link, and load an image into the logo themselves. Tapping the logo
 * starts an ACTION_VIEW intent for the stored link.
 */
package pl.velrolor.seamansbook.adapters.course.viewholders.information;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.itcraft.seamansbook.R;

public class CourseCenterItem {

    @BindView(R.id.course_center_logo)
    ImageView mLogo;

    @BindView(R.id.course_center_name)
    TextView mName;

    View view;

    private String link;

    /**
     * Binds the annotated fields through ButterKnife, then assigns them again with findViewById,
     * so both lookups refer to the same children of itemView.
     */
    public CourseCenterItem(View itemView) {
        ButterKnife.bind(this, itemView);
        this.view = itemView;
        mLogo = itemView.findViewById(R.id.course_center_logo);
        mName = itemView.findViewById(R.id.course_center_name);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public ImageView getLogo() {
        return mLogo;
    }

    public void setVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Uses whatever link setLink stored last, and starts the intent from the tapped view's
     * context.
     */
    @OnClick(R.id.course_center_logo)
    void onClick(View v) {
        Context context = v.getContext();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        context.startActivity(browserIntent);
    }
}
