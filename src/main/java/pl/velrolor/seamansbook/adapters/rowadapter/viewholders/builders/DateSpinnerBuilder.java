/*
 * Fluent builder for DateSpinner.DateSpinnerData: each setter stores one value and returns the
 * builder for chaining, and build creates the record.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DateSpinner;

public class DateSpinnerBuilder {
    private int detailsType;
    private boolean required;
    /**
     * When set, build passes only this record to the DateSpinnerData constructor.
     */
    private DateSpinner.DateSpinnerData template;
    /**
     * The date is required unless set otherwise; detailsType, required and extra default to 0 and
     * false.
     */
    private boolean dateRequired = true;
    private int extra;

    public DateSpinnerBuilder setDetailsType(int detailsType) {
        this.detailsType = detailsType;
        return this;
    }

    public DateSpinnerBuilder setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public DateSpinnerBuilder setTemplate(DateSpinner.DateSpinnerData template) {
        this.template = template;
        return this;
    }

    public DateSpinnerBuilder setDateRequired(boolean dateRequired) {
        this.dateRequired = dateRequired;
        return this;
    }

    public DateSpinnerBuilder setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    public DateSpinner.DateSpinnerData build() {
        // Example: setTemplate(t).setExtra(3).build() builds from t and the 3 goes unused; without
        // a template the four stored values go to the constructor.
        if (template == null) {
            return new DateSpinner.DateSpinnerData(detailsType, required, dateRequired, extra);
        } else {
            return new DateSpinner.DateSpinnerData(template);
        }

    }

}
