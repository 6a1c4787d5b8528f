/*
 * A UI target with a mutable label and a fixed root view.
 */
package ui;
public final class Target {
    public String label; public final Root root;
    public Target(Root r) { root = r; }
}
