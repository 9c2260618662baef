package statusdialog;

/**
 * The kinds of status dialog.
 */
public enum DialogType {
    SUCCESS, ALERT, PROGRESS
}
