/*
 * Wraps a stream whose total length is known in advance and turns an early end of stream into an
 * IOException. Every read path passes its count through onBytesRead. That method adds the count to
 * bytesRead and, when the count is -1, compares bytesRead with contentLength.
 */
package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ContentLengthInputStream extends FilterInputStream {
  private final long contentLength;
  private int bytesRead;

  public static InputStream wrap(InputStream toWrap, long contentLength) {
    return new ContentLengthInputStream(toWrap, contentLength);
  }

  ContentLengthInputStream(InputStream in, long contentLength) {
    super(in);
    this.contentLength = contentLength;
  }

  @Override
  public synchronized int available() throws IOException {
    // Reports the larger of the bytes still expected and what the wrapped stream has ready: 100
    // expected, 30 read and 5 available give 70.
    return (int) Math.max(contentLength - bytesRead, in.available());
  }

  @Override
  public synchronized int read() throws IOException {
    int value = super.read();
    // A single-byte read counts as 1, or passes -1 through at end of stream.
    onBytesRead(value >= 0 ? 1 : -1);
    return value;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
  }

  @Override
  public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    int numBytes = super.read(buffer, byteOffset, byteCount);
    return onBytesRead(numBytes);
  }

  /**
   * Ending before contentLength bytes fails: with contentLength 100 and 60 bytes read, a -1
   * throws. A contentLength of zero or less never throws.
   */
  private int onBytesRead(int numBytes) throws IOException {
    if (numBytes >= 0) {
      bytesRead += numBytes;
    } else if (contentLength - bytesRead > 0) {
      throw new IOException(
          "Failed to read all expected data"
              + ", expected: "
              + contentLength
              + ", but read: "
              + bytesRead);
    }
    return numBytes;
  }
}
