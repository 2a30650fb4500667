/*
 * Fetches dictionary data with a single POST to a fixed URL and parses the reply as
 * DictionaryResponseDto. Unlike the user data calls, it adds no user token and no parameters.
 */
package pl.velrolor.seamansbook.api.data.dictionary;

import android.content.Context;

import pl.velrolor.seamansbook.api.base.ApiCallback;
import pl.velrolor.seamansbook.api.base.Request;
import pl.velrolor.seamansbook.model.api.data.dictionary.DictionaryResponseDto;

public class DictionaryApi {
    public static final String TAG = "DictionaryApi";
    private Context context;

    public DictionaryApi(Context context) {
        this.context = context;
    }

    /**
     * Returns the Request on which execute has already been called, with the given callback set on
     * it.
     */
    public Request<DictionaryResponseDto> fetchDictionaries(ApiCallback<DictionaryResponseDto> callback){
        return new Request.Builder<DictionaryResponseDto>(context)
                .setMethod(Request.HttpMethod.POST)
                .setUrl("https://api.backend.example/api/dictionaries/YOUR_DICTIONARY_KEY")
                .setCallback(callback)
                .build()
                .execute(DictionaryResponseDto.class);

    }
}
