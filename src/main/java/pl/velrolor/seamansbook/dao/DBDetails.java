/*
 * Data holder for one DBDETAILS row: a name, an expiry date, an integer type and a message level,
 * filled and read by DBDetailsDao.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBDETAILS".
 */
public class DBDetails {

    private Long id;
    private String name;
    private java.util.Date expiredDate;
    /**
     * Stored as a bare integer; no mapping of its values appears here.
     */
    private Integer type;
    /** Expiry warnings sent so far; a new row starts at 0 so NotificationQueries picks it up. */
    private Integer messageLevel = 0;

    public DBDetails() {
    }

    /**
     * Assigns messageLevel as given, so a null argument, such as one from a NULL column, replaces
     * the default 0.
     */
    public DBDetails(Long id, String name, java.util.Date expiredDate, Integer type, Integer messageLevel) {
        this.id = id;
        this.name = name;
        this.expiredDate = expiredDate;
        this.type = type;
        this.messageLevel = messageLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(java.util.Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getMessageLevel() {
        return messageLevel;
    }

    public void setMessageLevel(Integer messageLevel) {
        this.messageLevel = messageLevel;
    }
}
