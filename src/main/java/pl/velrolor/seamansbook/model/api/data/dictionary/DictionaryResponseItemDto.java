package pl.velrolor.seamansbook.model.api.data.dictionary;

import java.io.Serializable;
import java.util.List;

/**
 * One dictionary: its type (e.g. "countries") and its entries.
 */
public class DictionaryResponseItemDto implements Serializable {
    private String type;
    private List<DictionaryDto> data;

    public String getType() {
        return type;
    }

    /**
     * The entries as the server lists them, inactive ones included; null when the key is absent.
     */
    public List<DictionaryDto> getData() {
        return data;
    }
}
