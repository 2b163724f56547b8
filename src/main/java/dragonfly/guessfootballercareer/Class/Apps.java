/*
 * Holds one app entry: the name of its logo drawable, its display name and a link. The fields are
 * public and also have plain getters and setters.
 */
package dragonfly.guessfootballercareer.Class;

public class Apps {
    public String imageName;
    public String appName ;
    public String link ;

    public String getImageName() {
        return imageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Stores the values as given, with no checks, so a null or unknown image name reaches the
     * adapter's drawable lookup unchanged.
     */
    public Apps(String imageName, String appName, String link) {
        this.imageName = imageName;
        this.appName = appName;
        this.link = link;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
