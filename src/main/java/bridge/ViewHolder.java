/*
 * Holds one UI target, fixed when the holder is built.
 */
package bridge;
public final class ViewHolder {
    public final ui.Target target;
    public ViewHolder(ui.Target t) { target = t; }
}
