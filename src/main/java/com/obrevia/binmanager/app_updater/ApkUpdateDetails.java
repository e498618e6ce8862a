package com.obrevia.binmanager.app_updater;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The update server's answer: version code of the newest APK and its download URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApkUpdateDetails implements Serializable {
    private String apkVersionNumber;
    private String apkResourceUrl;

    public String getApkVersionNumber() {
        return apkVersionNumber;
    }

    public String getApkResourceUrl() {
        return apkResourceUrl;
    }
}
