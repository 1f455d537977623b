/*
 * Socket event callback that takes its first argument as a JSON object and hands it to
 * MainActivity's UI thread through a MessageReceivedTask.
 */
package co.mirinex.linkryv2;

import com.github.nkzawa.emitter.Emitter;

import org.json.JSONObject;

final class ChatEventListener implements Emitter.Listener {
    final MainActivity activity;

    ChatEventListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void call(Object... args) {
        JSONObject data = (JSONObject) args[0];
        activity.runOnUiThread(new MessageReceivedTask(this,data));
    }
}
