/*
 * Mutable message holding an app's name, options, data-collection flag and plugin constants.
 */
package pigeon;
public final class AppMessage {
    public String name; public OptionsMessage options; public Boolean dataCollectionEnabled; public java.util.Map pluginConstants;
}
