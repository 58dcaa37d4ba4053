/*
 * Contract for a logout call that yields the raw response body.
 */
package app.login.repository;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface LogoutContract {
    Observable<ResponseBody> logout();
}
