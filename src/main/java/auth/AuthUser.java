/*
 * Base for signed-in user types, carrying only a fixed user id.
 */
package auth;
public abstract class AuthUser {
    public final String uid;
    protected AuthUser(String uid) { this.uid = uid; }
}
