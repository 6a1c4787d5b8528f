// Stand-in for the app's bundled serializers: map with String keys (E_2), String (a0_2.a); kotlinx-serialization.
package x6

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class E_2<V>(value: KSerializer<V>) : KSerializer<Map<String, V>> by MapSerializer(String.serializer(), value)

object a0_2 {
    val a = String.serializer()
}
