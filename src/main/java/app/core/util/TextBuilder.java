package app.core.util;

/**
 * Reusable text buffer: clear (or reset) it, append the parts, read it with toString.
 */
public class TextBuilder {

    private final StringBuilder builder = new StringBuilder();

    public TextBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public TextBuilder append(int value) {
        builder.append(value);
        return this;
    }

    public void clear() {
        builder.setLength(0);
    }

    public void reset() {
        clear();
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
