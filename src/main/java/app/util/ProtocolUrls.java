/*
 * Builds policy page URLs on one fixed host. The flag picks one of two paths for the privacy and
 * service pages; the enterprise privacy URL ignores it.
 */
package app.util;

public class ProtocolUrls {

    public static String getEnterprisePrivacyUrl(boolean isExternal) {
        return "https://notice.example" +"/A01/protect/new/etpravite.html";
    }

    public static String getPrivacyUrl(boolean isExternal) {
        return "https://notice.example" +(isExternal ? "/A01/protect/new/pravite.html":"/A01/protect/new/jfpravite.html");
    }

    public static String getServiceUrl(boolean isExternal) {
        return "https://notice.example" +(isExternal ? "/A01/protect/new/service.html":"/A01/protect/new/jfservice.html");
    }
}
