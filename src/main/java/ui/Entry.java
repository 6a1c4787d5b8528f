/*
 * Immutable record pairing an integer id with its entry state.
 */
package ui;
public record Entry(int id, EntryState state) {}
