/*
 * Holds a single static AtomicFlag, created false when the class loads.
 */
package flags;

public abstract class AtomicFlags {
    public static final AtomicFlag defaultFlag;

    static {
        defaultFlag = new AtomicFlag();
    }
}
