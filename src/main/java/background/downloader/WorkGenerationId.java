/*
 * Pairs a work spec id with its generation; toString joins them, so id "a" with generation 2
 * prints as "a#2".
 */
package background.downloader;
public final class WorkGenerationId {
    public final String workSpecId; public final int generation;
    public WorkGenerationId(String id, int generation) { workSpecId = id; this.generation = generation; }
    public String toString() { return workSpecId + "#" + generation; }
}
