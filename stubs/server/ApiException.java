package server;

/**
 * A failed request: goes out as {"code":code,"message":message,"data":null} with HTTP 200, the
 * way the app's server reports errors (e.g. 407 for an expired access token).
 */
public class ApiException extends RuntimeException {

    final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
