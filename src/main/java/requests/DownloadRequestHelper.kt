package requests

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Downloads the subtitle files of the offline titles. A request id is the path of the file the
 * download is written to, so it is also what the subtitle row stores.
 */
object DownloadRequestHelper {
    private const val SUBTITLE_DIRECTORY = "subtitles"

    private val client = OkHttpClient()
    private val calls = HashMap<String, Call>()

    private fun directory(context: Context): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, SUBTITLE_DIRECTORY)

    /** A new, unused file path for a subtitle (".srt") or other file. */
    fun createRequestId(isSubtitle: Boolean, context: Context): String {
        val name = UUID.randomUUID().toString() + if (isSubtitle) ".srt" else ""
        return File(directory(context), name).absolutePath
    }

    /** Fetches [url] in the background into the file [requestId]; a failed fetch leaves no file. */
    fun addDownloadRequest(context: Context, url: String, requestId: String) {
        val target = File(requestId)
        directory(context).mkdirs()
        val call = try {
            client.newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            return
        }
        synchronized(calls) { calls[requestId] = call }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(calls) { calls.remove(requestId) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body
                    if (it.isSuccessful && body != null) {
                        val part = File(target.path + ".part")
                        try {
                            part.outputStream().use { out -> body.byteStream().copyTo(out) }
                            part.renameTo(target)
                        } catch (e: IOException) {
                            part.delete()
                        }
                    }
                }
                synchronized(calls) { calls.remove(requestId) }
            }
        })
    }

    /** Cancels the pending fetches and deletes every downloaded subtitle file. */
    fun clearDownloads(context: Context) {
        synchronized(calls) {
            calls.values.forEach { it.cancel() }
            calls.clear()
        }
        directory(context).deleteRecursively()
    }
}
