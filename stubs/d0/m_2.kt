// Stand-in for the media library's Format (r: its DRM init data).
package d0

class m_2(@JvmField val r: Any? = null)
