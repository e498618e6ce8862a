/*
 * Stand-in for the Play in-app update library's InstallStatus values
 * (com.google.android.play:app-update); see appupdate/AppUpdateManager.
 */
package com.google.android.play.core.install.model;

/**
 * The Play library's other install statuses are absent here.
 */
public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;
}
