/*
 * Key strings for the portal, national portal and yjt root URL settings.
 */
package app.login.portal;

public class PortalKeys {
  public static final String PORTAL_URL_KEY = "portal_url";
  public static final String NATIONAL_PORTAL_URL_KEY = "national_portal_url";
  public static final String YJT_ROOT_URL_KEY = "yjt_root_url";
}
