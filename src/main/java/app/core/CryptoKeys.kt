package app.core

/**
 * The AES key for stored credentials. A placeholder of a valid AES length: the real key is not
 * part of the sources.
 */
object CryptoKeys {
    const val aesKey = "PLACEHOLDER_AES_KEY_FOR_LOCAL_32"
}
