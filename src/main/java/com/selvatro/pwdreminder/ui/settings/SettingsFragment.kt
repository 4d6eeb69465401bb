/*
 * Shows a settings screen with a switch backed by AppPreference and a version label. The label
 * gets a "(staging)" suffix when the injected API base URL contains that word. The screen watches
 * the session state and closes the app's activities once the state reports not logged in. Hilt
 * injects the preferences and config before onViewCreated reads them.
 */
package com.selvatro.pwdreminder.ui.settings

import shapes.GradientBackgroundShape
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.util2.observe
import bindings.SettingsBinding
import config.ApiConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.util2.showToast as toast
import prefs.AppPreference
import app.prefs.PreferenceStore

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    private var _binding: SettingsBinding? = null
    private val binding get() = _binding!!
    @Inject lateinit var sessionPreference: PreferenceStore
    @Inject lateinit var appPreference: AppPreference
    @Inject lateinit var apiConfig: ApiConfig

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            root.background = ShapeDrawable(GradientBackgroundShape(requireContext()))

            val isEnabled = appPreference.isEnabled()
            // The switch is set before its listener is attached below, so this initial value is
            // not written back to the preference.
            switchView.isChecked = isEnabled

            // The match ignores case, so "Staging" also gets the tag; otherwise the suffix is
            // empty and the label ends with a trailing space.
            val environment = when (apiConfig.baseUrl.contains("staging", ignoreCase = true)) {
                true -> "(staging)"
                else -> ""
            }
            versionText.text = "Version 3.2.1 ${environment}"

            // Any false value shows a toast, then finishes this activity and those below it in the
            // task that share its affinity.
            observe(sessionPreference.sessionState) { isLoggedIn ->
                if (!isLoggedIn) {
                    requireActivity().toast("Not logged in", Toast.LENGTH_SHORT)
                    requireActivity().finishAffinity()
                }
            }

            switchView.setOnCheckedChangeListener { _, isChecked ->
                appPreference.enable(isChecked)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the view hierarchy after its view is
        // destroyed.
        _binding = null
    }

}
