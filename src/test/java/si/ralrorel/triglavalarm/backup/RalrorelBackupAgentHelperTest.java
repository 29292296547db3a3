/*
 * Checks that the backup agent named in the manifest registers exactly one shared-preferences
 * helper under the key ralrorel_backup, and that the file it backs up holds the user id the splash
 * stored. The platform's helpers keep their setup in private fields, so the test creates the agent
 * with Robolectric and reads those fields by reflection.
 */
package si.ralrorel.triglavalarm.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import org.junit.Test;
import org.robolectric.android.controller.BackupAgentController;

import java.lang.reflect.Field;
import java.util.Map;

import si.ralrorel.triglavalarm.AppTestBase;

public class RalrorelBackupAgentHelperTest extends AppTestBase {

    /**
     * getDeclaredField looks only at the class passed in and not at its superclasses, so callers
     * pass the class that declares the field, as with BackupAgentHelper for the agent subclass.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The platform's helpers copy the files natively, which does not run here: this checks that the agent the
     * manifest names backs up, under its key, the preferences that hold the user id and the settings.
     */
    @Test
    public void backsUpThePreferencesWithTheUserId() throws Exception {
        // The splash run registers the user, so a user id exists in the preferences before the two
        // files are compared.
        runSplash(null);
        assertEquals(RalrorelBackupAgentHelper.class.getName(), app().getApplicationInfo().backupAgentName);

        RalrorelBackupAgentHelper agent = BackupAgentController.of(new RalrorelBackupAgentHelper()).create().get();
        Object dispatcher = field(agent, BackupAgentHelper.class, "mDispatcher");
        Map<?, ?> helpers = (Map<?, ?>) field(dispatcher, dispatcher.getClass(), "mHelpers");
        SharedPreferencesBackupHelper helper = (SharedPreferencesBackupHelper) helpers.get("ralrorel_backup");
        assertNotNull("a helper under the key ralrorel_backup", helper);
        String[] groups = (String[]) field(helper, SharedPreferencesBackupHelper.class, "mPrefGroups");
        assertEquals(1, groups.length);

        String userId = app().getPreferences().getString("si.ralrorel.triglavalarm.apiUserIdKey", null);
        assertNotNull(userId);
        assertEquals(userId, app().getSharedPreferences(groups[0], Context.MODE_PRIVATE)
                .getString("si.ralrorel.triglavalarm.apiUserIdKey", null));
        // The name ends in "_preferences", the name Android gives a package's default shared
        // preferences.
        assertTrue(groups[0].endsWith("_preferences"));
    }
}
