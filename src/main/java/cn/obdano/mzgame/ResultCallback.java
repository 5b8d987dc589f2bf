/*
 * Callback for reporting an integer value together with an async flag.
 */
package cn.obdano.mzgame;

public abstract interface ResultCallback
{
  public abstract void onValueChanged(boolean async, int value);
}
