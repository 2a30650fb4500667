/*
 * Preview adapter with a confirm step: besides the base rows it shows labeled text as type 5, an
 * apply/reject buttons row as type 6 and a region line as type 7. Numbers 5 to 7 mean different
 * rows here than in EducationAdapter and EditablePreviewAdapter, which sit on a separate branch
 * under BasePreviewAdapter. The buttons listener is fixed at construction, attached to the buttons
 * row on bind and removed on recycle. getItemViewType is inherited, so each item must be a
 * TypedItem that reports one of these numbers or a base one.
 */
package pl.velrolor.seamansbook.adapters.preview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pl.velrolor.seamansbook.adapters.preview.viewholders.ButtonsHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.LabeledTextHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.SimpleTextHolder;
import pl.velrolor.seamansbook.adapters.preview.viewholders.PreviewTextHolder;
import pl.itcraft.seamansbook.R;

public class PreviewAdapter extends BasePreviewAdapter {
    /**
     * Given once through the constructor; if it is null, the buttons do nothing.
     */
    private final ButtonsListener buttonsListener;

    public PreviewAdapter(List<Object> items, ButtonsListener listener) {
        super(items);
        buttonsListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 5:
                View view = inflater.inflate(R.layout.preview_holder_labeled_text, parent, false);
                return new LabeledTextHolder(view);
            case 6:
                view = inflater.inflate(R.layout.preview_holder_buttons, parent, false);
                return new ButtonsHolder(view);
            case 7:
                // Region rows use their own layout but the plain SimpleTextHolder.
                view = inflater.inflate(R.layout.preview_holder_region, parent, false);
                return new SimpleTextHolder(view);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched inside each case, since the buttons row uses none.
        switch (holder.getItemViewType()) {
            case 5:
                LabeledTextHolder textHolder = (LabeledTextHolder) holder;
                LabeledTextHolder.LabeledTextItem labeledTextItem = (LabeledTextHolder.LabeledTextItem) items.get(position);
                textHolder.setText(labeledTextItem.getText());
                // The label is a string resource id, set through TextView.setText(int).
                textHolder.setLabel(labeledTextItem.getLabelResId());
                break;
            case 6:
                ButtonsHolder buttonsHolder = (ButtonsHolder) holder;
                buttonsHolder.setListener(buttonsListener);
                break;
            case 7:
                SimpleTextHolder regionHolder = (SimpleTextHolder) holder;
                PreviewTextHolder.TextItem textItem = (PreviewTextHolder.TextItem) items.get(position);
                regionHolder.setText(textItem.getText());
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == 6) {
            ButtonsHolder buttonsHolder = (ButtonsHolder) holder;
            // Clears the listener so a recycled buttons row keeps no reference to it; the next
            // bind sets it again.
            buttonsHolder.setListener(null);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Callbacks for the buttons row's two buttons; EditablePreviewAdapter uses the same interface.
     */
    public interface ButtonsListener {
        void onApply();

        void onReject();
    }
}
