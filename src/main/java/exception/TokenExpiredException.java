package exception;

/**
 * The server rejected the access token ("invalid_token"). The stored session has been cleared by
 * the time this is thrown; the message tells the user to sign in again.
 */
public class TokenExpiredException extends Exception {

    public TokenExpiredException(String message) {
        super(message);
    }
}
