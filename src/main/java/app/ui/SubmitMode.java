/*
 * Declares two submission choices: save locally and schedule a worker, or upload at once.
 */
package app.ui;

public enum SubmitMode {
    SAVE_LOCAL_AND_SCHEDULE_WORKER,
    UPLOAD_INSTANTLY
}
