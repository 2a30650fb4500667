/*
 * Holds one dictionary row as plain nullable fields that DBDictionaryDao copies to and from the
 * DBDICTIONARY table, and renders the entry as its key text.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBDICTIONARY".
 */
public class DBDictionary {

    /**
     * Null until the row is inserted; DBDictionaryDao then sets it to the new row id.
     */
    private Long id;
    private String type;
    private Long backendId;
    /**
     * A wrapper type, so an unset flag stays null and is written as SQL NULL instead of false.
     */
    private Boolean isActive;
    private String key;
    private String shortId;

    public DBDictionary() {
    }

    public DBDictionary(Long id, String type, Long backendId, Boolean isActive, String key, String shortId) {
        this.id = id;
        this.type = type;
        this.backendId = backendId;
        this.isActive = isActive;
        this.key = key;
        this.shortId = shortId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getBackendId() {
        return backendId;
    }

    public void setBackendId(Long backendId) {
        this.backendId = backendId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShortId() {
        return shortId;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    /** The text a dictionary spinner shows for the entry. */
    @Override
    public String toString() {
        // May return null when key is unset, since no fallback text is applied.
        return key;
    }
}
