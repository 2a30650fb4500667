package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;

/**
 * Builds DateSpinnerData; when a template is set every other setter is ignored.
 */
public class DateSpinnerBuilder {
    private int pickerType;
    private boolean showTime;
    private DateSpinner.DateSpinnerData template;
    /**
     * Rows are enabled unless set otherwise; pickerType, showTime and labelResId default to 0 and
     * false.
     */
    private boolean enabled = true;
    private int labelResId;

    public DateSpinnerBuilder setPickerType(int pickerType) {
        this.pickerType = pickerType;
        return this;
    }

    public DateSpinnerBuilder setShowTime(boolean showTime) {
        this.showTime = showTime;
        return this;
    }

    public DateSpinnerBuilder setTemplate(DateSpinner.DateSpinnerData template) {
        this.template = template;
        return this;
    }

    public DateSpinnerBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DateSpinnerBuilder setLabelResId(int labelResId) {
        this.labelResId = labelResId;
        return this;
    }

    public DateSpinner.DateSpinnerData build() {
        // The template path uses DateSpinnerData's copy constructor.
        if (template == null) {
            return new DateSpinner.DateSpinnerData(pickerType, showTime, enabled, labelResId);
        } else {
            return new DateSpinner.DateSpinnerData(template);
        }

    }

}
