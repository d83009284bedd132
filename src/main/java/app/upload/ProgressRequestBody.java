/*
 * Wraps request content so that writing it to a sink sends every byte through a
 * ProgressOutputStream, which reports upload progress to the listener. Length and content type
 * come straight from the wrapped content. The same contentLength is the progress denominator, so
 * progress reaches 1.0 only if that length is exact.
 */
package app.upload;

import bridge.SinkOutputStream;

import com.google.android.gms.internal.mlkit_vision_face_bundled.h6_2;

import holder.CallbackHolder;

import http.ContentType;
import http.RequestContent;

import java.io.IOException;

import sinks.BufferedOutput;
import sinks.Deadline;
import sinks.OutputSink;

public final class ProgressRequestBody extends h6_2 {
    public final RequestContent body;
    public final CallbackHolder listener;

    public ProgressRequestBody(RequestContent body, CallbackHolder listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public final long a() {
        return this.body.contentLength;
    }

    @Override
    public final ContentType b() {
        return this.body.contentType;
    }

    // Writes the wrapped body through a counting stream so upload progress is reported.
    @Override
    public final void c(BufferedOutput sink) throws IOException {
        ProgressOutputStream progressStream = new ProgressOutputStream(this, new SinkOutputStream(sink), body.contentLength);
        OutputSink outputSink = new OutputSink(progressStream, new Deadline(), 1);
        BufferedOutput bufferedSink = new BufferedOutput(outputSink);
        body.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the buffered wrapper through the counting stream, so
        // they are both sent and counted.
        bufferedSink.flush();
    }
}
