/*
 * Encrypts and decrypts UTF-8 strings with AES in ECB mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text. Both methods use the one key built from CryptoKeys.aesKey, so decrypt
 * only reverses what encrypt produced with that key.
 */
package app.core

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesCrypto {
  private val key = SecretKeySpec(CryptoKeys.aesKey.toByteArray(Charsets.UTF_8), "AES")

  private val keyV1 = SecretKeySpec("PLACEHOLDER_V1_KEY".toByteArray(Charsets.UTF_8), "AES")

  private val keyV2 = SecretKeySpec("PLACEHOLDER_V2_KEY".toByteArray(Charsets.UTF_8), "AES")

  fun decrypt(data: String): String {
    val bytes = Base64.decode(data, Base64.DEFAULT)
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, key)
    // doFinal throws if the bytes are not whole blocks or the padding does not check out, as with
    // a different key, and nothing here catches it.
    val result = cipher.doFinal(bytes)
    return String(result, Charsets.UTF_8)
  }

  fun encrypt(data: String): String {
    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, key)
    return Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
  }
}
