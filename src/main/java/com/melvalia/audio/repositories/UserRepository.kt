package com.melvalia.audio.repositories

import com.melvalia.audio.api.ApiManager
import com.melvalia.audio.core.net.successWithData
import com.melvalia.audio.core.utils.StringUtils
import com.melvalia.audio.database.DbContext
import com.melvalia.audio.models.UserCloudData
import com.melvalia.audio.models.UserInfo
import com.melvalia.audio.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Account calls. As in the other repositories, the callbacks run on the IO dispatcher; a failure
 * is told through the message callback and nothing is emitted, except where noted.
 */
class UserRepository {

    /**
     * Logs in from this device (the backend keeps the device, which signs out any other) and keeps
     * the user in UserManager.
     */
    fun login(
        account: String,
        password: String,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        onMessage: (String) -> Unit
    ): Flow<UserInfo?> = flow {
        // Empty fields stop here with no request, yet onStart and onFinish still run.
        if (account.isEmpty() || password.isEmpty()) {
            onMessage("请输入账号和密码！")
            return@flow
        }
        try {
            val res = ApiManager.user.login(account, password)
            if (res.successWithData()) {
                val user = res.body!!.data!!
                // Saved before emitting, so collectors find UserManager already holding this user.
                UserManager.save(user)
                onMessage("登录成功！")
                emit(user)
            } else {
                onMessage(res.msg)
            }
        } catch (e: Exception) {
            // Any exception, a failed save included, is reported as a network error.
            onMessage("网络出错请重试！")
        }
    }.onStart { onStart() }
        .onCompletion { onFinish() }
        .flowOn(Dispatchers.IO)

    /**
     * Syncs the bookshelf and play history with the user's cloud copy: the local rows go up, the
     * merged copy comes back and is written into the database.
     */
    fun loadUserData(
        userId: String,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        onMessage: (String) -> Unit
    ): Flow<Boolean> = flow {
        try {
            val db = DbContext.current
            val local = UserCloudData(db.bookshelf().listByLatestCollect(), db.playHistory().pageByAll(1, Int.MAX_VALUE))
            val res = ApiManager.user.syncUserData(userId, local)
            if (res.successWithData()) {
                val cloud = res.body!!.data!!
                // One timestamp for every history row written in this sync.
                val now = System.currentTimeMillis()
                // An exception partway leaves the rows already written; the catch reports it and
                // nothing is emitted.
                cloud.bookshelf.forEach { db.bookshelf().add(it) }
                cloud.histories.forEach {
                    // Each history row is stamped with the sync time before it is stored.
                    it.lastSyncTime = now
                    db.playHistory().add(it)
                }
                emit(true)
            } else {
                onMessage(res.msg)
            }
        } catch (e: Exception) {
            onMessage("同步书架/历史信息失败！")
        }
    }.onStart { onStart() }
        .onCompletion { onFinish() }
        .flowOn(Dispatchers.IO)

    /**
     * The register screen submits whatever was typed, so the checks it shows are made again here
     * before the backend is asked; emits true once the account exists.
     */
    fun register(
        account: String,
        password: String,
        password2: String,
        startRegister: () -> Unit,
        endRegister: () -> Unit,
        toastMessage: (String) -> Unit
    ): Flow<Boolean> = flow {
        // Checked in this order; only the first problem found is shown.
        val problem = when {
            account.isEmpty() -> "请输入账号！"
            !StringUtils.isEmail(account) && !StringUtils.isPhoneNum(account) -> "请输入正确的邮箱/手机号"
            // At least 6 characters; longer passwords pass.
            password.length < 6 -> "请输入6位密码"
            password != password2 -> "两次密码不一致"
            else -> null
        }
        if (problem != null) {
            toastMessage(problem)
            return@flow
        }
        try {
            val res = ApiManager.user.register(account, password)
            if (res.successWithData()) {
                toastMessage("注册成功！")
                // Registering does not log in: UserManager is left unchanged.
                emit(true)
            } else {
                toastMessage(res.msg)
            }
        } catch (e: Exception) {
            toastMessage("网络出错请重试！")
        }
    }.onStart { startRegister() }
        .onCompletion { endRegister() }
        .flowOn(Dispatchers.IO)

