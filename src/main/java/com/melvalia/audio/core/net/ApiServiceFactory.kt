package com.melvalia.audio.core.net

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvalia.audio.core.utils.FileUtils
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The HTTP client of the API services: one OkHttp client with its response cache in [cacheDir]
 * under the app's cache folder, and Gson for the JSON both ways.
 */
object ApiServiceFactory {
    /** Folder of the HTTP cache, under FileUtils.getCacheFileDir (the cache dialog clears it). */
    const val cacheDir = "api_cache"

    /**
     * One instance serializes request bodies and parses every response.
     */
    val gson = Gson()

    lateinit var http: OkHttpClient
        private set

    fun init(context: Context) {
        // One response cache a folder: a later start in the same process keeps the client it has
        if (::http.isInitialized) return
        // Cache limit 20L * 1024 * 1024 = 20,971,520 bytes. Connect gives up after 10 s and each
        // read after 20 s.
        http = OkHttpClient.Builder()
            .cache(Cache(File(FileUtils.getCacheFileDir(context), cacheDir), 20L * 1024 * 1024))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * A client for the API at the address [baseUrl] gives at each call, so a changed address
     * setting takes effect at once.
     */
    fun create(baseUrl: () -> String) = ApiClient(baseUrl)
}

/**
 * Suspend GET and POST calls run on the IO dispatcher. Network failures throw (the repositories
 * catch them); HTTP and backend errors come back as an [ApiResponse] whose successWithData() is
 * false.
 */
class ApiClient(private val baseUrl: () -> String) {

    /**
     * Being reified, T keeps its full type in the TypeToken, e.g. ApiResult<List<AlbumInfo>>. Gson
     * then builds the list's element type instead of maps.
     */
    suspend inline fun <reified T> get(path: String, vararg query: Pair<String, Any?>): ApiResponse<T> =
        call(path, query.toList(), null, object : TypeToken<ApiResult<T>>() {}.type)

    /**
     * The body goes as JSON and no query values are sent.
     */
    suspend inline fun <reified T> post(path: String, body: Any): ApiResponse<T> =
        call(path, emptyList(), body, object : TypeToken<ApiResult<T>>() {}.type)

    suspend fun <T> call(path: String, query: List<Pair<String, Any?>>, body: Any?, type: Type): ApiResponse<T> =
        withContext(Dispatchers.IO) {
            // toHttpUrl throws on an empty or malformed address, such as before apiServer is set.
            // That exception leaves the call like a network failure.
            val url = baseUrl().toHttpUrl().resolve(path)!!.newBuilder().apply {
                // Null values are left out instead of being sent as "null".
                query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value.toString()) }
            }.build()
            val request = Request.Builder().url(url).apply {
                // Any non-null body turns the request into a POST.
                if (body != null) post(ApiServiceFactory.gson.toJson(body).toRequestBody(JSON))
            }.build()
            // execute blocks, which is why this runs on the IO dispatcher. use closes the response
            // even when parsing throws.
            ApiServiceFactory.http.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // An answer that is not JSON, such as an error page, gets a null envelope.
                val isJson = response.header("Content-Type").orEmpty().startsWith("application/json")
                // Malformed JSON makes Gson throw, and the exception propagates to the caller.
                val result: ApiResult<T>? = if (isJson && text.isNotEmpty()) ApiServiceFactory.gson.fromJson(text, type) else null
                // Example: a 502 answered with an HTML page gives status 502, a null body and the
                // message "服务器出错（502）".
                ApiResponse(response.code, result, result?.msg?.takeIf { it.isNotEmpty() } ?: "服务器出错（${response.code}）")
            }
        }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
