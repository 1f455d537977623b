/*
 * Persists the events toggle as the string "true" or "false" under settings_events and mirrors it
 * in Settings.eventsEnabled. It sets settingsChanged on every toggle, even one that returns to the
 * earlier value.
 */
package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class SettingsEventsToggle implements com.zcw.togglebutton.ToggleButton.OnToggleChanged {
    private Settings settings;

    SettingsEventsToggle(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onToggle(boolean toggleStatus) {
        if (toggleStatus) {
            Mirinex.saveString(this.settings.context, "settings_events", "true");
            this.settings.eventsEnabled = true;
        } else {
            Mirinex.saveString(this.settings.context, "settings_events", "false");
            this.settings.eventsEnabled = false;
        }
        this.settings.settingsChanged = true;
    }
}
