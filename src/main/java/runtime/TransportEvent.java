/*
 * Open, empty base type for events passed to backends and transformers.
 */
package runtime;
public class TransportEvent {}
