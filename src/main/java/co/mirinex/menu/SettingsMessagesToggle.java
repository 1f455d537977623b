/*
 * Persists the messages toggle as the string "true" or "false" under settings_messages and mirrors
 * it in Settings.messagesEnabled. It sets settingsChanged on every toggle, even one that returns
 * to the earlier value.
 */
package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class SettingsMessagesToggle implements com.zcw.togglebutton.ToggleButton.OnToggleChanged {
    private Settings settings;

    SettingsMessagesToggle(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onToggle(boolean toggleStatus) {
        if (toggleStatus) {
            Mirinex.saveString(this.settings.context, "settings_messages", "true");
            this.settings.messagesEnabled = true;
        } else {
            Mirinex.saveString(this.settings.context, "settings_messages", "false");
            this.settings.messagesEnabled = false;
        }
        this.settings.settingsChanged = true;
    }
}