    /**
     * Changes the logged-in user's nickname; emits true once the backend has saved it and the
     * local user is updated.
     */
    fun editNickname(
        userNickname: String,
        onLoading: () -> Unit,
        onFinished: () -> Unit,
        onError: (String) -> Unit
    ): Flow<Boolean> = flow {
        // Checked first, so a logged-out user gets this message even with a blank nickname.
        if (!UserManager.isLogin()) {
            onError("请先登录！")
            return@flow
        }
        if (userNickname.isBlank()) {
            onError("昵称不能为空！")
            return@flow
        }
        try {
            // Surrounding spaces are dropped before sending; a blank name never gets this far.
            val res = ApiManager.user.editNickname(UserManager.userId, userNickname.trim())
            if (res.successWithData()) {
                // The user the backend returns replaces the saved one, so the new nickname shows
                // locally.
                UserManager.save(res.body!!.data!!)
                emit(true)
            } else {
                onError(res.msg)
            }
        } catch (e: Exception) {
            onError("网络出错请重试！")
        }
    }.onStart { onLoading() }
        .onCompletion { onFinished() }
        .flowOn(Dispatchers.IO)

    /**
     * The logged-in user as the backend has it now (the caller compares its device); null when
     * nobody is logged in or the backend cannot tell.
     */
    fun loadUserInfo(): Flow<UserInfo?> = flow {
        // Logged out: null at once, with no request.
        if (!UserManager.isLogin()) {
            emit(null)
            return@flow
        }
        // A failed answer and an exception both give null, so the caller cannot tell either from a
        // logged-out user.
        val info = try {
            val res = ApiManager.user.getUserInfo(UserManager.userId)
            if (res.successWithData()) res.body!!.data!! else null
        } catch (e: Exception) {
            null
        }
        emit(info)
    }.flowOn(Dispatchers.IO)

    /**
     * Sends feedback with an empty user id when logged out; emits true on success.
     */
    fun submitFeedback(
        contact: String,
        content: String,
        type: Int,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        onMessage: (String) -> Unit
    ): Flow<Boolean> = flow {
        // Only the content is checked; contact is sent as given.
        if (content.isBlank()) {
            onMessage("请填写反馈内容！")
            return@flow
        }
        try {
            val res = ApiManager.user.submitFeedback(currentUserId(), contact, content, type)
            if (res.successWithData()) emit(true) else onMessage(res.msg)
        } catch (e: Exception) {
            onMessage("网络出错请重试！")
        }
    }.onStart { onStart() }
        .onCompletion { onFinish() }
        .flowOn(Dispatchers.IO)

    /**
     * Sends an album request; emits true on success, logged in or not.
     */
    fun submitPleaseAlbum(
        albumTitle: String,
        announcer: String,
        platform: String,
        content: String,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        onMessage: (String) -> Unit
    ): Flow<Boolean> = flow {
        // Only the title is required; announcer, platform and content are sent as given.
        if (albumTitle.isBlank()) {
            onMessage("请填写书名！")
            return@flow
        }
        try {
            val res = ApiManager.user.submitPleaseAlbum(currentUserId(), albumTitle, announcer, platform, content)
            if (res.successWithData()) emit(true) else onMessage(res.msg)
        } catch (e: Exception) {
            onMessage("网络出错请重试！")
        }
    }.onStart { onStart() }
        .onCompletion { onFinish() }
        .flowOn(Dispatchers.IO)

    /** Feedback and requests may be sent without an account. */
    private fun currentUserId() = if (UserManager.isLogin()) UserManager.userId else ""
}
