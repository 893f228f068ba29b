/*
 * Callback that reports a single boolean outcome through onResult.
 */
package cn.veltelio;

public abstract interface ResultListener
{
  public abstract void onResult(boolean result);
}
