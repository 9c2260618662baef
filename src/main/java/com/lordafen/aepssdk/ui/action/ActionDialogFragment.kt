/*
 * Shows a non-cancelable message dialog whose text and optional print and PDF buttons come from
 * the arguments bundle that newInstance builds. onCreateView reads that bundle and sets the
 * message. It then either shows the action row, with handlers that pass the stored print or PDF
 * string to ActionLauncher, or hides the row. The OK button calls the listener registered through
 * setOkButtonListener and then dismisses, so that setter must run before the user can tap OK.
 */
package com.lordafen.aepssdk.ui.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.lordafen.aepssdk.R

import common.ActionLauncher
import common.Keys

class ActionDialogFragment : DialogFragment() {

    interface OkButtonListener {

        fun onOkButtonClicked()
    }

    private lateinit var rootView: View

    private lateinit var actionButtonLayout: LinearLayout

    private lateinit var messageTextView: TextView

    private lateinit var okButton: Button

    private lateinit var printButton: Button

    private lateinit var pdfButton: Button

    /**
     * Set only through setOkButtonListener; reading it before then throws
     * UninitializedPropertyAccessException, which is what onOkClicked would hit.
     */
    private lateinit var okButtonListener: OkButtonListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = layoutInflater.inflate(
            R.layout.action_dialog,
            container,
            false
        )

        messageTextView = rootView.findViewById(R.id.messageTextView)

        okButton = rootView.findViewById(R.id.okButton)

        printButton = rootView.findViewById(R.id.buttonPrint)

        pdfButton = rootView.findViewById(R.id.buttonPdf)

        actionButtonLayout = rootView.findViewById(R.id.layoutActionButton)

        // Back presses and taps outside no longer close the dialog; OK is the only button here
        // that calls dismiss.
        isCancelable = false

        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance and so has no arguments.
        requireArguments().let { bundle ->

            val message = bundle.getString(Keys.ActionDialog.messageKey)

            messageTextView.text = message

            // getBoolean returns false when the key is missing, which takes the branch that hides
            // the action row.
            val isActionPerformed =
                bundle.getBoolean(Keys.ActionDialog.showActionsKey)

            val printMessage = bundle.getString(Keys.ActionDialog.printActionKey)

            val pdfMessage = bundle.getString(Keys.ActionDialog.pdfActionKey)

            // The print and PDF strings are captured by the click lambdas, so each button always
            // launches with the value read at creation.
            if (isActionPerformed) {

                actionButtonLayout.visibility = View.VISIBLE

                printButton.setOnClickListener {
                    onPrintClicked(printMessage, it)
                }

                pdfButton.setOnClickListener {
                    onPdfClicked(pdfMessage, it)
                }
            } else {

                actionButtonLayout.visibility = View.GONE
            }
        }

        okButton.setOnClickListener {
            onOkClicked(it)
        }

        return rootView
    }

    fun setOkButtonListener(okButtonListener: OkButtonListener) {

        this.okButtonListener = okButtonListener
    }

    private fun onPrintClicked(message: String?, view: View) {

        // toString on a null message produces the text "null"; newInstance stores "" by default,
        // so null only arises when the key is absent.
        ActionLauncher.launch(requireContext(), message.toString())
    }

    private fun onPdfClicked(message: String?, view: View) {

        ActionLauncher.launch(requireContext(), message.toString())
    }

    private fun onOkClicked(okButton: View) {

        okButtonListener.onOkButtonClicked()

        dismiss()
    }

    companion object {

        /**
         * Values go into the arguments bundle so they are still there when the system recreates
         * the fragment; for example, newInstance("Done") stores no actions and empty print and PDF
         * strings.
         */
        fun newInstance(
            message: String,
            isActionPerformed: Boolean = false,
            printMessage: String = "",
            pdfMessage: String = ""
        ): ActionDialogFragment {

            val bundle = Bundle()

            bundle.putString(Keys.ActionDialog.messageKey, message)

            bundle.putBoolean(Keys.ActionDialog.showActionsKey, isActionPerformed)

            bundle.putString(Keys.ActionDialog.printActionKey, printMessage)

            bundle.putString(Keys.ActionDialog.pdfActionKey, pdfMessage)

            val actionDialogFragment = ActionDialogFragment()

            actionDialogFragment.arguments = bundle

            return actionDialogFragment
        }
    }
}
