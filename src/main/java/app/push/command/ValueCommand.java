/*
 * A Command that never routes and runs synchronously. execute parses the stored JSON, reads its
 * "value" string and passes it to PushStatusReporter.sendMessage. release holds nothing to free.
 */
package app.push.command;

import android.content.Context;

import push.user.impl.PushStatusReporter;

import org.json.JSONObject;

public class ValueCommand implements Command {

    public Context context;
    public String json;

    public ValueCommand(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public boolean route() throws Exception {
        return false;
    }

    @Override
    public boolean isAsync() throws Exception {
        return false;
    }

    @Override
    public void execute() throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // getString throws JSONException if "value" is missing or null, and that exception
        // propagates out of execute as declared.
        String string = jsonObject.getString("value");

        PushStatusReporter.getInstance().sendMessage(string);

    }

    @Override
    public void release() {

    }

    public Context getContext() {
        return context;
    }
}
