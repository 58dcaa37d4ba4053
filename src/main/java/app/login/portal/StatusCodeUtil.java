/*
 * Static checks of a status int against the PortalStatus codes. A value such as 1 fails all three.
 */
package app.login.portal;

public final class StatusCodeUtil {

  /**
   * 检测{@param status}是否为0
   */
  public static boolean isStatusZero(final int status) {
    return status == PortalStatus.STATUS_ZERO;
  }

  /**
   * 检测{@param status}是否为4
   */
  public static boolean isStatusFour(final int status) {
    return PortalStatus.STATUS_FOUR == status;
  }

  /**
   * 检测{@param status}是否为2或3
   */
  public static boolean isStatusTwoOrThree(final int status) {
    // Both codes pass, so 3 gives true and 4 gives false.
    return (PortalStatus.STATUS_TWO == status || PortalStatus.STATUS_THREE == status);
  }
}
