/*
 * Declares a final class with no fields or methods.
 */
package runtime;
public final class TransportLogger {}
