// Stand-in for the media library's SubtitleParser.
package f1

interface l_2
