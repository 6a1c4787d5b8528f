/*
 * Declares an interface with no methods.
 */
package sync;
public interface Dispatcher {}
