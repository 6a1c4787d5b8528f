/*
 * Callback that receives a result object together with two string values.
 */
package channels;
public interface ResultCallback { void deliver(Object result, String first, String second); }
