package com.helper.userpermisions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The system's write-settings grant, which setting a default ringtone, alarm or notification
 * sound needs. The grant is taken when the activity resumes, so coming back from the system's
 * screen picks up the user's choice.
 */
public class UserWriteSettingsHelper {
    private final Activity activity;
    private boolean writeSettingsGranted;

    public UserWriteSettingsHelper(Activity activity) {
        this.activity = activity;
        setWriteSettingsCurrentState();
    }

    public boolean doesAppHasWritePermissions() {
        return writeSettingsGranted;
    }

    public void setWriteSettingsCurrentState() {
        writeSettingsGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
    }

    /**
     * Explains why the grant is needed and, on yes, opens the system's screen for this app.
     */
    public void ShowExplenationDialogForRequest(String whatWasClickedLast) {
        new MaterialDialog.Builder(activity)
                .title("Permission needed")
                .content("To set a sound as your ringtone, alarm or notification sound, allow this app to modify system settings.")
                .positiveText("Yes")
                .negativeText("No")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .show();
    }
}
