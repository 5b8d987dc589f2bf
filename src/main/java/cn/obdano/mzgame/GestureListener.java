package cn.obdano.mzgame;

/** Told when the picture of an ImageViewTouchBase changes. */
interface GestureListener {
}
