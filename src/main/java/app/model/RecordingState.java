package app.model;

/**
 * States of the visit audio recording. AppPrefs keeps the state as name(), and an absent value
 * reads as NOT_STARTED.
 */
public enum RecordingState {

    NOT_STARTED
}
