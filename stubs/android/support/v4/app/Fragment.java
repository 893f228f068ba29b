package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, for arouter-compiler only: its RouteProcessor looks
 * this type up by name. The libraries' own references to it are renamed to AndroidX by the build.
 */
public class Fragment {
}
