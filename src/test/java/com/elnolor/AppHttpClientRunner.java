package com.elnolor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as a phone of API 28 and later sees the app: android-all carries a few classes of the old Apache HTTP client
 * (org.apache.http.conn.ssl, params, conn.scheme) that a phone leaves out, and they shadow the app's own httpclient 4.5
 * (custType.ServiceHandler fails with NoSuchFieldError INSTANCE). The whole org.apache.http package is taken from the
 * app's classpath instead, which needs httpclient ahead of android-all on the test classpath.
 */
public class AppHttpClientRunner extends RobolectricTestRunner {

    public AppHttpClientRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Keeps Robolectric's configuration for the method and only adds the org.apache.http
     * exclusions, so those classes load from the app's classpath.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // a class too: Robolectric shares a sandbox between configurations that differ only in their packages
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http")
                .doNotAcquireClass("org.apache.http.conn.ssl.AllowAllHostnameVerifier").build();
    }
}
