package com.melvalia.audio.core.net

/**
 * The backend's envelope: code 0 is success, any other code an error told in msg.
 */
data class ApiResult<T>(
    var code: Int = -1,
    var msg: String = "",
    var data: T? = null
)

/**
 * One answer of the backend: the HTTP status, the parsed envelope (null when the server did not
 * answer with one) and the message to show, the envelope's or one made from the HTTP status.
 */
class ApiResponse<T>(
    val status: Int,
    val body: ApiResult<T>?,
    val msg: String
)

/**
 * True when the server answered success and carried data; then body!!.data!! holds.
 */
fun <T> ApiResponse<T>.successWithData(): Boolean = body?.code == 0 && body.data != null
