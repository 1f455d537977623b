/*
 * Persists the groups toggle as the string "true" or "false" under settings_groups and mirrors it
 * in Settings.groupsEnabled. It sets settingsChanged on every toggle, even one that returns to the
 * earlier value.
 */
package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class SettingsGroupsToggle implements com.zcw.togglebutton.ToggleButton.OnToggleChanged {
    private Settings settings;

    SettingsGroupsToggle(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onToggle(boolean toggleStatus) {
        if (toggleStatus) {
            Mirinex.saveString(this.settings.context, "settings_groups", "true");
            this.settings.groupsEnabled = true;
        } else {
            Mirinex.saveString(this.settings.context, "settings_groups", "false");
            this.settings.groupsEnabled = false;
        }
        this.settings.settingsChanged = true;
    }
}
