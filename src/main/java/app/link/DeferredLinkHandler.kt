/*
 * Handles several callback roles in one class. The kind set by the constructor and the untyped
 * payload decide which role an instance plays and what payload is cast to. As a response listener
 * it reads the deferred deep link fetch result, parses the JSON body, checks that the link opens
 * some activity, logs a campaign event, stores the link and broadcasts a notice. As an enum set
 * factory it builds an empty EnumSet from a parameterized type. As a task continuation it either
 * puts a token into a Uri fragment or runs a request with the task's string result.
 */
package app.link

import analytics.ActivityOptionsCompat
import analytics.AnalyticsCore
import analytics.ResponseListener
import android.app.BroadcastOptions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.q_2
import androidx.window.layout.s_2
import com.google.android.gms.common.internal.l_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity
import compat.ContextCompat
import constructors.EnumSetFactory
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import recaptcha.RecaptchaRequest
import serialization.InvalidTypeException
import tokens.TokenResult

// kind selects which of the implemented callbacks this instance serves
class DeferredLinkHandler(@JvmField var payload: Any?, @JvmField val kind: Int) :
    ResponseListener,
    Continuation<Any?, Any?>,
    EnumSetFactory,
    s_2 {
    /**
     * Leaves payload null, so it must be assigned before any callback casts it.
     */
    constructor(kind: Int) : this(null, kind)

    /**
     * Sizes the map to 8 / 0.75 + 1 = 11.67, truncated to 11, so eight entries fit under the
     * default 0.75 load factor without a resize; kind is 10.
     */
    constructor() : this(LinkedHashMap<Any?, Any?>((8 / 0.75f + 1.0f).toInt()), 10)

    /**
     * Only layoutSource becomes the payload, with kind 7; the calculator argument is not kept.
     */
    constructor(windowMetricsCalculator: WindowMetricsCalculator, layoutSource: q_2) : this(layoutSource, 7)

    /**
     * Wraps the flag in an AtomicBoolean payload with kind 9.
     */
    constructor(flag: Boolean) : this(AtomicBoolean(flag), 9)

    /**
     * Payload must be an AnalyticsCore. A non-null error, or any status other than 200, 204 or
     * 304, ends with a warning and leaves the fetched flag unset.
     */
    override fun onResponse(responseCode: Int, error: IOException?, body: ByteArray?) {
        val analyticsCore = this.payload as AnalyticsCore
        if ((responseCode != 200 && responseCode != 204 && responseCode != 304) || error != null) {
            val failureLogger = analyticsCore.logger
            AnalyticsCore.requireLogger(failureLogger)
            failureLogger.warning.logPair("Network Request for Deferred Deep Link failed. response, exception", responseCode, error)
            return
        }
        val configStore = analyticsCore.configStore
        AnalyticsCore.requireComponent(configStore)
        // Set before the body is examined, so an empty body, bad JSON or a response without a link
        // still count as fetched.
        configStore.deferredLinkFetched.set(true)
        val logger = analyticsCore.logger
        if (body == null || body.isEmpty()) {
            AnalyticsCore.requireLogger(logger)
            logger.verbose.log("Deferred Deep Link response empty.")
            return
        }
        // Kotlin's String(ByteArray) decodes the body as UTF-8.
        val response = String(body)
        var deepLink = ""
        var gclid = ""
        var gbraid = ""
        var adSource = ""
        val bundle = Bundle()
        var timestamp = 0.0
        try {
            val jsonObject = JSONObject(response)
            // A missing key yields an empty string, so a response without deeplink ends here with
            // a verbose log; only malformed JSON reaches the outer catch.
            deepLink = jsonObject.optString("deeplink", "")
            if (TextUtils.isEmpty(deepLink)) {
                AnalyticsCore.requireLogger(logger)
                logger.verbose.log("Deferred Deep Link is empty.")
                return
            }
            gclid = jsonObject.optString("gclid", "")
            gbraid = jsonObject.optString("gbraid", "")
            adSource = jsonObject.optString("gad_source", "")
            timestamp = jsonObject.optDouble("timestamp", 0.0)
            val analyticsBackgroundService = analyticsCore.appModule
            AnalyticsCore.requireComponent(analyticsBackgroundService)
            val moduleCore = analyticsBackgroundService.core as AnalyticsCore
            try {
                if (!TextUtils.isEmpty(deepLink)) {
                    val context = moduleCore.context
                    val packageManager = context.getPackageManager()
                    val data = Uri.parse(deepLink)
                    val intent = Intent("android.intent.action.VIEW", data)
                    // The link is used only if at least one activity can handle a VIEW intent for
                    // it; otherwise the warning below logs gclid, gbraid and the link.
                    val queryIntentActivities = packageManager.queryIntentActivities(intent, 0)
                    if (!(queryIntentActivities == null || queryIntentActivities.isEmpty())) {
                        if (!TextUtils.isEmpty(gbraid)) {
                            bundle.putString("gbraid", gbraid)
                        }
                        if (!TextUtils.isEmpty(adSource)) {
                            bundle.putString("gad_source", adSource)
                        }
                        // gclid is always put, even when empty, while gbraid and gad_source are
                        // added only when non-empty; the event is logged before the link is
                        // stored.
                        bundle.putString("gclid", gclid)
                        bundle.putString("_cis", "ddp")
                        analyticsCore.events.logEvent(bundle, "auto", "_cmp")
                        if (TextUtils.isEmpty(deepLink)) {
                            return
                        }
                        try {
                            // Storing comes before the broadcast: a failed commit returns quietly
                            // and a RuntimeException is logged, so the broadcast goes out only
                            // after a successful commit.
                            val sharedPreferences = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0)
                            val edit = sharedPreferences.edit()
                            edit.putString("deeplink", deepLink)
                            // The double is kept as its raw IEEE 754 bits, e.g. 1.5 becomes
                            // 0x3FF8000000000000, so a reader must turn it back with
                            // longBitsToDouble.
                            edit.putLong("timestamp", java.lang.Double.doubleToRawLongBits(timestamp))
                            if (!edit.commit()) {
                                return
                            }
                        } catch (e: RuntimeException) {
                            val moduleLogger = moduleCore.logger
                            AnalyticsCore.requireLogger(moduleLogger)
                            moduleLogger.error.logWith(e, "Failed to persist Deferred Deep Link. exception")
                            return
                        }
                        val intent2 = Intent("android.google.analytics.action.DEEPLINK_ACTION")
                        val broadcastContext = moduleCore.context
                        // Below API 34 a plain broadcast is sent; from 34 on,
                        // BroadcastOptions.makeBasic passed through
                        // ActivityOptionsCompat.configure supplies the options bundle.
                        if (Build.VERSION.SDK_INT < 34) {
                            broadcastContext.sendBroadcast(intent2)
                            return
                        }
                        ContextCompat.sendBroadcast(
                            broadcastContext,
                            intent2,
                            ActivityOptionsCompat.configure(BroadcastOptions.makeBasic()).toBundle()
                        )
                        return
                    }
                }
                AnalyticsCore.requireLogger(logger)
                logger.warning.logTriple("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink)
            } catch (e2: JSONException) {
                AnalyticsCore.requireLogger(logger)
                logger.error.logWith(e2, "Failed to parse the Deferred Deep Link response. exception")
            }
        } catch (e3: JSONException) {
            AnalyticsCore.requireLogger(logger)
            logger.error.logWith(e3, "Failed to parse the Deferred Deep Link response. exception")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createEmptyEnumSet(): Any {
        // Payload must be a Type. For EnumSet<Color> the first type argument is Color's Class,
        // giving an empty EnumSet of Color; a raw Class, or a wildcard or type-variable argument
        // such as EnumSet<T>, throws InvalidTypeException.
        val type = payload as Type
        if (type !is ParameterizedType) {
            throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
        }
        val actualTypeArgument = type.actualTypeArguments[0]
        if (actualTypeArgument !is Class<*>) {
            throw InvalidTypeException("Invalid EnumSet type: " + type.toString())
        }
        return EnumSet.noneOf(actualTypeArgument as Class<Nothing>)
    }

    /**
     * Kind 4 expects a Uri payload; every other kind expects a RecaptchaRequest.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            4 -> {
                val idpFlag = GenericIdpActivity.K
                val uri = this.payload as Uri
                val buildUpon = uri.buildUpon()
                if (task.isSuccessful) {
                    val result = task.result as TokenResult
                    if (result.error() != null) {
                        result.error().toString()
                    }
                    // Replaces any existing fragment, e.g. token abc gives #fac=abc; when the task
                    // fails the Uri is rebuilt unchanged.
                    buildUpon.fragment("fac=" + result.token())
                } else {
                    task.exception!!.message
                }
                return buildUpon.build()
            }

            else -> {
                val successful = task.isSuccessful
                val request = payload as RecaptchaRequest
                if (!successful) {
                    val exception = task.exception
                    l_2.g(exception)
                    exception!!.message
                    // A failed task still runs the request, with NO_RECAPTCHA in place of a token;
                    // on success the result must be a String or the cast throws.
                    return request.execute("NO_RECAPTCHA")
                }
                return request.execute(task.result as String)
            }
        }
    }
}
