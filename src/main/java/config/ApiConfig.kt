package config

/**
 * Where the API lives. Environment 0 is production; the system property [URL_SETTING] points the
 * app at another server, such as the stub server on this machine.
 */
class ApiConfig(environment: Int) {

    val baseUrl: String = System.getProperty(URL_SETTING) ?: BASE_URLS[environment]

    companion object {
        const val URL_SETTING = "pwdreminder.api.url"
        private val BASE_URLS = listOf("https://api.example/")
    }
}
