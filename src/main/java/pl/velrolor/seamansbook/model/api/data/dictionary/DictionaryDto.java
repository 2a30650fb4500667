package pl.velrolor.seamansbook.model.api.data.dictionary;

import java.io.Serializable;

/**
 * One dictionary entry: the server's id, the name shown, a short code and whether it is offered.
 */
public class DictionaryDto implements Serializable {
    /**
     * Boxed, so an entry without an id stays null instead of becoming 0.
     */
    private Long id;
    private String name;
    private String code;
    /**
     * When the key is missing this is false, so such an entry counts as not offered.
     */
    private boolean active;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isActive() {
        return active;
    }
}
