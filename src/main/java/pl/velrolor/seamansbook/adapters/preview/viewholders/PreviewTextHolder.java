/*
 * Base for preview-list row holders: the constructor binds the subclass's annotated views, so they
 * are set before any setter runs, and setText stores the text that subclasses then display.
 * TextItem pairs such text with a view type.
 */
package pl.velrolor.seamansbook.adapters.preview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class PreviewTextHolder extends RecyclerView.ViewHolder {

    protected String text;

    public PreviewTextHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class TextItem extends TypedItem {

        private final String text;

        public TextItem(int viewType, String text) {
            super(viewType);
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
