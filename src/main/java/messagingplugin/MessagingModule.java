/*
 * Declares a final class with no fields or methods.
 */
package messagingplugin;
public final class MessagingModule {}
