/*
 * Drains a FrameRecorder's queued bitmaps on the calling thread. Each frame is converted from ARGB
 * pixels to NV12 bytes and queued into the recorder's encoder with a 25 fps timestamp, and one
 * encoder output is then passed to the recorder's muxer. The loop shares the recorder's queue,
 * lock, stopLatch, frameCount, trackIndex and stopping flag with other code. The muxer starts only
 * when the encoder reports its output format, which comes before any sample write. At the end the
 * encoder and muxer are stopped and released, and the listener gets the output file.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.pelrorio.scan.bluelinefiltertiktok.free.ui.waterfall.FrameRecorder;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * The waterfall video encoder loop: drains the recorder's frame queue into the H.264 encoder and
 * the MP4 muxer, then reports the file.
 */
public final class EncodeFramesAction implements Runnable {

    public final FrameRecorder target;

    public EncodeFramesAction(FrameRecorder r) { this.target = r; }

    // --- FrameRecorder encoding loop ---
    @Override
    public void run() {
        FrameRecorder r = target;
                // Stops only when stopping is set and the queue is empty, so frames queued before
                // the stop are still encoded.
                while (!r.stopping || r.frameQueue.size() != 0) {
                    Bitmap bmp = r.frameQueue.poll();
                    if (bmp == null) {
                        // With the queue empty, the loop waits on a fresh latch published as
                        // stopLatch under the lock. Once it is counted down, the queue is polled
                        // again, and if it is still empty the loop condition is rechecked.
                        CountDownLatch latch;
                        synchronized (r.lock) {
                            latch = r.stopLatch = new CountDownLatch(1);
                        }
                        try { latch.await(); } catch (InterruptedException ignored) {}
                        bmp = r.frameQueue.poll();
                    }
                    if (bmp == null) continue;

                    int w = bmp.getWidth(), h = bmp.getHeight();
                    int[] px = new int[w * h];
                    bmp.getPixels(px, 0, w, 0, 0, w, h);

                    // ARGB_8888 → NV12: Y plane, then interleaved U/V pairs
                    byte[] yuvBytes = new byte[w * h * 3 / 2];
                    // Y fills the first w*h bytes and chroma starts right after them; for example
                    // w=4, h=2 gives 8 Y bytes plus two U/V pairs, 12 bytes = 4*2*3/2.
                    int yi = 0, uvi = w * h, pi = 0;
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            int c = px[pi];
                            int R = (c & 0xFF0000) >> 16, G = (c & 0xFF00) >> 8, B = c & 0xFF;
                            // BT.601 limited-range coefficients: white (255,255,255) gives
                            // Y=((220*255+128)>>8)+16=235 and U=V=128.
                            int Y = ((B * 25 + (G * 129 + R * 66) + 128) >> 8) + 16;
                            int U = ((B * 112 + (R * -38 - G * 74) + 128) >> 8) + 128;
                            int V = (((112*R -  94*G -  18*B + 128) >>8) + 128);
                            yuvBytes[yi++] = (byte) clamp(Y, 0, 255);
                            // Chroma is written on even rows at even flat indexes; for an even
                            // width these are the even columns, so one pair per 2x2 block.
                            if (y%2==0 && pi%2==0) {
                                yuvBytes[uvi++] = (byte) clamp(U, 0, 255);
                                yuvBytes[uvi++] = (byte) clamp(V, 0, 255);
                            }
                            pi++;
                        }
                    }
                    bmp.recycle();

                    // Queue input to encoder; timestamps at 25 fps
                    Integer inIdx = r.encoder != null ? r.encoder.dequeueInputBuffer(500_000L) : null;
                    // Timestamps are in microseconds, 40000 apart; frameCount 3 gives
                    // 132+120000=120132.
                    long pts = 132L + r.frameCount * 1_000_000L / 25;
                    // A negative index means no input buffer came within 0.5 s, so the frame is
                    // dropped and frameCount stays the same.
                    if (inIdx != null && inIdx >= 0) {
                        ByteBuffer inBuf = r.encoder != null ? r.encoder.getInputBuffer(inIdx) : null;
                        if (inBuf != null) inBuf.clear();
                        if (inBuf != null) inBuf.put(yuvBytes);
                        if (r.encoder != null) r.encoder.queueInputBuffer(inIdx, 0, yuvBytes.length, pts, 0);
                        r.frameCount++;
                    }

                    // Drain encoder output
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    Integer outIdx = r.encoder != null ? r.encoder.dequeueOutputBuffer(info, 500_000L) : null;
                    if (outIdx != null && outIdx == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // nothing this iteration
                    } else if (outIdx != null && outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat fmt = r.encoder != null ? r.encoder.getOutputFormat() : null;
                        Integer track = (fmt != null && r.muxer != null) ? r.muxer.addTrack(fmt) : null;
                        r.trackIndex = track;
                        if (r.muxer != null) r.muxer.start();
                    } else if (outIdx != null && outIdx >= 0 && info.size != 0) {
                        ByteBuffer outBuf = r.encoder != null ? r.encoder.getOutputBuffer(outIdx) : null;
                        if (outBuf != null) {
                            // Limits the buffer to the encoded bytes the codec reported before
                            // they are written.
                            outBuf.position(info.offset);
                            outBuf.limit(info.offset + info.size);
                            if (r.muxer != null) r.muxer.writeSampleData(r.trackIndex, outBuf, info);
                            if (r.encoder != null) r.encoder.releaseOutputBuffer(outIdx, false);
                        }
                    }
                }

                if (r.encoder != null) { r.encoder.stop(); if (r.encoder != null) r.encoder.release(); r.encoder = null; }
                // An IllegalStateException from stopping the muxer is ignored, and the callback
                // still runs.
                if (r.muxer != null) { try { r.muxer.stop(); if (r.muxer != null) r.muxer.release(); r.muxer = null; } catch (IllegalStateException e) {} }
                FrameRecorder.RecordingCallback _cb = r.listener; if (_cb != null) _cb.onFileReady(r.outputFile);
    }

    /**
     * Bounds a converted component to 0..255 before it is narrowed to a byte.
     */
    private static int clamp(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

}
