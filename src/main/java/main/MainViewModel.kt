package main

import androidx.lifecycle.ViewModel

/**
 * State shared by the screens of MainActivity; none is shared yet.
 */
class MainViewModel : ViewModel()
