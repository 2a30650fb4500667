package pl.velrolor.seamansbook.api.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a JSON array of rows into a List&lt;T&gt; through map(), one element at a time, leaving out
 * the elements map() answers null for. Request registers it for List&lt;T&gt;, so it applies wherever
 * such a list stands in a response: the "data" of a category response and each section of the bulk
 * download.
 */
public abstract class BaseDataArrayDeserializer<T> implements JsonDeserializer<List<T>> {

    public abstract T map(JsonElement element);

    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<T> rows = new ArrayList<>();
        // json must be an array. getAsJsonArray throws otherwise, and Request reports that as
        // UNKNOWN.
        for (JsonElement element : json.getAsJsonArray()) {
            T row = map(element);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * List&lt;T&gt; for the T that the subclass names.
     */
    Type getListType() {
        // Needs a class that directly extends BaseDataArrayDeserializer with a concrete type
        // argument. A subclass of such a class has a plain superclass, and this cast throws.
        Type rowType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return TypeToken.getParameterized(List.class, rowType).getType();
    }
}
