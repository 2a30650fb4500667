/*
 * Adds two checks that editable rows must supply on top of StaticDataHolder: validate, whose
 * implementations here also store an error id, and isComplete.
 */
package pl.velrolor.seamansbook.adapters.rowadapter.viewholders;

import android.content.Context;

import pl.velrolor.seamansbook.model.StaticDataHolder;

public abstract class ValidatedDataHolder extends StaticDataHolder implements StaticDataHolder.EditableField {
    public ValidatedDataHolder(int type) {
        super(type);
    }

    public abstract boolean validate(Context activity);

    public abstract boolean isComplete(Context activity);
}
