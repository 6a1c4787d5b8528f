/*
 * Keeps a process-wide registry of named app records, each holding its options, a deleted flag and
 * a data-collection flag that starts true. Building a record registers it, and getInstance throws
 * IllegalStateException for a name never registered.
 */
package appcore;
import java.util.*;
public final class FirebaseAppInfo {
    static final Map<String, FirebaseAppInfo> APPS = new HashMap<>();
    public final String name; public final Map<String, String> options;
    public boolean deleted, dataCollection = true;
    public FirebaseAppInfo(String name, Map<String, String> options) {
        this.name = name; this.options = options;
        // The map is locked for the put, and a second record with the same name replaces the first
        // in the registry.
        synchronized (APPS) { APPS.put(name, this); }
    }
    public static FirebaseAppInfo getInstance(String name) {
        synchronized (APPS) { FirebaseAppInfo a = APPS.get(name); if (a == null) throw new IllegalStateException("No app named " + name); return a; }
    }
    public void checkNotDeleted() { if (deleted) throw new IllegalStateException("App " + name + " was deleted"); }
    /**
     * Throws once deleted is set; otherwise returns the flag boxed as a Boolean.
     */
    public Boolean isDataCollectionEnabled() { checkNotDeleted(); return dataCollection; }
}
