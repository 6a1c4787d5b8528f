// Stand-in for a media library's parser exception.
package d0

class D_2 : java.io.IOException()
