/*
 * Holds one message as nullable fields: its text, a numeric type and status, a date and an
 * objectId, with id as the row key.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBMESSAGES".
 */
public class DBMessages {

    /**
     * Every field is a wrapper type, so null marks a value that was never set, distinct from 0.
     */
    private Long id;
    private Long objectId;
    private String messageText;
    private Integer messageType;
    private java.util.Date date;
    private Integer status;

    public DBMessages() {
    }

    /**
     * Arguments follow field order; id and objectId are both Long, and messageType and status both
     * Integer, so swapping either pair still compiles.
     */
    public DBMessages(Long id, Long objectId, String messageText, Integer messageType, java.util.Date date, Integer status) {
        this.id = id;
        this.objectId = objectId;
        this.messageText = messageText;
        this.messageType = messageType;
        this.date = date;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
