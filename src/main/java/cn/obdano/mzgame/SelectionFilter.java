/*
 * Callback that decides from a position index alone whether that position is accepted.
 */
package cn.obdano.mzgame;

interface SelectionFilter {
	
	public abstract boolean accept(int position);
}
