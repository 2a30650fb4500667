/*
 * Response model whose list of DictionaryResponseItemDto entries comes from the JSON "dictionary"
 * member, not "data" as in the other responses, and which also implements Serializable.
 */
package pl.velrolor.seamansbook.model.api.data.dictionary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import pl.velrolor.seamansbook.model.api.BaseDto;

public class DictionaryResponseDto extends BaseDto implements Serializable {

    /**
     * Null when the response has no "dictionary" member.
     */
    @SerializedName("dictionary")
    private List<DictionaryResponseItemDto> dictionaries;

    public List<DictionaryResponseItemDto> getDictionaries() {
        return dictionaries;
    }

    public void setDictionaries(List<DictionaryResponseItemDto> dictionaries) {
        this.dictionaries = dictionaries;
    }
}
