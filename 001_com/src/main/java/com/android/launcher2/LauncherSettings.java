/*
 * Builds the content URIs of the launcher tables from a table name, an optional row id and a
 * notify flag. Each nested class fixes the name for one table and gives both a notifying and a
 * quiet URI.
 */
package com.android.launcher2;

import android.net.Uri;

/**
 * The tables that LauncherProvider serves, as content URIs. A URI with notify=false changes rows
 * without telling the observers.
 */
public class LauncherSettings {

    static Uri getContentUri(String table, boolean notify) {
        // The flag becomes the text true or false in the notify query parameter, so the provider
        // can read it from the URI alone.
        return Uri.parse("content://com.renrilin.launcher.settings/" + table + "?notify=" + notify);
    }

    /**
     * The row with this id, e.g. content://com.renrilin.launcher.settings/favorites/7?notify=false.
     */
    static Uri getContentUri(String table, long id, boolean notify) {
        return Uri.parse("content://com.renrilin.launcher.settings/" + table + "/" + id + "?notify=" + notify);
    }

    /** Workspace, hotseat and folder items. */
    public static class Favorites {
        /**
         * Changes through this URI notify observers such as FavoritesObserver; the NO_NOTIFICATION
         * URI does not.
         */
        public static final Uri CONTENT_URI = LauncherSettings.getContentUri("favorites", true);
        public static final Uri CONTENT_URI_NO_NOTIFICATION = LauncherSettings.getContentUri("favorites", false);
        public static final String _ID = "_id";
        /**
         * The container value of items placed on the desktop.
         */
        public static final int CONTAINER_DESKTOP = -100;
        /**
         * Item type of apps, one of the two types FolderIcon.isDropAllowed accepts.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;

        public static Uri getContentUri(long id, boolean notify) {
            return LauncherSettings.getContentUri("favorites", id, notify);
        }
    }

    /** The favorites rows of the desktop and the hotseat. */
    public static final class DesktopItems extends Favorites {
    }

    /** The main menu: its items and folders, and per component the sort data (click counts, dates). */
    public static final class MainMenu {
        /**
         * The main_menus table, with the sort columns that only it has.
         */
        public static final Uri CONTENT_URI = LauncherSettings.getContentUri("main_menus", true);
        public static final Uri CONTENT_URI_NO_NOTIFICATION = LauncherSettings.getContentUri("main_menus", false);

        public static Uri getContentUri(long id, boolean notify) {
            return LauncherSettings.getContentUri("main_menus", id, notify);
        }
    }

    /** The workspace screens: grid, margins, background and lock. */
    public static final class Screens {
        /**
         * Screen rows, whose ids come from the separate screen counter in LauncherDbHelper.
         */
        public static final Uri CONTENT_URI = LauncherSettings.getContentUri("screen", true);
        public static final Uri CONTENT_URI_NO_NOTIFICATION = LauncherSettings.getContentUri("screen", false);

        public static Uri getContentUri(long id, boolean notify) {
            return LauncherSettings.getContentUri("screen", id, notify);
        }
    }

    /** Download state of the preinstall shortcuts, by key. */
    public static final class PreInstallApps {
        public static final Uri CONTENT_URI = LauncherSettings.getContentUri("preInstall", true);
    }

    /** Components installed since they were first loaded, by component_name. */
    public static final class FirstInstall {
        public static final Uri CONTENT_URI = LauncherSettings.getContentUri("first_install", true);
    }
}
