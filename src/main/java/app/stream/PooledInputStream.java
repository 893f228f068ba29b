/*
 * Keeps reusable wrappers in one static queue shared by all threads: obtain() polls it under the
 * queue's lock or creates a new wrapper, and release() clears the wrapper and offers it back.
 * Between these calls, reads and skips catch any IOException from the wrapped stream, store it,
 * and report end of stream instead. Callers must therefore check getException() after reading
 * stops and before release() wipes it.
 */
package app.stream;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A subclass of {@link InputStream} that can be pooled and reused that consumes all exceptions
 * during reads and makes them available to be thrown later.
 */
public class PooledInputStream extends InputStream {
  /**
   * Every access synchronizes on POOL; release() adds each instance with no cap applied here.
   */
  private static final Queue<PooledInputStream> POOL = Util.createQueue(0);
  private InputStream inputStream;
  private IOException exception;

  public static PooledInputStream obtain(InputStream toWrap) {
    PooledInputStream result;
    synchronized (POOL) {
      result = POOL.poll();
    }
    if (result == null) {
      result = new PooledInputStream();
    }

    result.setInputStream(toWrap);
    return result;
  }

  PooledInputStream() {
    // Use public obtain method.
  }

  void setInputStream(InputStream toWrap) {
    this.inputStream = toWrap;
  }

  /**
   * available, close, mark, markSupported and reset pass straight through, so their IOExceptions
   * still propagate to the caller.
   */
  @Override
  public int available() throws IOException {
    return inputStream.available();
  }

  @Override
  public void close() throws IOException {
    inputStream.close();
  }

  @Override
  public void mark(int readlimit) {
    inputStream.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return inputStream.markSupported();
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return inputStream.read(buffer);
    } catch (IOException e) {
      // Only the latest failure is kept; a later failing read overwrites an earlier one.
      exception = e;
      return -1;
    }
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    try {
      return inputStream.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
      return -1;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    inputStream.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return inputStream.skip(byteCount);
    } catch (IOException e) {
      exception = e;
      // A failed skip reports 0 bytes skipped, not -1.
      return 0;
    }
  }

  @Override
  public int read() throws IOException {
    try {
      return inputStream.read();
    } catch (IOException e) {
      exception = e;
      return -1;
    }
  }

  public IOException getException() {
    return exception;
  }

  /**
   * Drops the wrapped stream without closing it, so close() first when that is needed. Once
   * offered back, another obtain() caller may receive this instance, so the old reference must not
   * be used.
   */
  public void release() {
    exception = null;
    inputStream = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }
}
