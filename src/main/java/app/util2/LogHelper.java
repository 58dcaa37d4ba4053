package app.util2;

/**
 * Every call is discarded, so nothing passed here is ever written anywhere.
 */
public class LogHelper {
	// Intentionally does nothing
	static public void log(final String logStr){
	}

}
