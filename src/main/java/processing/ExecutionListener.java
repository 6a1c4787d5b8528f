/*
 * Told when a work generation finishes running and whether it needs rescheduling.
 */
package processing;
public interface ExecutionListener { void onExecuted(background.downloader.WorkGenerationId id, boolean needsReschedule); }
