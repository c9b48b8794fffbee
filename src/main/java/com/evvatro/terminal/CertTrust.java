package com.evvatro.terminal;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Lets the user trust an HTTPS server certificate that the platform does not trust. The chain is
 * checked with the platform's trust manager first; when that fails and the certificate was not
 * trusted before for this host, the prompt is asked and the network thread waits for the answer.
 * Trusted certificates are kept per host by SHA-256 fingerprint until clear().
 */
public final class CertTrust {
    public interface Prompt {
        /**
         * Called on a network thread; exactly one of onTrust and onCancel should be run.
         */
        void ask(String hostHeader, Runnable onTrust, Runnable onCancel);
    }

    /**
     * Entries are "host fingerprint" as built by key(). The set is synchronized because handshakes
     * run on several network threads at once.
     */
    private static final Set<String> trusted = Collections.synchronizedSet(new HashSet<>());
    private static final Object promptLock = new Object();
    /**
     * Volatile so a prompt set on the UI thread is seen by network threads without taking
     * promptLock.
     */
    private static volatile Prompt prompt;
    /**
     * Built once by platform() and only read or written while holding the class lock.
     */
    private static X509TrustManager platformTrustManager;

    private CertTrust() {
    }

    public static void setPrompt(Prompt newPrompt) {
        prompt = newPrompt;
    }

    /**
     * Forgets every certificate the user trusted.
     */
    public static void clear() {
        trusted.clear();
    }

    /**
     * Gives the connection a socket factory of its own, so no TLS session or kept-alive connection
     * outlives clear(), and a hostname verifier that also accepts a certificate the user trusted.
     */
    static void apply(HttpsURLConnection connection) throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Each connection gets its own trust manager bound to the URL's host, so a certificate
            // the user trusted for one host is never accepted for another.
            sslContext.init(null, new TrustManager[]{new HostTrustManager(connection.getURL().getHost())}, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        HostnameVerifier defaultVerifier = connection.getHostnameVerifier();
        // The trust manager only checks the chain, not the name. A user-trusted certificate whose
        // name does not match would fail the default verifier, so it is also accepted when its
        // leaf was trusted for this exact hostname.
        connection.setHostnameVerifier((hostname, session) -> defaultVerifier.verify(hostname, session) || isTrusted(hostname, session));
    }

    private static boolean isTrusted(String host, SSLSession session) {
        try {
            // Only the leaf certificate counts. An unverified peer throws
            // SSLPeerUnverifiedException, an IOException, which means not trusted.
            return trusted.contains(key(host, session.getPeerCertificates()[0]));
        } catch (IOException | CertificateException e) {
            return false;
        }
    }

    private static String key(String host, Certificate certificate) throws CertificateException {
        // Host case does not matter. The key is the host, one space, then 32 hex pairs joined by
        // colons (95 characters).
        return host.toLowerCase(Locale.ROOT) + " " + fingerprint(certificate);
    }

    private static String fingerprint(Certificate certificate) throws CertificateException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // Formatting a negative byte with %X adds 256 first, so -1 gives "FF", not
                // "FFFFFFFF".
                builder.append(String.format(Locale.ROOT, "%02X", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }

    /**
     * Synchronized so only one thread builds the factory. A null KeyStore selects the platform's
     * default trust store.
     */
    private static synchronized X509TrustManager platform() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) trustManager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Reached when the factory returned no X509TrustManager; nothing is cached, so the
            // next call tries again.
            if (platformTrustManager == null) {
                throw new CertificateException("No platform X509TrustManager");
            }
        }
        return platformTrustManager;
    }

    /**
     * Asks the user once at a time, so parallel requests to the same host share one answer. No
     * prompt, no answer within five minutes or cancel all mean not trusted.
     */
    private static boolean askUser(String host, X509Certificate certificate) throws CertificateException {
        String key = key(host, certificate);
        synchronized (promptLock) {
            // Checked again under the lock, so a request that waited while another asked about the
            // same certificate gets that answer without a second prompt.
            if (trusted.contains(key)) {
                return true;
            }
            Prompt current = prompt;
            if (current == null) {
                return false;
            }
            CountDownLatch answered = new CountDownLatch(1);
            AtomicBoolean trust = new AtomicBoolean(false);
            // Three lines for the dialog: host, subject name, fingerprint.
            String hostHeader = host + "\n" + certificate.getSubjectX500Principal().getName()
                    + "\nSHA-256: " + fingerprint(certificate);
            // Cancel only counts down and leaves trust false. Whichever runs first decides, and a
            // later call changes nothing once the wait has ended.
            current.ask(hostHeader, () -> {
                trust.set(true);
                answered.countDown();
            }, answered::countDown);
            try {
                // promptLock stays held for the whole wait, so every other handshake needing a
                // prompt waits up to five minutes as well.
                if (!answered.await(5, TimeUnit.MINUTES) || !trust.get()) {
                    return false;
                }
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it.
                Thread.currentThread().interrupt();
                return false;
            }
            // Added only after a yes, and kept until clear().
            trusted.add(key);
            return true;
        }
    }

    private static final class HostTrustManager implements X509TrustManager {
        private final String host;

        HostTrustManager(String host) {
            this.host = host;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // Only a chain the platform rejects reaches the prompt.
                platform().checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // Thrown on cancel, the handshake fails and Volley reports a NoConnectionError.
                if (chain == null || chain.length == 0 || !askUser(host, chain[0])) {
                    throw e;
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platform().getAcceptedIssuers();
            } catch (CertificateException e) {
                // Any failure to load the platform trust manager reports no accepted issuers.
                return new X509Certificate[0];
            }
        }
    }
}
