/*
 * Holds one shared Gson instance with two adapter factories, plus thin toJson and fromJson
 * wrappers over it. The first factory wraps every non-String type in StrongAdapter. StrongAdapter
 * delegates to the adapter Gson would otherwise pick, and reads an empty JSON string as null when
 * that delegate rejects it. The second factory supplies Date handling.
 */
package ir.telsano.tmk.utils.network

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.bind.DateTypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date

object GsonUtils {

    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(object : TypeAdapterFactory {
            override fun <T> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
                // Returning null leaves Strings to Gson's normal adapter, so an empty string stays
                // "" for String fields.
                return if (typeToken.rawType == String::class.java) null
                else
                    StrongAdapter(this, typeToken)
            }
        })
        .registerTypeAdapterFactory(object : TypeAdapterFactory {
            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                // The unchecked cast holds because rawType was just checked to be Date.
                return if (type.rawType == Date::class.java) DateTypeAdapter() as TypeAdapter<T>
                else null
            }
        })
        .create()

    private class StrongAdapter<T>(
        private val typeAdapterFactory: TypeAdapterFactory,
        private val typeToken: TypeToken<T>
    ) : TypeAdapter<T>() {
        override fun write(out: JsonWriter, value: T?) {
            // getDelegateAdapter skips the given factory, so this finds the next adapter instead
            // of recursing into StrongAdapter.
            gson.getDelegateAdapter(
                typeAdapterFactory,
                typeToken
            ).write(out, value)
        }

        override fun read(`in`: JsonReader): T? {
            val delegateAdapter = gson.getDelegateAdapter(
                typeAdapterFactory,
                typeToken
            )
            // The token type is captured before the delegate consumes anything. It is checked
            // after a failure to tell whether the bad value was a string.
            val peeked = `in`.peek()
            return try {
                delegateAdapter.read(`in`)
            } catch (e: Exception) {
                // Only an IllegalStateException or NumberFormatException, thrown directly or as the
                // cause of a wrapping exception, can become null; other failures propagate.
                if (e !is IllegalStateException && e.cause !is IllegalStateException &&
                    e !is NumberFormatException && e.cause !is NumberFormatException
                ) throw e
                // An empty string where another type was expected is read as null
                if (peeked == JsonToken.STRING && TextUtils.isEmpty(`in`.nextString())) {
                    // Example: an int field given "" makes the delegate throw with a
                    // NumberFormatException cause. The peeked token was STRING and nextString
                    // returns "", so the read yields null.
                    null
                } else {
                    throw e
                }
            }
        }
    }

    fun toJson(obj: Any?): String {
        return gson.toJson(obj).toString()
    }

    /**
     * Gson returns null for a null json string, so despite the return type T, callers can receive
     * null.
     */
    fun <T> fromJson(json: String?, tClass: Class<T>?): T {
        return gson.fromJson(json, tClass)
    }
}
