/*
 * Checks two platform adapters. The trust manager must reject a chain whose only certificate no
 * system store holds, and must throw on a null client chain. The hostname verifier must answer as
 * whatever HttpsURLConnection's default verifier is at the moment of the call, not one captured
 * when it was built. The second test swaps that process-wide default and restores it in finally,
 * so later tests see the original.
 */
package app.upload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

public class PlatformTest {

    /** A self-signed certificate that no system trust store holds. */
    private static final String AUTOASSINADO =
            "-----BEGIN CERTIFICATE-----\n" +
            "MIIBNzCB3aADAgECAghNWKqJ8VE4uTAKBggqhkjOPQQDAjAPMQ0wCwYDVQQDEwRz\n" +
            "ZWxmMCAXDTI2MTIxNjIzMDIxNloYDzIxMjYxMTIyMjMwMjE2WjAPMQ0wCwYDVQQD\n" +
            "EwRzZWxmMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEWsoXdvZ67g/lpmMmvNzT\n" +
            "6U7s3mG8HsoqIDd23kzpcWdQBk8+XPHraQE7LqfQZRHKdIHpdn4DRXb2zq+bm5Eo\n" +
            "aKMhMB8wHQYDVR0OBBYEFNX8zFXsTrQ+nb+BMNIFqxJ7h2/uMAoGCCqGSM49BAMC\n" +
            "A0kAMEYCIQCzzNAHwcQOxTuiaJ+W9Krffz3hhazRNAlQCgOTnZZgJgIhANn3V4oK\n" +
            "P6vYsU00NfWxn8JCuM+hf8JG6xeZeAOKBm0f\n" +
            "-----END CERTIFICATE-----\n";

    @Test
    public void trustManagerRecusaCadeiaAutoassinadaECadeiaNula() throws Exception {
        // Parses the PEM text into an X509Certificate with the JDK's X.509 factory. PEM is plain
        // ASCII, hence the charset.
        X509Certificate certificado = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(AUTOASSINADO.getBytes(StandardCharsets.US_ASCII)));
        PlatformTrustManager trustManager = new PlatformTrustManager();

        // A one-certificate chain with no anchor in the platform store must fail with
        // CertificateException.
        assertThrows(CertificateException.class,
                () -> trustManager.checkServerTrusted(new X509Certificate[] {certificado}, "ECDHE_ECDSA"));
        // A null client chain is expected to raise NullPointerException, not CertificateException.
        assertThrows(NullPointerException.class, () -> trustManager.checkClientTrusted(null, "EC"));
    }

    @Test
    public void hostnameVerifierSegueOVerificadorPadraoAtual() {
        HostnameVerifier padrao = HttpsURLConnection.getDefaultHostnameVerifier();
        // The verifier is created before the default changes. Passing therefore shows it reads the
        // default on every verify call.
        PlatformHostnameVerifier verifier = new PlatformHostnameVerifier();
        try {
            HttpsURLConnection.setDefaultHostnameVerifier((host, sessao) -> host.equals("detran.ce.gov.br"));
            // The replacement lambda looks only at the host, so a null session is enough.
            assertTrue(verifier.verify("detran.ce.gov.br", null));
            assertFalse(verifier.verify("outro.example", null));
        } finally {
            // Restored even when an assertion fails, because the default verifier is static state
            // shared by the whole JVM.
            HttpsURLConnection.setDefaultHostnameVerifier(padrao);
        }
    }
}
