package errors;
import java.util.concurrent.ExecutionException;
public final class ErrorMapper {
    public static Exception noCurrentUser() { return new IllegalStateException("No user currently signed in"); }
    // A failed task's await wraps its failure: report the failure itself.
    public static Exception fromException(Exception e) {
        // Unwraps one level only. A cause that is an Error or null leaves e unchanged.
        return e instanceof ExecutionException && e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }
}
