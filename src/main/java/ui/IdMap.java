/*
 * Maps integer ids to entry states in a mutable HashMap.
 */
package ui;
public final class IdMap { public final java.util.Map<Integer, EntryState> entries = new java.util.HashMap<>(); }
