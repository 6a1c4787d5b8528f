// Stand-in for the module loader's LoadingException.
package j3

class a_2(message: String?) : Exception(message)
