package com.selvatro.pwdreminder

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.facebook.login.FacebookLogin
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.internal.auth_api.zbaf
import com.google.firebase.FirebaseApp
import com.selvatro.pwdreminder.ui.MainActivity
import config.ApiConfig
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubApiServer

/**
 * Runs the app in Robolectric against the stub API server, which each test starts and seeds.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubApiServer

    @Before
    fun startServer() {
        server = StubApiServer.start()
        System.setProperty(ApiConfig.URL_SETTING, server.baseUrl())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiConfig.URL_SETTING)
        Identity.account = null
        FacebookLogin.account = null
        zbaf.saved.clear()
        // Firebase keeps its apps in a static map, which would outlive this test's application.
        FirebaseApp.clearInstancesForTest()
    }

    fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds, while real calls to the server complete. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting")
    }

    fun MainActivity.type(id: Int, text: String) {
        findViewById<TextView>(id).text = text
        idle()
    }

    fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Signs in through the sign-in screen and waits for [until], by default the home screen's list. */
    fun MainActivity.signIn(email: String, pin: String, until: () -> Boolean = {
        server.requests().contains("get-all-account") && findViewById<View>(R.id.progressBar)?.visibility == View.GONE
    }) {
        type(R.id.textInputEmail, email)
        type(R.id.textInputPassword, pin)
        click(R.id.btnSignIn)
        waitUntil(until)
    }
}
