package app.ha.support.watch;

/**
 * Gives the watch (ANR / crash monitoring) the path of pages the user went through.
 */
public interface WatchPathCallback {

    /**
     * The page names, oldest first, joined with "+"; "" when there are none.
     */
    String getPath();
}
