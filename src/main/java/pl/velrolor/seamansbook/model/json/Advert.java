/*
 * Advert entry with snake_case fields, turned into a DBAdverts row by the static getAdvert.
 */
package pl.velrolor.seamansbook.model.json;

import pl.velrolor.seamansbook.dao.DBAdverts;

public class Advert {
    private String company_name;
    private String image_path;
    private String link;
    private String image_description;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage_description() {
        return image_description;
    }

    public void setImage_description(String image_description) {
        this.image_description = image_description;
    }

    /**
     * Copies the four values onto new names, image_description to description and link to url, and
     * takes the row id from the caller rather than from the advert. A null data throws a
     * NullPointerException at the first getter call.
     */
    public static DBAdverts getAdvert(Advert data, long advertId) {
        DBAdverts advert = new DBAdverts();
        advert.setId(advertId);
        advert.setCompanyName(data.getCompany_name());
        advert.setDescription(data.getImage_description());
        advert.setImagePath(data.getImage_path());
        advert.setUrl(data.getLink());
        return advert;
    }
}
