// Stand-in for a host library's JCA factory callback: makes a security object for an algorithm.
package L2

import java.security.Provider

interface a_2 {
    fun f(algorithm: String, provider: Provider?): Any
}
