package si.ralrorel.triglavalarm.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/**
 * This is the backup agent that will back up/restore the user's shared preferences.
 */
public class RalrorelBackupAgentHelper extends BackupAgentHelper {
    private String getPreferencesName() {
        // Matches the file name PreferenceManager.getDefaultSharedPreferences uses, so the default
        // preferences are the ones backed up.
        return getBaseContext().getPackageName() + "_preferences";
    }

    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper ralrorelPreferencesAgent =
                new SharedPreferencesBackupHelper(this,
                        getPreferencesName());
        // The key names this helper's data in the backup set, so changing it leaves older backups
        // unrestored.
        addHelper("ralrorel_backup", ralrorelPreferencesAgent);
    }
}
