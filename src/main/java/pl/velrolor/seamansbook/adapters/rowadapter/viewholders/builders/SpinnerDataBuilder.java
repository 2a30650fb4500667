/*
 * Fluent builder for SpinnerHolder.SpinnerData; each setter stores one argument and returns the
 * builder, and build hands all eight to the SpinnerData constructor.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.SpinnerHolder;

public class SpinnerDataBuilder {

    private String dictionaryName;
    private int titleResId;
    /**
     * Left at 0, the row becomes a TextSpinner of country keys and the dictionary name is ignored.
     */
    private int spinnerType;
    /**
     * A null key makes bind open the spinner on position 0.
     */
    private String selectedKey;
    private int hintResId;
    private int subtitleResId;
    /**
     * Rows are required and disabled unless changed; without setEnabled(true) the spinner is
     * created with enabled false.
     */
    private boolean required = true;
    private boolean enabled = false;

    public SpinnerDataBuilder setDictionaryName(String dictionaryName) {
        this.dictionaryName = dictionaryName;
        return this;
    }

    public SpinnerDataBuilder setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public SpinnerDataBuilder setSpinnerType(int spinnerType) {
        this.spinnerType = spinnerType;
        return this;
    }

    public SpinnerDataBuilder setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
        return this;
    }

    public SpinnerDataBuilder setHintResId(int hintResId) {
        this.hintResId = hintResId;
        return this;
    }

    public SpinnerDataBuilder setSubtitleResId(int subtitleResId) {
        this.subtitleResId = subtitleResId;
        return this;
    }

    public SpinnerDataBuilder setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public SpinnerDataBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public SpinnerHolder.SpinnerData build() {
        return new SpinnerHolder.SpinnerData(dictionaryName, titleResId, spinnerType, selectedKey, hintResId, subtitleResId, required, enabled);
    }
}
