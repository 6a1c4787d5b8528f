// Stand-in for the media library's decoder buffer type.
package w0

interface e_2
