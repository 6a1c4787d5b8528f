package ui;
// The caller's root view: refresh() redraws it.
public abstract class Root {
    public final Registry registry = new Registry();
    public boolean dirty;
    public abstract void refresh();
}
