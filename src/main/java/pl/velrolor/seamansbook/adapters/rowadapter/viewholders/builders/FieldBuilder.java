package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Field;

/**
 * Builds Field.FieldEntry; unset resource ids stay 0 and the hint stays null.
 */
public class FieldBuilder {
    private int nameResId;
    private int valueResId;
    private int typeResId;
    private String hint;
    private boolean visible;

    /**
     * Fields are visible unless setVisible(false) is called.
     */
    public FieldBuilder() {
        visible = true;
    }

    public FieldBuilder setNameResId(int nameResId) {
        this.nameResId = nameResId;
        return this;
    }

    public FieldBuilder setValueResId(int valueResId) {
        this.valueResId = valueResId;
        return this;
    }

    public FieldBuilder setTypeResId(int typeResId) {
        this.typeResId = typeResId;
        return this;
    }

    public FieldBuilder setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public FieldBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public Field.FieldEntry build() {
        return new Field.FieldEntry(nameResId, valueResId, typeResId, hint, visible);
    }
}
