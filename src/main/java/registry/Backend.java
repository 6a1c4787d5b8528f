/*
 * A transformer over transport events, stored by name in the EventStore registry.
 */
package registry;
public interface Backend extends backend.Transformer {}
