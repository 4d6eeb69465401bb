/*
 * Builds the app's object graph by hand. Every dependency has a SwitchingProvider tagged with an
 * integer id, and its get() switches on that id to construct the object, fetching what that object
 * needs from the component's other provider fields. Most providers pass through V5.a_2.a before
 * they are stored, while userAgentProvider and switchingProviderFactory are kept bare. The network
 * chain runs from the api service (6) to retrofit (7) to the main client (8). The main client
 * pulls the cache (9), CustomDns (10) over DNS-over-HTTPS (11, which itself uses the plain client
 * 12) and the auth interceptor (13), which takes the preferences (2), id 14 and the user agent
 * (15).
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.account.AccountApiHolder
import api.ApiService
import config.ApiConfig
import app.module.AppModule
import app.network.AuthInterceptor
import app.network.CustomDns
import app.network.LoggingInterceptor
import app.network.TokenStore
import prefs.AppPreference
import app.prefs.PreferenceStore
import app.core.AccountRepository
import app.core.DeepLinkParser
import com.selvatro.pwdreminder.MyApplication
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps
import com.google.gson.GsonBuilder
import json.JsonField
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppComponent(val appModule: AppModule) : AppComponentBase() {

    /**
     * Set to this in init, and passed on by the accessor methods to the objects they create.
     */
    val self: AppComponent
    /**
     * Id 0 builds a new ComponentAccessor over this component on every get(), since this provider
     * is not wrapped; it is the provider handed to the application.
     */
    val switchingProviderFactory = SwitchingProvider<ComponentAccessor>(this, 0)
    val preferenceProvider: V5.c_2<PreferenceStore>
    val repositoryProvider: V5.c_2<AccountRepository>
    val appPreferenceProvider: V5.c_2<AppPreference>
    val helperProvider: V5.c_2<DeepLinkParser>
    val apiConfigProvider: V5.c_2<ApiConfig>
    val apiServiceProvider: V5.c_2<ApiService>
    val retrofitProvider: V5.c_2<Retrofit>
    val clientProvider: V5.c_2<OkHttpClient>
    val httpClientProvider: V5.c_2<OkHttpClient>
    val cacheProvider: V5.c_2<Cache>
    val customDnsProvider: V5.c_2<CustomDns>
    val dnsProvider: V5.c_2<DnsOverHttps>
    val tokenStoreProvider: V5.c_2<TokenStore>
    /**
     * Kept as the bare provider and passed as such to AuthInterceptor, which can read the user
     * agent string through it.
     */
    val userAgentProvider: SwitchingProvider<String>
    val authInterceptorProvider: V5.c_2<AuthInterceptor>

    /**
     * Every provider field gets its SwitchingProvider here; the actual objects are built in
     * SwitchingProvider.get(), which reaches the sibling providers it needs through appComponent.
     */
    init {
        self = this
        preferenceProvider = V5.a_2.a(SwitchingProvider(this, 2))
        repositoryProvider = V5.a_2.a(SwitchingProvider(this, 1))
        appPreferenceProvider = V5.a_2.a(SwitchingProvider(this, 3))
        helperProvider = V5.a_2.a(SwitchingProvider(this, 4))
        apiConfigProvider = V5.a_2.a(SwitchingProvider(this, 5))
        cacheProvider = V5.a_2.a(SwitchingProvider(this, 9))
        customDnsProvider = V5.a_2.a(SwitchingProvider(this, 10))
        dnsProvider = V5.a_2.a(SwitchingProvider(this, 11))
        httpClientProvider = V5.a_2.a(SwitchingProvider(this, 12))
        authInterceptorProvider = V5.a_2.a(SwitchingProvider(this, 13))
        tokenStoreProvider = V5.a_2.a(SwitchingProvider(this, 14))
        userAgentProvider = SwitchingProvider(
            this, 15
        )
        clientProvider = V5.a_2.a(SwitchingProvider(this, 8))
        retrofitProvider = V5.a_2.a(SwitchingProvider(this, 7))
        apiServiceProvider = V5.a_2.a(SwitchingProvider(this, 6))
    }

    /**
     * Returns a new holder on each call, wrapping this component.
     */
    override fun accountApiHolder(): AccountApiHolder {
        return AccountApiHolder(self)
    }

    override fun flags(): y3.o_2 {
        y3.h.c
        return y3.o_2.r
    }

    /**
     * The application receives the id-0 provider, so each get() on it yields a fresh
     * ComponentAccessor.
     */
    override fun injectMyApplication(application: MyApplication) {
        application.componentProvider = switchingProviderFactory
    }

    /**
     * Creates a new AppModule bound to this component on every call.
     */
    override fun createAppModule(): AppModule {
        return AppModule(self)
    }

    /**
     * One class serves all ids. The id picks the branch in get(), and the unchecked cast to T
     * relies on each field declaring the type that its id produces.
     */
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val id: Int
    ) : V5.c_2<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {

            when (id) {
                0 -> return ComponentAccessor(appComponent) as T
                // The preference store is fetched first and its result discarded; the repository
                // itself is created without arguments.
                1 -> {
                    appComponent.preferenceProvider.get()
                    return AccountRepository() as T
                }
                // Session preferences live in the private file pwd_rem; the module context must be
                // an AppContext or the cast throws ClassCastException.
                2 -> {
                    val preferenceStore: SharedPreferences =
                        (appComponent.appModule.context as AppContext).getSharedPreferences(
                            "pwd_rem",
                            Context.MODE_PRIVATE
                        )
                    return PreferenceStore(
                        preferenceStore,
                        appComponent.appModule.context as AppContext
                    ) as T

                }
                // App-wide preferences use a separate private file, pwd_rem_app, with the same
                // AppContext requirement.
                3 -> {
                    val appPrefs: SharedPreferences =
                        (appComponent.appModule.context as AppContext).getSharedPreferences(
                            "pwd_rem_app",
                            Context.MODE_PRIVATE
                        )
                    return AppPreference(appPrefs, appComponent.appModule.context as AppContext) as T
                }
                // Returns the DeepLinkParser object itself, so every caller gets the same
                // instance.
                4 -> return DeepLinkParser as T
                5 -> return ApiConfig(0) as T
                // Before the Retrofit proxy is created, the service type is checked: it must be an
                // interface, and neither it nor any interface it extends may declare type
                // parameters.
                6 -> {
                    val retrofit = appComponent.retrofitProvider.get()
                    val service = ApiService::class.java
                    require(service.isInterface) { "API declarations must be interfaces." }
                    // Generic interfaces are rejected, including inherited ones.
                    val check = ArrayDeque<Class<*>>(1)
                    check.add(service)
                    // Breadth-first walk: each dequeued interface is checked, then its own
                    // super-interfaces are queued. A generic ancestor at any depth therefore
                    // throws, with a message naming both it and ApiService.
                    while (!check.isEmpty()) {
                        val candidate = check.removeFirst()
                        if (candidate.typeParameters.isNotEmpty()) {
                            val message = StringBuilder("Type parameters are unsupported on ")
                            message.append(candidate.name)
                            if (candidate != service) {
                                message.append(" which is an interface of ")
                                message.append(service.name)
                            }
                            throw IllegalArgumentException(message.toString())
                        }
                        Collections.addAll(check, *candidate.interfaces)
                    }
                    return retrofit.create(service) as T
                }
                7 -> {
                    val client =
                        appComponent.clientProvider.get()
                    val apiConfig =
                        appComponent.apiConfigProvider.get()
                    val baseUrl = apiConfig.baseUrl.toHttpUrl()
                    val pathSegments = baseUrl.pathSegments
                    // A base URL whose path is /api/ splits into the segments api and an empty
                    // string, so the check passes. A path of /api gives only api, and the check
                    // throws IllegalArgumentException.
                    require("" == pathSegments[pathSegments.size - 1]) { "baseUrl must end in /: " + baseUrl }
                    // Fields are named on the wire by @SerializedName, or by @JsonField, or as
                    // declared.
                    val gson = GsonBuilder()
                        .setFieldNamingStrategy { it.getAnnotation(JsonField::class.java)?.value ?: it.name }
                        .create()
                    return Retrofit.Builder()
                        .client(client)
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build() as T
                }
                // Main client: 15-second read and 30-second write timeouts, retries on connection
                // failure, the auth interceptor on every call, DNS through CustomDns and the cache
                // from id 9.
                8 -> {
                    val cache = appComponent.cacheProvider.get()
                    val customDns = appComponent.customDnsProvider.get()
                    val authInterceptor = appComponent.authInterceptorProvider.get()
                    return OkHttpClient.Builder().apply {
                        readTimeout(15L, TimeUnit.SECONDS)
                        writeTimeout(30L, TimeUnit.SECONDS)

                        retryOnConnectionFailure(true)

                        addInterceptor(authInterceptor)

                        dns(customDns)

                        cache(cache)

                    }.build() as T
                }
                // HTTP cache in the app cache directory, capped at 26214400 bytes, which is 25
                // MiB; both the main and the bootstrap client ask cacheProvider for it.
                9 -> return Cache(
                    (appComponent.appModule.context as AppContext).cacheDir,
                    26214400L
                ) as T
                // CustomDns is built around the DNS-over-HTTPS resolver from id 11.
                10 -> return CustomDns(appComponent.dnsProvider.get()) as T
                // The resolver sends its queries to the dns.google endpoint through the bootstrap
                // client from id 12.
                11 -> {
                    val bootstrapClient =
                        appComponent.httpClientProvider.get()
                    val dnsServer = "https://dns.google/dns-query".toHttpUrl()
                    return DnsOverHttps.Builder().client(bootstrapClient).url(dnsServer).build() as T
                }
                // Bootstrap client with the same timeouts and cache but no custom DNS and no
                // interceptors, so reaching the DNS-over-HTTPS server uses OkHttp's default system
                // resolver instead of the resolver that this client backs.
                12 -> {
                    val cache = appComponent.cacheProvider.get()
                    return OkHttpClient.Builder().apply {
                        readTimeout(15L, TimeUnit.SECONDS)
                        writeTimeout(30L, TimeUnit.SECONDS)
                        cache(cache)
                    }.build() as T
                }
                // Receives the session preferences, the value of the id-14 provider and the bare
                // user agent provider.
                13 -> return AuthInterceptor(
                    appComponent.preferenceProvider.get(),
                    appComponent.tokenStoreProvider.get(),
                    appComponent.userAgentProvider
                ) as T
                14 -> return LoggingInterceptor() as T
                // User agent string.
                15 -> return "okhttp/4.12.0" as T
                else -> throw AssertionError(id)
            }
        }
    }
}
