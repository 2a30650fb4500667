/*
 * Row that shows a course center's icon and name; tapping the icon opens the stored url through an
 * ACTION_VIEW intent. loadIcon is the only place url is set, so it has to run before a tap.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.course;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.BindableViewHolder;
import pl.itcraft.seamansbook.R;

public class CourseCenterHolder extends BindableViewHolder {

    @BindView(R.id.center_icon)
    ImageView mIcon;
    @BindView(R.id.center_name)
    TextView mCenterName;
    private String url;

    public CourseCenterHolder(View itemView) {
        super(itemView);
    }

    public void loadIcon(String iconUrl, String url) {
        this.url = url;
        // The placeholder shows while loading, for an empty uri and on failure;
        // resetViewBeforeLoading clears a recycled row's old image first, and images are cached in
        // memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.placeholder)
                .showImageOnFail(R.drawable.placeholder)
                .showImageOnLoading(R.drawable.placeholder).build();

        ImageLoader.getInstance().displayImage(iconUrl, mIcon, options);
    }

    public void setCenterName(String name) {
        mCenterName.setText(name);
    }

    @OnClick(R.id.center_icon)
    void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse throws on a null url, and startActivity throws ActivityNotFoundException when
        // no app can open it.
        intent.setData(Uri.parse(this.url));
        view.getContext().startActivity(intent);
    }
}
