/*
 * Collects the five Field.FieldEntry constructor arguments through chained setters, each returning
 * the builder, and hands them over in build.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.Field;

/**
 * Builds Field.FieldEntry; unset numbers stay 0 and the text stays null.
 */
public class FieldBuilder {
    private int labelResId;
    private int maxLength;
    private int validationMode;
    private String text;
    private boolean required;

    /**
     * Fields are required unless setRequired(false) is called.
     */
    public FieldBuilder() {
        required = true;
    }

    public FieldBuilder setLabelResId(int labelResId) {
        this.labelResId = labelResId;
        return this;
    }

    public FieldBuilder setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public FieldBuilder setValidationMode(int validationMode) {
        this.validationMode = validationMode;
        return this;
    }

    public FieldBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public FieldBuilder setRequired(boolean required) {
        this.required = required;
        return this;
    }

    /**
     * Values are passed in constructor order: label id, max length, validation mode, text,
     * required; unset numbers arrive as 0.
     */
    public Field.FieldEntry build() {
        return new Field.FieldEntry(labelResId, maxLength, validationMode, text, required);
    }
}
