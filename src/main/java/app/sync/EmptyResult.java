package app.sync;

/**
 * Payload of a {@link TaskResult} when a task produced no data: the request failed or its response
 * did not validate. Listeners test for it with {@code instanceof EmptyResult}. It may carry the
 * failure message.
 */
public class EmptyResult {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
