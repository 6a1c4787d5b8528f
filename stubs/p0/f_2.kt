// Stand-in for the media library's DrmSessionManager.
package p0

import android.os.Looper

interface f_2 {
    fun s(format: d0.m_2): Int
    fun q(owner: A0.N_2, format: d0.m_2): e_2
    fun k(owner: A0.N_2, format: d0.m_2): f5.g_2?
    fun p(looper: Looper, owner: l0.k_2)
    fun h()
    fun release()
}
