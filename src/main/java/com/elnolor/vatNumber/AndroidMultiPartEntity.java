/*
 * Extends the Apache multipart entity to report upload progress. writeTo wraps the destination
 * stream in a counter, so every byte the superclass writes passes through it. That includes
 * boundaries and part headers as well as file content. After each write, the listener receives the
 * running total.
 */
package com.elnolor.vatNumber;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public AndroidMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(
            final OutputStream outputStream) throws IOException {
        // A new counter is created on each call, so a second write of the same entity counts again
        // from zero.
        super.writeTo(new CountingOutputStream(outputStream, this.listener));
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Holds a cumulative total, not a per-write amount: writes of 100 and then 50 bytes report
         * 100 and then 150.
         */
        private long transferred;

        public CountingOutputStream(final OutputStream out,
                                    final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        /**
         * Passes the whole chunk through in one call instead of relying on FilterOutputStream's
         * byte-by-byte default. The listener is dereferenced on every write, so it must not be
         * null.
         */
        public void write(byte[] b, int off, int len) throws IOException {
            // The count advances only after the underlying write returns; if that write throws,
            // the total and the listener are left unchanged.
            out.write(b, off, len);
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }

    public interface ProgressListener {
        void transferred(long num);
    }
}
