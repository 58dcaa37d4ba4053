/*
 * Builds an SSLContext socket factory and its matching X509TrustManager for HTTPS clients. Every
 * public config method funnels into buildSslConfig, which chooses trust in this order: a
 * caller-supplied trust manager, then one built from X.509 certificate streams, then the platform
 * default. A BKS keystore stream and password add a client certificate. The two static verifiers
 * defer every check to the platform defaults.
 */
package d.g0.b.a.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 描述：SSL证书加载类
 */
public class SslUtils {

    /**
     * 实现X509TrustManager接口，使用系统默认证书验证，不用修改里面的方法
     */
    public static final X509TrustManager TRUST_ALL_MANAGER = new X509TrustManager() {
        // Each check looks up the platform trust manager afresh through systemTrustManager, so the
        // outcome matches default certificate validation.
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager().getAcceptedIssuers();
        }
    };

    /**
     * 获取系统默认的 X509TrustManager
     */
    private static X509TrustManager systemTrustManager() {
        try {
            // Initializing with a null KeyStore loads the platform's default trusted certificates.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager tm = findX509TrustManager(tmf.getTrustManagers());
            if (tm == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            return tm;
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException from looking up or initializing the factory is rethrown
            // as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * 实现主机名验证接口
     */
    public static HostnameVerifier ALLOW_ALL_HOSTNAMES = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform's default hostname verifier, so names are checked as
            // HttpsURLConnection would check them.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * -使用系统默认证书验证
     * -不配置双向认证
     */
    public static SslConfig defaultConfig() {
        // No trust manager, keystore or certificates are given, so buildSslConfig falls back to
        // the system trust store and sends no client certificate.
        return buildSslConfig(null, null, null);
    }

    /**
     * X509TrustManager 可以在外部自己实现
     * -服务器证书验证
     * -双向， 验证客户端
     *
     * @param keyIs 客户端证书 inputStream      包含私钥的证书
     * @param pwd   客户端证书密码            访问证书的私钥
     * @param tm    自定义的 X509TrustManager  自定义证书验证
     */
    public static SslConfig configWithKeystore(InputStream keyIs, String pwd, X509TrustManager tm) {
        // With tm given, trust comes from it alone; keyIs and pwd add a client certificate only
        // when both are non-null.
        return buildSslConfig(tm, keyIs, pwd);
    }

    /**
     * 在 trustedCerts 中验证服务端返回证书
     * -指定证书验证
     * -双向， 验证客户端
     *
     * @param keyIs        客户端证书
     * @param pwd          密码
     * @param trustedCerts 服务端证书
     */
    public static SslConfig configWithKeystoreAndCerts(InputStream keyIs, String pwd, InputStream... trustedCerts) {
        // tm is null, so trust comes from trustedCerts if any are given, and from the system store
        // otherwise.
        return buildSslConfig(null, keyIs, pwd, trustedCerts);
    }

    /**
     * 外部自定义 X509TrustManager
     * 此方法验证服务器证书
     * 单向 -- 只验证服务器
     */
    public static SslConfig configWithTrustManager(X509TrustManager tm) {
        // One-way: tm decides server trust and no client certificate is sent.
        return buildSslConfig(tm, null, null);
    }

    /**
     * 可以写死证书 .cer文件。
     * 此方法验证服务器证书
     * 单向 -- 验证服务器
     */
    public static SslConfig configWithCerts(InputStream... certificates) {
        // One-way trust limited to the given certificates, falling back to system trust if none
        // are given.
        return buildSslConfig(null, null, null, certificates);
    }


    /**
     * 获取 TrustManager， KeyManger
     *
     * @param tm           外部自定义 X509TrustManager   如果是null，使用指定证书验证，未指定证书则使用系统默认证书验证
     * @param keyIs        客户端证书 inputStream
     * @param pwd          客户端证书密码
     * @param certificates 指定服务端证书 inputStream
     */
    public static SslConfig buildSslConfig(X509TrustManager tm, InputStream keyIs, String pwd, InputStream... certificates) {
        // Certificate load errors surface as IllegalStateException from loadTrustManagers and are
        // not caught here; only algorithm and key management errors become AssertionError.
        SslConfig sslConfig = new SslConfig();
        try {
            //构建客户端证书， 双向验证使用
            KeyManager[] keyManagers = loadKeyManagers(keyIs, pwd);
            //构建服务器证书， 验证返回使用
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            // A given tm overrides any certificates. Those certificates are still loaded, and
            // their load errors still end in an exception.
            if (tm == null) {
                // null here means no certificates were given; system trust is used.
                if (trustManagers != null) {
                    // 未自定义 X509TrustManager，使用指定证书构建的
                    tm = findX509TrustManager(trustManagers);
                } else {
                    // 未自定义也未指定证书，使用系统默认证书验证
                    tm = systemTrustManager();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array sends no client certificate, and a null SecureRandom lets
            // the provider pick its default.
            sslContext.init(keyManagers, new TrustManager[]{tm}, null);

            sslConfig.socketFactory = sslContext.getSocketFactory();
            // The stored manager is the same one inside the socket factory, so the two always
            // agree.
            sslConfig.trustManager = tm;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
        return sslConfig;
    }

    /**
     * 查找第一个 X509TrustManager
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        // Returns null when the array holds no X509TrustManager; systemTrustManager turns that
        // case into an IllegalStateException.
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    /**
     * 构建客户端证书， 双向验证使用
     */
    public static KeyManager[] loadKeyManagers(InputStream keyIs, String pwd) {
        // Both stream and password are needed. Otherwise, and also when loading fails after
        // printing the stack trace, null is returned and no client certificate is used.
        if (keyIs != null && pwd != null) {
            try {
                // BKS is the Bouncy Castle keystore format; the same password opens the store and
                // its private key.
                KeyStore ks = KeyStore.getInstance("BKS");
                ks.load(keyIs, pwd.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pwd.toCharArray());
                return kmf.getKeyManagers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 构建服务器证书， 验证返回使用
     */
    public static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty in-memory keystore to fill with the given
                // certificates.
                keyStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are positions in the argument list, so three streams become entries
                    // 0, 1 and 2.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                    try {
                        // Each stream is closed as soon as its certificate is parsed.
                        if (certificate != null)
                            certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                return tmf.getTrustManagers();
            } catch (Exception e) {
                // On any failure every stream is closed, including those already closed, before
                // the error is rethrown.
                closeAll(certificates);
                throw new IllegalStateException("Failed to load trusted certificates", e);
            }
        }
        return null;
    }

    private static void closeAll(InputStream... streams) {
        for (InputStream stream : streams) {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs the socket factory with the trust manager it was initialized with.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

}
