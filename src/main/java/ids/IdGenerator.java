/*
 * Builds a WorkGenerationId from a spec's id and generation.
 */
package ids;
import background.downloader.*;
public final class IdGenerator {
    public static WorkGenerationId generationalId(WorkSpec s) { return new WorkGenerationId(s.id, s.generation); }
}
