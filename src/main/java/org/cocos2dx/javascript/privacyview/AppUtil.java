/*
 * Looks up the installed app's version code through the package manager, using this app's own
 * package name and no extra info flags, and falls back to 0 when the lookup fails.
 */
package org.cocos2dx.javascript.privacyview;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads facts about the installed app.
 */
public class AppUtil {

    /**
     * The installed app's version code, or 0 when the package manager does not know the app.
     */
    public static long getAppVersionCode(Context context) {
        try {
            // The int versionCode is widened to the long return type.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
