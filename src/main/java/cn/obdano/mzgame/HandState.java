/*
 * Scratch tally for one scoreHand call, holding the ace count and the stored non-ace cards.
 */
package cn.obdano.mzgame;

final class HandState {
   int aceCount;
   int cardCount;
   final CardHandScorer scorer;
   int[] cardValues;

   HandState(CardHandScorer scorer) {
      this.scorer = scorer;
      this.cardValues = new int[11];
   }
}
