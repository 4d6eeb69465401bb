package com.selvatro.pwdreminder.ui.about

import androidx.fragment.app.Fragment
import com.selvatro.pwdreminder.R

/**
 * The About screen: the app's name and version.
 */
class AboutFragment : Fragment(R.layout.fragment_about)
