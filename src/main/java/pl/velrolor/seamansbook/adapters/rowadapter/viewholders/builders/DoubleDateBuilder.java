package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DoubleDateHolder;

/**
 * Builds DoubleDateData; unset years stay 0 and both dates default to not required.
 */
public class DoubleDateBuilder {
    private int startYear;
    private int endYear;
    private boolean firstRequired;
    private boolean secondRequired;

    public DoubleDateBuilder setStartYear(int startYear) {
        this.startYear = startYear;
        return this;
    }

    public DoubleDateBuilder setEndYear(int endYear) {
        this.endYear = endYear;
        return this;
    }

    public DoubleDateBuilder setFirstRequired(boolean firstRequired) {
        this.firstRequired = firstRequired;
        return this;
    }

    public DoubleDateBuilder setSecondRequired(boolean secondRequired) {
        this.secondRequired = secondRequired;
        return this;
    }

    /**
     * Required flags are applied after construction since the constructor only takes the years.
     */
    public DoubleDateHolder.DoubleDateData build() {
        DoubleDateHolder.DoubleDateData doubleDateData = new DoubleDateHolder.DoubleDateData(startYear, endYear);
        doubleDateData.setStartRequired(firstRequired);
        doubleDateData.setEndRequired(secondRequired);
        return doubleDateData;
    }

}
