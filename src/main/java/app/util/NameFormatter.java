package app.util;

/**
 * Text shown for names and phones: a missing value shows as an empty string, and a phone number
 * is shown with its middle four digits hidden.
 */
public class NameFormatter {

    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String formatName(String name) {
        return format(name);
    }

    public static String formatPhone(String phone) {
        return maskPhone(phone);
    }

    /**
     * "13812345678" becomes "138****5678"; a value shorter than 11 characters is returned as is.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return format(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
