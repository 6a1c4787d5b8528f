/*
 * Mutable holder for three option strings, filled by CorePlugin.toOptionsMessage.
 */
package pigeon;
public final class OptionsMessage { public String apiKey, appId, projectId; }
