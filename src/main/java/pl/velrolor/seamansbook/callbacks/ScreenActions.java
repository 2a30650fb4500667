package pl.velrolor.seamansbook.callbacks;

import pl.velrolor.seamansbook.model.StaticDataHolder;

/**
 * Told when a form row asks to add its data; the screen reads the data from the provider.
 */
public interface ScreenActions {
    /**
     * position and viewType identify the row; a null getData() leaves nothing valid to add.
     */
    void onAddData(DataProvider dataProvider, int position, int viewType);

    interface DataProvider {
        /**
         * The row's data, or null when it is not valid.
         */
        StaticDataHolder getData();
    }
}
