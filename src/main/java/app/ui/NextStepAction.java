/*
 * Declares two constants for what happens next: navigating to visit adding, or confirming and
 * submitting.
 */
package app.ui;

public enum NextStepAction {
    NAVIGATE_TO_VISIT_ADD,
    CONFIRM_AND_SUBMIT
}
