/*
 * Hands X.509 client and server certificate checks to the system's default trust manager. A
 * private helper looks that manager up again from a TrustManagerFactory on every call. Each check
 * rejects null arguments before it delegates. Lookup failures come back as CertificateException,
 * so a missing platform manager makes the check fail instead of pass.
 */
package app.upload;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformTrustManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Intrinsics.checkNotNullParameter(authType, "authType");
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Intrinsics.checkNotNullParameter(authType, "authType");
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // The interface method cannot throw CertificateException, so a failed lookup yields an
            // empty issuer list here.
            return new X509Certificate[0];
        }
    }

    // Looks up the system's default X.509 trust manager.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the array is used; if there is none, control falls
            // through to the exception below.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
}
