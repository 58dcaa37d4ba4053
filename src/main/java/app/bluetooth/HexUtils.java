package app.bluetooth;

/**
 * Hex text of device frames.
 */
public class HexUtils {

    /** Two upper-case hex digits per byte, e.g. {0xfe, 0x0a} gives "FE0A". */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The card id's hex read as an unsigned number, written with ten digits, e.g. "00BC614E" gives "0012345678". */
    public static String hexToCardNumber(String hex) {
        return String.format("%010d", Long.parseLong(hex, 16));
    }
}
