/*
 * Finishes a card-deal animation: the flying image is hidden and pooled, and the card is added to
 * its target card view.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class GameCardAnimationListener
  implements Animation.AnimationListener
{
  final GameActivity activity;
  private final ImageView imageView;
  private final CardView card;
  private final byte cardType;

  GameCardAnimationListener(GameActivity activity, ImageView imageView, CardView cardView, byte cardType)
  {
    this.activity = activity;
    this.imageView = imageView;
    this.card = cardView;
    this.cardType = cardType;
  }

  public final void onAnimationEnd(Animation animation)
  {
    this.imageView.setVisibility(View.GONE);
    // Hidden before it goes back to imagePool, so a reused image starts out invisible.
    this.activity.imagePool.recycle(this.imageView);
    this.card.addCard(this.cardType);
    this.card.setVisibility(View.VISIBLE);
    if (!SoundManager.ilbcBusy)
      SoundManager.playSendCard(this.activity);
    // Compared by reference: only the card view at index 2 triggers refreshActions, once its card
    // lands.
    if (this.card == this.activity.cardViews.get(2))
      this.activity.refreshActions();
  }

  public final void onAnimationRepeat(Animation animation)
  {
  }

  public final void onAnimationStart(Animation animation)
  {
  }
}
