/*
 * Declares an interface with no methods.
 */
package persistence;
public interface Clock {}
