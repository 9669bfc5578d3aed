package com.melvalia.audio.core.utils

object StringUtils {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    // a mainland China mobile number: 11 digits starting with 1 and 3-9
    private val PHONE_NUM = Regex("^1[3-9]\\d{9}$")

    /**
     * The whole text must match and nothing is trimmed, so a trailing space fails.
     */
    fun isEmail(text: String): Boolean = EMAIL.matches(text)

    fun isPhoneNum(text: String): Boolean = PHONE_NUM.matches(text)
}
