package app.login.repository;

import e.a.z;

import k.e0;

/**
 * logout returns an unparsed response stream, so callers must handle the raw body themselves.
 */
public interface LogoutContract {
    z<e0> logout();
}
