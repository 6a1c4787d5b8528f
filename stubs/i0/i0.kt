// Stand-in for a media library's data source exceptions: HTTP response code (u_2.d), cleartext refused (r_2),
// with error code (i_2.a).
package i0

import java.io.IOException

class u_2(val d: Int) : IOException()
class r_2 : IOException()
class i_2(val a: Int) : IOException()
