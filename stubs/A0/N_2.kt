// Stand-in for the media library's DRM event dispatcher.
package A0

class N_2
