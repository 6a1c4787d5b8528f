/*
 * Holds one AtomicBoolean that callers read and set directly through the public field; it starts
 * false unless a value is passed in.
 */
package flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlag {
    public final AtomicBoolean flag;
    public AtomicFlag(boolean initialValue) {
        this.flag = new AtomicBoolean(initialValue);
    }

    public AtomicFlag() {
        this.flag = new AtomicBoolean(false);
    }
}
