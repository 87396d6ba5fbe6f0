package app.exception;

/**
 * Thrown when a server response or its payload is missing a required part. It is unchecked, so
 * response checks can throw it from methods that declare only other exceptions. The message names
 * the missing part, since callers show it in an error dialog.
 */
public class ValidationException extends RuntimeException {

    /** What raised the exception (usually the task's name); may be null. */
    private final Object source;
    /** The part of the response that failed validation, e.g. "Data" or "List"; may be null. */
    private final String field;

    /**
     * @param source what raised the exception, e.g. the task's name; kept for logs, not shown
     * @param field  the missing or invalid part of the response, e.g. "Data"
     */
    public ValidationException(Object source, String field) {
        super(buildMessage(field));
        this.source = source;
        this.field = field;
    }

    public ValidationException(String field) {
        this(null, field);
    }

    public ValidationException() {
        this(null, null);
    }

    /** "Invalid response: Data", or "Invalid response" when no field is named. */
    private static String buildMessage(String field) {
        if (field == null || field.trim().isEmpty()) {
            return "Invalid response";
        }
        return "Invalid response: " + field;
    }

    public Object getSource() {
        return source;
    }

    public String getField() {
        return field;
    }
}
