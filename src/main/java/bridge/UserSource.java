package bridge;
// Names the app whose signed-in user is asked for.
public final class UserSource {
    public final String appName;
    /**
     * Must name an app that has already been constructed, or resolving the user throws.
     */
    public UserSource(String appName) { this.appName = appName; }
}
