/*
 * Makes an OkHttp Cookie storable through Java serialization by writing its parts by hand, since
 * both Cookie fields are transient. writeObject emits nine values, and readObject reads them back
 * in the same order to build a new Cookie into clientCookie. getCookie returns that rebuilt cookie
 * when present, and otherwise the one passed to the constructor.
 */
package com.valrivel.common.network.cookie.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Persistent {@link okhttp3.Cookie}.
 */
public class SerializableHttpCookie implements Serializable {
    /**
     * Changing this value makes streams written with the old value fail to read.
     */
    public static final long serialVersionUID = 6374381323722046732L;
    public transient final Cookie cookie;
    public transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    // 从对象流中恢复cookie
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        // These reads must match writeObject's order and types exactly, or the values come out
        // shifted or the stream throws.
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value);
        // Expiry is set only for persistent cookies, so a session cookie keeps the builder's
        // default and stays non-persistent.
        builder = persistent ? builder.expiresAt(expiresAt) : builder;
        // hostOnlyDomain keeps the rebuilt cookie from matching subdomains, as the saved one did.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookie = builder.build();
    }

    // 将cookie保存到对象流中
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    /**
     * After deserialization the final cookie field is null, so this returns clientCookie.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }
}
