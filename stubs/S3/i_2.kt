// Stand-in for a host library's clock callback.
package S3

interface i_2 {
    fun o(): Long
}
