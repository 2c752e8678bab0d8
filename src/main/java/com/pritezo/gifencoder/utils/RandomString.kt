/*
 * Builds fixed-length strings by drawing each character uniformly from a symbol set; the default
 * set is 62 letters and digits.
 */
package com.pritezo.gifencoder.utils

import java.security.SecureRandom
import java.util.Locale
import java.util.Random

class RandomString(
    length: Int = 32,
    private val random: Random = SecureRandom(),
    symbols: String = alphabet
) {

    init {
        // A length below one, or fewer than two symbols, throws IllegalArgumentException.
        require(length >= 1)
        require(symbols.length >= 2)
    }

    private val symbols = symbols.toCharArray()
    /**
     * One buffer is overwritten on every call, so threads sharing an instance need outside
     * locking.
     */
    private val buf = CharArray(length)

    fun nextString(): String {
        for (idx in buf.indices) {
            buf[idx] = symbols[random.nextInt(symbols.size)]
        }
        return String(buf)
    }

    companion object {
        private const val upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

        private val lower = upper.lowercase(Locale.ROOT)

        private const val digits = "0123456789"

        private val alphabet: String = upper + lower + digits
    }
}
