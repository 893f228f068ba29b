package app.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * After mark(n), reads and skips are capped at n bytes until reset(); Integer.MIN_VALUE in
 * remaining means no mark and no cap.
 */
public class ReadLimitInputStream extends FilterInputStream {
    /**
     * The number of bytes remaining to be read.
     */
    private int remaining = Integer.MIN_VALUE;

    public ReadLimitInputStream(InputStream inputStream) {
        super(inputStream);
    }

    public void mark(int readLimit) {
        super.mark(readLimit);
        remaining = readLimit;
    }

    public int read() throws IOException {
        // Only bytes read through this object affect remaining.
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int result = super.read();
        consume(1);
        return result;
    }

    public int read(byte[] bytes, int offset, int lengthToRead) throws IOException {
        // Clamp the passed-in length to the remaining stream length if necessary.
        lengthToRead = (int) clampToLimit(lengthToRead);
        if (lengthToRead == -1) {
            return -1;
        }
        int result = super.read(bytes, offset, lengthToRead);
        // Only consume the bytes that were actually read.
        consume(result);
        return result;
    }

    public void reset() throws IOException {
        super.reset();
        // Drops the cap rather than restoring it; a new mark() is needed to limit reads again.
        remaining = Integer.MIN_VALUE;
    }

    public long skip(long stream) throws IOException {
        // Clamp the passed-in stream to the remaining stream length if necessary.
        stream = clampToLimit(stream);
        if (stream == -1) {
            // Once the cap is used up, skip reports -1 rather than 0.
            return -1;
        }
        long result = super.skip(stream);
        // Only consume the skipped bytes.
        consume(result);
        return result;
    }

    public int available() throws IOException {
        return (this.remaining == Integer.MIN_VALUE) ? super.available() : Math.min(this.remaining, super.available());
    }

    /**
     * Returns -1 when nothing remains, otherwise the smaller of length and remaining; e.g.
     * remaining 10, length 64 gives 10.
     */
    private long clampToLimit(long length) {
        if (this.remaining == 0)
            return -1;
        return (this.remaining == Integer.MIN_VALUE || length <= this.remaining) ? length : this.remaining;
    }

    private void consume(long num) {
        // A -1 end-of-stream result does not reduce remaining.
        if (this.remaining != Integer.MIN_VALUE && num != -1)
            this.remaining = (int) (this.remaining - num);
    }
}
