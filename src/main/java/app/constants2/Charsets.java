package app.constants2;

/** Charset-related constants */
public class Charsets {

    /** Charset name (UTF-8) */
    public static final String UTF8 = "UTF-8";
}
