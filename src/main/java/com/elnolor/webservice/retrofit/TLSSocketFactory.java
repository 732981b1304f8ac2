/*
 * Wraps an SSL socket factory built from the system trust store and post-processes every socket it
 * makes. Each createSocket overload forwards to the delegate and passes the result through
 * enableTLS, which appends TLSv1.2 to the enabled protocols when it is missing; cipher suites come
 * straight from the delegate. getTrustManager exposes the same trust manager the context was built
 * with, for clients that take both together.
 */
package com.elnolor.webservice.retrofit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** The system's SSL sockets with TLS 1.2 switched on where the platform leaves it off (Android 4.x). */
public class TLSSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore initialises the factory from the platform's default trusted
        // certificates.
        factory.init((KeyStore) null);
        // Only the first trust manager is kept and cast to X509TrustManager; the same instance is
        // installed in the context and returned by getTrustManager, so both agree.
        trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTLS(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    private Socket enableTLS(Socket socket) {
        if (socket instanceof SSLSocket) {
            // The enabled list is copied into an ArrayList because Arrays.asList has a fixed size
            // and add on it would throw UnsupportedOperationException.
            List<String> protocols = new ArrayList<>(Arrays.asList(((SSLSocket) socket).getEnabledProtocols()));
            // Protocols are only set when TLSv1.2 is absent, so a socket that already enables it
            // keeps its list unchanged; sockets that are not SSLSocket pass through as they are.
            if (!protocols.contains("TLSv1.2")) {
                protocols.add("TLSv1.2");
                ((SSLSocket) socket).setEnabledProtocols(protocols.toArray(new String[0]));
            }
        }
        return socket;
    }
}
