// Stand-in for AndroidX lifecycle's CreationExtras.
package Z

class b_2
