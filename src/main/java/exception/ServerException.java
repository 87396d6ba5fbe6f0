package exception;

/**
 * The server answered, but with an error status. The message is the server's status message, or a
 * generic server-error text when it sent none.
 */
public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
