/*
 * Each call sends its fields either as a POST whose JSON body Gson writes from a map, or as a GET
 * with userId on the query; answers come back in the backend's envelope. deviceId is fixed when
 * the service is built and goes only with login.
 */
package com.melvalia.audio.api

import com.melvalia.audio.core.net.ApiClient
import com.melvalia.audio.models.UserCloudData
import com.melvalia.audio.models.UserInfo

/**
 * Accounts, the cloud copy of a user's bookshelf and history, feedback and album requests.
 */
class UserService(private val client: ApiClient, private val deviceId: String) {
    /** Logs in from this device. */
    suspend fun login(account: String, password: String) =
        client.post<UserInfo>("user/login", mapOf("account" to account, "password" to password, "deviceId" to deviceId))

    /**
     * Takes no device id, unlike login.
     */
    suspend fun register(account: String, password: String) =
        client.post<UserInfo>("user/register", mapOf("account" to account, "password" to password))

    /**
     * userId goes as a query parameter.
     */
    suspend fun getUserInfo(userId: String) = client.get<UserInfo>("user/info", "userId" to userId)

    /**
     * The answer decodes as a UserInfo.
     */
    suspend fun editNickname(userId: String, nickname: String) =
        client.post<UserInfo>("user/nickname", mapOf("userId" to userId, "nickname" to nickname))

    /** Sends the local copy; the answer is the cloud copy merged with it. */
    suspend fun syncUserData(userId: String, data: UserCloudData) =
        client.post<UserCloudData>("user/sync", mapOf("userId" to userId, "bookshelf" to data.bookshelf, "histories" to data.histories))

    /**
     * type is passed through as a number; its meanings belong to the backend.
     */
    suspend fun submitFeedback(userId: String, contact: String, content: String, type: Int) =
        client.post<Boolean>("user/feedback", mapOf("userId" to userId, "contact" to contact, "content" to content, "type" to type))

    /**
     * All five fields go as text in the body; the answer is only a Boolean.
     */
    suspend fun submitPleaseAlbum(userId: String, albumTitle: String, announcer: String, platform: String, content: String) =
        client.post<Boolean>(
            "user/pleaseAlbum",
            mapOf("userId" to userId, "albumTitle" to albumTitle, "announcer" to announcer, "platform" to platform, "content" to content)
        )
}
