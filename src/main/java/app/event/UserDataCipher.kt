package app.event

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the user's token and id in the local user table with AES-GCM, under a key derived
 * from the username. The stored form is Base64 of a 12-byte IV followed by ciphertext and tag.
 */
object UserDataCipher {

    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    @JvmStatic
    fun encode(value: String, username: String?): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, keyFor(username), GCMParameterSpec(TAG_BITS, iv))
        val sealed = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + sealed, Base64.NO_WRAP)
    }

    /**
     * The stored value in plain text, or null when it cannot be read with this username's key.
     */
    @JvmStatic
    fun decode(encoded: String, username: String?): String? {
        return try {
            val data = Base64.decode(encoded, Base64.NO_WRAP)
            if (data.size <= IV_LENGTH) return null
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, keyFor(username), GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH))
            String(cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH), Charsets.UTF_8)
        } catch (e: Exception) {
            CrashReporter.logError("UserDataCipher: stored value could not be decoded", e)
            null
        }
    }

    private fun keyFor(username: String?): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("readawrite-user:${username ?: ""}".toByteArray(Charsets.UTF_8))
        return SecretKeySpec(digest, "AES")
    }
}
