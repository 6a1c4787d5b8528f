// Stand-in for Room's database callback: runs on the opened database.
package E2

interface b_2 {
    fun h(db: E1.a_2)
}
