package app.event;

/**
 * Scripts run in a web page after it has loaded.
 */
public final class ScriptUtils {

    private ScriptUtils() {
    }

    /**
     * Makes the page's own fullscreen buttons (elements whose class mentions "fullscreen", as in
     * HTML video players) call the page's JS interface "onClick.fullscreen()", so the app can
     * turn the screen. Native video fullscreen is left to the WebChromeClient. Empty for a null
     * url.
     */
    public static String getPageScript(String url) {
        if (url == null) {
            return "";
        }
        return "javascript:(function(){"
                + "if(!window.onClick||window.__fullscreenHooked){return;}"
                + "window.__fullscreenHooked=true;"
                + "document.addEventListener('click',function(e){"
                + "var el=e.target;"
                + "while(el&&el!==document){"
                + "var c=(typeof el.className==='string')?el.className:'';"
                + "if(c.toLowerCase().indexOf('fullscreen')>=0){window.onClick.fullscreen();return;}"
                + "el=el.parentNode;}"
                + "},true);"
                + "})()";
    }
}
