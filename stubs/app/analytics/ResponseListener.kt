// Stand-in for play-services-measurement's network response callback (obfuscated there).
package analytics

import java.io.IOException

interface ResponseListener {
    fun onResponse(responseCode: Int, error: IOException?, body: ByteArray?)
}
