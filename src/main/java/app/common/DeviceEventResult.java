package app.common;

/**
 * The outcome of sending device events or app logs: the server's success flag together with the
 * request that was sent, so the receiver knows which local records the flag is about.
 */
public class DeviceEventResult<T> {

    private final Boolean success;
    private final T data;

    public DeviceEventResult(Boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
