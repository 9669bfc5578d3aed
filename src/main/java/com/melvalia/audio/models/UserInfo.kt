package com.melvalia.audio.models

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("id")
    var id: String = "", // User ID
    @SerializedName("email")
    var email: String = "", // User's email address
    @SerializedName("nickname")
    var nickname: String = "", // User's nickname or display name
    @SerializedName("avatarPath")
    var avatarPath: String = "", // Path to the user's avatar image
    @SerializedName("deviceId")
    var deviceId: String = "", // ID of the user's device
    @SerializedName("sex")
    var sex: Int = 0, // User's gender
    @SerializedName("phone")
    var phone: String = "", // User's phone number
    @SerializedName("status")
    var status: Int = 0, // User's status
    @SerializedName("account")
    var account: String = "" // User's account name
)
