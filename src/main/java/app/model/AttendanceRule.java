package app.model;

import java.io.Serializable;

/**
 * The attendance rule the attendance screen applies for the current user, kept by
 * AttendanceViewModel between screen updates. Its callers only hold and hand it on; they read no
 * member of it.
 */
public class AttendanceRule implements Serializable {
}
