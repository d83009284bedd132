/*
 * Counts the bytes passed to a wrapped stream. After every write it reports the fraction written
 * so far, bytesWritten over totalBytes, to the owner's callback, which must be a
 * FaceTecFaceScanResultCallback or the cast throws.
 */
package app.upload;

import com.facetec.sdk.FaceTecFaceScanResultCallback;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressOutputStream extends OutputStream {
    public long bytesWritten;
    public final OutputStream delegate;
    public final ProgressRequestBody owner;
    public final long totalBytes;

    public ProgressOutputStream(ProgressRequestBody owner, OutputStream outputStream, long totalBytes) {
        Intrinsics.checkNotNullParameter(outputStream, "stream");
        this.owner = owner;
        this.delegate = outputStream;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "b");
        this.delegate.write(buffer, offset, length);
        // Adds length, capped at the buffer size. For example, 2048 bytes from a 4096-byte buffer
        // add 2048, and against 4096 total that reports 0.5.
        if (length < buffer.length) {
            this.bytesWritten += length;
        } else {
            this.bytesWritten += buffer.length;
        }
        ((FaceTecFaceScanResultCallback) this.owner.listener.callback).uploadProgress((float) this.bytesWritten / this.totalBytes);
    }

    @Override
    public final void write(int value) throws IOException {
        this.delegate.write(value);
        // Each single-byte write raises the reported ratio by 1/totalBytes.
        this.bytesWritten++;
        ((FaceTecFaceScanResultCallback) this.owner.listener.callback).uploadProgress((float) this.bytesWritten / this.totalBytes);
    }
}
