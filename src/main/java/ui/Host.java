/*
 * Holds one view holder, fixed when the host is built.
 */
package ui;
public final class Host {
    public final bridge.ViewHolder holder;
    public Host(bridge.ViewHolder h) { holder = h; }
}
