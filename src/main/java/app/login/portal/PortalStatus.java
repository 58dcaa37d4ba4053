/*
 * Integer portal status codes 0, 2, 3 and 4.
 */
package app.login.portal;

public interface PortalStatus {
    int STATUS_ZERO = 0;
    int STATUS_TWO = 2;
    int STATUS_THREE = 3;
    int STATUS_FOUR = 4;
}
