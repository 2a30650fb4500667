/*
 * Plain row object for the DBADVERTS table. DBAdvertsDao fills it from cursor columns in
 * constructor order and writes it back field by field, and every field may be null.
 */
package pl.velrolor.seamansbook.dao;

/**
 * Entity mapped to table "DBADVERTS".
 */
public class DBAdverts {

    /**
     * Null until the row is inserted; DBAdvertsDao.updateKeyAfterInsert then stores the SQLite row
     * id here.
     */
    private Long id;
    private String companyName;
    private String description;
    private String imagePath;
    private String url;

    public DBAdverts() {
    }

    /**
     * The argument order matches the column order that DBAdvertsDao.readEntity reads, id first.
     */
    public DBAdverts(Long id, String companyName, String description, String imagePath, String url) {
        this.id = id;
        this.companyName = companyName;
        this.description = description;
        this.imagePath = imagePath;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
