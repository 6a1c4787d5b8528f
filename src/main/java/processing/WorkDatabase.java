/*
 * Holds work specs by id and runs transaction bodies one at a time; any exception a body throws
 * comes back wrapped in IllegalStateException.
 */
package processing;
import background.downloader.WorkSpec;
import java.util.*;
import java.util.concurrent.Callable;
public final class WorkDatabase {
    public final Map<String, WorkSpec> specs = new HashMap<>();
    public synchronized <T> T runInTransaction(Callable<T> body) {
        try { return body.call(); } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
