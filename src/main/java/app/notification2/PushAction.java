/*
 * Immutable holder of a push action's title, id and JSON payload, with a JSON-like toString.
 */
package app.notification2;

import org.json.JSONObject;

public class PushAction {
    public final String title;

    public final String actionId;
    public final JSONObject action;

    public PushAction (String title, String actionId, JSONObject action){
        this.title = title;
        this.actionId = actionId;
        this.action = action;
    }

    @Override
    public String toString() {
        // action is appended through its own toString without surrounding quotes, so it prints as
        // a nested object.
        return "{\n" +
                "\"title\": \"" + title + "\" ,\n" +
                " \"actionId\": \"" + actionId + "\" ,\n" +
                " \"action\": " + action + ",\n" +
                '}';
    }
}
