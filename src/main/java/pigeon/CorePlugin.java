/*
 * Copies apiKey, appId and projectId from an options map into a new OptionsMessage; a missing key
 * leaves its field null.
 */
package pigeon;
import java.util.*;
public final class CorePlugin {
    public static OptionsMessage toOptionsMessage(Map<String, String> o) {
        OptionsMessage m = new OptionsMessage();
        m.apiKey = o.get("apiKey"); m.appId = o.get("appId"); m.projectId = o.get("projectId");
        return m;
    }
}
