// Stand-in for a host library's executor holder.
package C2

class q_2(val a: java.util.concurrent.Executor, val b: Int)
