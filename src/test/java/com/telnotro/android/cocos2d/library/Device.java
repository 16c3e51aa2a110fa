package com.telnotro.android.cocos2d.library;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Installs and removes other apps' packages on the device that Robolectric stands in for.
 */
public class Device {
    /**
     * Only the package name is set, which is enough for checks that look a package up by name,
     * like the Play services stub.
     */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void remove(String packageName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(packageName);
    }
}
