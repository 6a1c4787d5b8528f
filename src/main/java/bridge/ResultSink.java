/*
 * Receives the outcome of one operation, either a result object or an exception.
 */
package bridge;
public interface ResultSink { void success(Object result); void error(Exception e); }
