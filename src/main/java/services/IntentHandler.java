/*
 * Handles one Android Intent passed to it.
 */
package services;
public interface IntentHandler { void handle(android.content.Intent intent); }
