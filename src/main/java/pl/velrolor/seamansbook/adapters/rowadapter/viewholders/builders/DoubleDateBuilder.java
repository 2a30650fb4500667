package pl.velrolor.seamansbook.adapters.rowadapter.viewholders.builders;

import pl.velrolor.seamansbook.adapters.rowadapter.viewholders.DoubleDateHolder;

/**
 * Builds DoubleDateData; unset label ids stay 0 and both dates default to not required.
 */
public class DoubleDateBuilder {
    private int startLabelId;
    private int endLabelId;
    private boolean startRequired;
    private boolean endRequired;

    public DoubleDateBuilder setStartLabelId(int startLabelId) {
        this.startLabelId = startLabelId;
        return this;
    }

    public DoubleDateBuilder setEndLabelId(int endLabelId) {
        this.endLabelId = endLabelId;
        return this;
    }

    public DoubleDateBuilder setStartRequired(boolean startRequired) {
        this.startRequired = startRequired;
        return this;
    }

    public DoubleDateBuilder setEndRequired(boolean endRequired) {
        this.endRequired = endRequired;
        return this;
    }

    /**
     * Required flags are applied after construction since the constructor only takes the label ids.
     */
    public DoubleDateHolder.DoubleDateData build() {
        DoubleDateHolder.DoubleDateData doubleDateData = new DoubleDateHolder.DoubleDateData(startLabelId, endLabelId);
        doubleDateData.setStartRequired(startRequired);
        doubleDateData.setEndRequired(endRequired);
        return doubleDateData;
    }

}
