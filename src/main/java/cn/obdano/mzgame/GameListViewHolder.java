/*
 * Caches a row's text view so that getView and TalkItemClickListener need not look it up again.
 */
package cn.obdano.mzgame;

import android.widget.TextView;

final class GameListViewHolder
{
  final GameListAdapter adapter;
  TextView label;

  GameListViewHolder(GameListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
