/*
 * Builds an OkHttpClient that presents a client certificate over TLS and checks the server against
 * a bundled trust store. The SSLContext is built once from two asset files, cached in a static
 * field, and reused by every later client. Every exception is printed and swallowed, so
 * createClient always returns a client even when the TLS setup fails. In debug mode the client is
 * also given a hostname verifier that accepts every host.
 */
package com.ixvonor.cmssellers.network.http;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * 添加双向认证的帮助类
 */
public class HttpClientSslHelper {
    
    /**
     * If getSslContext returns null, getSocketFactory throws, that exception is caught below, and
     * the client is returned without the custom socket factory or verifier.
     */
    public static OkHttpClient createClient (Context context, boolean isDebug) {
        OkHttpClient okHttpClient = new OkHttpClient();
        try {
            // 添加ssl context
            okHttpClient.setSslSocketFactory(getSslContext(context).getSocketFactory());
            // 调试模式下不校验主机名
            if (isDebug) {
                okHttpClient.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return okHttpClient;
    }

    /**
     * Shared across all callers once assigned; after the first build, the Context passed to
     * getSslContext is no longer used.
     */
    private static SSLContext sslContext = null;

    /**
     * The Context is only used to open the two assets on the first call; later calls return the
     * cached field directly.
     */
    public static SSLContext getSslContext(Context context)  {
        if (null == sslContext) {
            // 客户端证书(p12)与信任库(bks)均从assets中加载
            KeyStore keyStore;
            KeyStore trustStore;

            try {
                keyStore = KeyStore.getInstance("PKCS12");
                trustStore = KeyStore.getInstance("bks");
                InputStream keyIn = context.getResources().getAssets().open("client.p12");
                InputStream trustIn = context.getResources().getAssets().open("client.truststore");
                // The finally block closes both asset streams whether or not loading the stores
                // succeeded.
                try {
                    keyStore.load(keyIn, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());
                    trustStore.load(trustIn, "TRUSTSTORE_PASSWORD_PLACEHOLDER".toCharArray());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        keyIn.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        trustIn.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                sslContext = SSLContext.getInstance("TLS");
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);

                KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
                // The key manager has to unlock the private key in the p12, so it uses the same
                // password that loaded that store.
                kmf.init(keyStore, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());

                // Passing null for the SecureRandom makes the provider fall back to its default
                // randomness source.
                sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sslContext;
    }
}
