// Stand-in for the app's bundled JSON facade: kotlinx-serialization's Json, decode (a) and encode (b).
package y6

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

class b_2(private val json: Json) {
    fun <T> a(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)

    fun <T> b(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    companion object {
        @JvmField val d = b_2(Json)
    }
}
