// Stand-in for Flutter's MethodCall: a method name and its arguments.
package o5

class o_2(@JvmField val a: String, @JvmField val b: Any?)
