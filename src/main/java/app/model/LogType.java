package app.model;

/**
 * Categories of the entries written to the local log through LogRepository.
 */
public enum LogType {

    UPLOAD_LOCATION,
    UPLOAD_LOCATION_ERROR,
    LOCATION_MONITORING
}
