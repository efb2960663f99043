package backend;

/**
 * Stand-in backend: a failed call. The handler throws it and the client gets
 * {"result":code,"message":message,"data":null}; code 0 is a plain failure, -1 the logout answer.
 */
public class Fail extends RuntimeException {
    public final int code;

    public Fail(String message) {
        this(0, message);
    }

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
