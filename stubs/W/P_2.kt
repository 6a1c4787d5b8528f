// Stand-in for the app's view model holding one flag.
package W

class P_2(@JvmField val a: Boolean) : androidx.lifecycle.U_2()
