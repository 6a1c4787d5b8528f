/*
 * Open, empty class used as the state stored for each entry id.
 */
package ui;
public class EntryState {}
