/*
 * Keeps a version string, or a flag meaning the latest one.
 */
package com.obrevia.binmanager.data;

public class AppVersion {
    private String version;
    private Boolean isLatest = false;

    public Boolean isLatest() {
        return isLatest;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Any case of "Latest" only sets the flag and keeps the prior version. A null argument throws
     * NullPointerException.
     */
    public void setVersion(String version) {
        if (version.equalsIgnoreCase("Latest")) {
            isLatest = true;
        } else {
            this.version = version;
            isLatest = false;
        }

    }
}
