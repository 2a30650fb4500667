/*
 * Holds an image address and a web address as a pair that no member can change after construction.
 */
package pl.velrolor.seamansbook.model;

public class ImageAd {
    private String photoUrl;
    private String webUrl;

    public ImageAd(String photoUrl, String webUrl) {
       this.photoUrl = photoUrl;
        this.webUrl = webUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
