// Stand-in for AppCompat's menu builder (i_2), sub menu (s_2) and menu presenter callback (n_2).
package m

open class i_2
class s_2 : i_2()
interface n_2 {
    fun a(menu: i_2, allClosed: Boolean)
    fun i(menu: s_2): Boolean
}
