/*
 * Owns one id map, created together with the registry.
 */
package ui;
public final class Registry { public final IdMap idMap = new IdMap(); }
