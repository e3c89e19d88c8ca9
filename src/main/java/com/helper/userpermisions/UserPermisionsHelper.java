/*
 * Maps the app's request codes to the Android runtime permissions they cover, checks whether all
 * of them are held, and asks the system for them. The check and the request both go through one
 * switch, so a code the switch doesn't list throws IllegalArgumentException from either. The
 * request code sent to the system is the same code, so the activity's permission result can tell
 * which group was answered.
 */
package com.helper.userpermisions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions by the app's request codes: 2000 storage write, 2001 contacts, 2004 camera.
 */
public class UserPermisionsHelper {
    public static final int STORAGE_WRITE = 2000;
    public static final int CONTACTS = 2001;
    public static final int CAMERA = 2004;

    private final Activity activity;

    public UserPermisionsHelper(Activity activity) {
        this.activity = activity;
    }

    private static String[] permissionsFor(int code) {
        switch (code) {
            case STORAGE_WRITE:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CONTACTS:
                // CONTACTS covers two permissions, so its check passes only when both are held,
                // and its request asks for both at once.
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            default:
                throw new IllegalArgumentException("unknown permission code " + code);
        }
    }

    /**
     * Stops at the first permission of the code that isn't granted and returns false, so true
     * means every permission in the code's group is held.
     */
    public boolean CheckIfUserPermmisionGranted(int code) {
        for (String permission : permissionsFor(code)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * whatWasClickedLast is kept on MainActivity by the callers; the request only needs the code.
     */
    public void RequestUserPermission(int code, String whatWasClickedLast) {
        ActivityCompat.requestPermissions(activity, permissionsFor(code), code);
    }
}
