package cn.obdano.mzgame;

/** What dragging the crop frame does: nothing, move it, or grow it by an edge. */
enum HighlightMode {
	None, Move, Grow
}
