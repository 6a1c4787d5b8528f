// Stand-in for a Flutter engine hook called after the deferred component channel is set; nothing to do in-process.
package A0

object d_2 {
    fun z() {}
}
