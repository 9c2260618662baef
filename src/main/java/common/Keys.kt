package common

/** The argument keys of the AEPS dialogs. */
object Keys {
    object ActionDialog {
        const val messageKey = "message"
        const val showActionsKey = "show_actions"
        const val printActionKey = "print_action"
        const val pdfActionKey = "pdf_action"
    }
}
