/*
 * Names the backend that a transport event is meant for.
 */
package runtime;
public final class BackendContext {
    public final String backendName;
    public BackendContext(String backendName) { this.backendName = backendName; }
}
