/*
 * Declares the source of the app-home popup config as a raw body.
 */
package app.brasavex.remote;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ConfigApi {

    Observable<ResponseBody> fetchAppHomeConfig();
}
