/*
 * A signed-in user that also carries the name of the app it belongs to.
 */
package userdata;
public final class UserRecord extends auth.AuthUser {
    public final String appName;
    public UserRecord(String uid, String appName) { super(uid); this.appName = appName; }
}
