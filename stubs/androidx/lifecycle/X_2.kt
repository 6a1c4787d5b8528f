// Stand-in for AndroidX lifecycle's ViewModelProvider.Factory.
package androidx.lifecycle

interface X_2 {
    fun w(modelClass: Class<*>, extras: Z.b_2): U_2
    fun b(modelClass: Class<*>): U_2
}
