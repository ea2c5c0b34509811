package com.selrorix.plugin.module.tools;

/**
 * Stand-in for the selrorix live-wallpaper SDK's bean for a live-wallpaper package's
 * software/info.json (the SDK is not served anywhere). Only the members the project calls:
 * AbstractSelrorixPartner fills it, the store reads preview and time.
 */
public class WallpaperInfo {
    private String author;
    private String description;
    private String id;
    private String preview;
    private String time;
    private String version;
    private String enginVersion;
    private String packageName;
    private String icon;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPreview() {
        return preview;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEngin_version(String enginVersion) {
        this.enginVersion = enginVersion;
    }

    public void setPackage_name(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
