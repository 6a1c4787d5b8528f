// Stand-in for Flutter's standard method codec; in-process calls pass their values as they are.
package o5

class x_2 {
    companion object {
        @JvmField val a = x_2()
    }
}
