package app.bluetooth;

/**
 * STATE is neither final nor private, so any code can change the value that initParser compares
 * against.
 */
public class LinkState {
    // Factory type for which the protocol parser is created
    public static int STATE = 1;
}
