/*
 * One-method contract that maps a transport event to another event.
 */
package backend;
import runtime.TransportEvent;
public interface Transformer { TransportEvent transform(TransportEvent event); }
