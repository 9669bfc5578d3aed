/*
 * Builds random 8-character IDs from digits and lowercase letters, and each read of id8 draws
 * fresh SecureRandom bytes.
 */
package com.melvalia.audio.media_player.analysis

import java.security.SecureRandom

object RandomIdGenerator {
    val id8: String
        get() = randomNanoId(randomNumberGenerator, defaultAlphabet, 8)

    private val randomNumberGenerator = SecureRandom()
    private val defaultAlphabet = "0123456789abcdefghijklmnopqrstuvwxyz".toCharArray()

    private fun randomNanoId(rng: SecureRandom, alphabet: CharArray, size: Int): String {
        val bytes = ByteArray(size)
        rng.nextBytes(bytes)
        val chars = CharArray(size)
        val alphabetLength = alphabet.size
        for (i in 0 until size) {
            // Masking maps a signed byte into 0–255 before the modulo; for example byte -1 becomes
            // 255, and 255 % 36 = 3, giving '3'.
            chars[i] = alphabet[(bytes[i].toInt() and 0xFF) % alphabetLength]
        }
        return String(chars)
    }
}
