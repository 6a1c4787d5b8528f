// Stand-in for the module loader's version result: a local, b remote, c the source chosen (1 remote, -1 local).
package G0

class d_2 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = 0
}
