package viewmodel

import androidx.lifecycle.ViewModel

/** The state of the AEPS transaction screen. */
class AepsViewModel : ViewModel()
