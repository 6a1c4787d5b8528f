/*
 * Wraps the work generation id that one request refers to.
 */
package processing;
public final class WorkRequest {
    public final background.downloader.WorkGenerationId generationId;
    public WorkRequest(background.downloader.WorkGenerationId id) { generationId = id; }
}
