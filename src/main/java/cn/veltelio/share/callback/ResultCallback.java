/*
 * Abstract callback whose single method receives a result as a string.
 */
package cn.veltelio.share.callback;

public abstract class ResultCallback {

    public abstract void onResult(String result);
}
