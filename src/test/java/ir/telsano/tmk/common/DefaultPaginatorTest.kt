/*
 * Feeds DefaultPaginator a queue of three canned answers, one per loadNextItems call, and records
 * every callback to check the key it requests, what reaches success and error, and the loading
 * flag.
 */
package ir.telsano.tmk.common

import app.remote.response.ListResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ir.telsano.tmk.utils.network.ApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class DefaultPaginatorTest {

    private val raw = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()

    private fun page(json: String): ApiResult<ListResponse<Int>> =
        ApiResult.Ok(Gson().fromJson<ListResponse<Int>>(json, object : TypeToken<ListResponse<Int>>() {}.type), raw)

    @Test
    fun pagesFollowOneAnotherAndFailuresReportTheirMessage() = runBlocking {
        val answers = ArrayDeque(
            listOf(
                page("""{"success":true,"data":[1,2]}"""),
                page("""{"success":false,"message":"no more"}"""),
                ApiResult.Exception(IOException("offline")),
            )
        )
        val requested = mutableListOf<Int>()
        val loaded = mutableListOf<Any>()
        val errors = mutableListOf<String?>()
        val loading = mutableListOf<Boolean>()
        val paginator = DefaultPaginator<Int, Int>(
            initialKey = 1,
            onLoadUpdated = { loading.add(it) },
            onRequest = { key -> requested.add(key); answers.removeFirst() },
            getNextKey = { requested.last() + 1 },
            onError = { errors.add(it) },
            onSuccess = { items, key -> loaded.add(items); loaded.add(key) },
        )

        paginator.loadNextItems()
        paginator.loadNextItems()
        paginator.loadNextItems()

        // Call 1 asks for key 1 and gets [1, 2]; the next key becomes 2 (last requested + 1) and
        // onSuccess gets ([1, 2], 2). Call 2 asks for 2 and gets a failed body, so its message
        // reaches onError and the key stays 2. Call 3 asks for 2 again, and the exception's
        // message is reported. Each call sets loading to true, then false.
        assertEquals(listOf(1, 2, 2), requested)
        assertEquals(listOf<Any>(listOf(1, 2), 2), loaded)
        assertEquals(listOf("no more", "offline"), errors)
        assertEquals(listOf(true, false, true, false, true, false), loading)
    }
}
