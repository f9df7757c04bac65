/*
 * Fetches a page's body with one OkHttp client shared by every instance, wrapping the text in
 * Success or the failure in Error.
 */
package repository

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a legal document's HTML from its URL.
 */
class LegalRepository(private val url: String) {

    /**
     * Blocking; call it off the main thread.
     */
    fun fetchLegalInfo(): RepositoryResult =
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                // A non-2xx status or a missing body becomes an error naming the code.
                if (response.isSuccessful && body != null) {
                    RepositoryResult.Success(body)
                } else {
                    RepositoryResult.Error(IllegalStateException("HTTP ${response.code}"))
                }
            }
        } catch (e: Exception) {
            RepositoryResult.Error(e)
        }

    private companion object {
        val client = OkHttpClient()
    }
}
