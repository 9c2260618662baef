/*
 * A DialogFragment whose dialog is a ProgressDialog showing the message given to newInstance
 * through its arguments.
 */
package com.lordafen.scandata

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** A spinner with a message while a capture starts. */
class LoadingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply { setMessage(requireArguments().getString(MESSAGE)) }

    companion object {
        private const val MESSAGE = "message"

        /**
         * Create it through this rather than the constructor, because onCreateDialog calls
         * requireArguments, which throws when no arguments were set.
         */
        fun newInstance(message: String) = LoadingDialog().apply { arguments = Bundle().apply { putString(MESSAGE, message) } }
    }
}
