/*
 * Returns the FirebaseAuth current user of the app the source names; an unregistered name throws.
 */
package bridge;
import appcore.FirebaseAppInfo;
import com.google.firebase.auth.FirebaseAuth;
public final class UserResolver {
    public static auth.AuthUser currentUser(UserSource s) { return FirebaseAuth.getInstance(FirebaseAppInfo.getInstance(s.appName)).currentUser; }
}
