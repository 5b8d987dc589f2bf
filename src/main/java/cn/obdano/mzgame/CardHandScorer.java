/*
 * Scores a blackjack-style hand of card bytes whose low four bits hold the rank. scoreHand sorts
 * aces from the other cards into a HandState and sums the non-aces. It then counts one ace as 11
 * when that keeps the total at 21 or under.
 */
package cn.obdano.mzgame;

public final class CardHandScorer {
   public static byte[] cards;
   public int highMask;
   public int lowMask;

   static {
      byte[] deck = new byte[]{(byte)1, (byte)2, (byte)3, (byte)4, (byte)5, (byte)6, (byte)7, (byte)8, (byte)9, (byte)10, (byte)11, (byte)12, (byte)13, (byte)17, (byte)18, (byte)19, (byte)20, (byte)21, (byte)22, (byte)23, (byte)24, (byte)25, (byte)26, (byte)27, (byte)28, (byte)29, (byte)33, (byte)34, (byte)35, (byte)36, (byte)37, (byte)38, (byte)39, (byte)40, (byte)41, (byte)42, (byte)43, (byte)44, (byte)45, (byte)49, (byte)50, (byte)51, (byte)52, (byte)53, (byte)54, (byte)55, (byte)56, (byte)57, (byte)58, (byte)59, (byte)60, (byte)61};
      cards = deck;
   }

   public CardHandScorer() {
      // Masks split a card byte: 240 keeps the high four bits, and 15 keeps the low four that
      // cardValue and applyLowMask read as the rank.
      this.highMask = 240;
      this.lowMask = 15;
   }

   // Aces count 11, face cards 10, others their rank.
   private int cardValue(int card) {
      int rank = card & this.lowMask;
      int value;
      if(rank == 1) {
         value = 11;
      } else if(rank < 10) {
         value = rank;
      } else {
         value = 10;
      }

      return value;
   }

   public final int applyLowMask(int card) {
      return card & this.lowMask;
   }

   // Busted hands score 1; a two-card 21 scores 22; five cards without busting score 23.
   public final byte scoreHand(byte[] hand, int count) {
      HandState state = new HandState(this);
      state.aceCount = 0;
      state.cardCount = 0;
      state.cardValues = new int[11];
      int index = 0;

      while(true) {
         byte total;
         if(index < count) {
            // Aces only raise the count; zero bytes are skipped, and every other card is stored
            // for summing, with room for at most 11 such cards.
            if(this.cardValue(hand[index]) == 11) {
               ++state.aceCount;
            } else if(hand[index] != 0) {
               state.cardValues[state.cardCount++] = hand[index];
            }

            ++index;
         } else {
            total = 0;

            for(int i = 0; i < state.cardCount; ++i) {
               int sum = total + this.cardValue(state.cardValues[i]);
               total = (byte)sum;
            }

            // All aces but one add 1 each, and the last adds 11 if the total stays at or under 21,
            // else 1; for example, ace, ace, 9 gives 9+1=10, then 10+11=21.
            if(state.aceCount > 0) {
               byte extraAces = (byte)(state.aceCount - 1);
               byte withAces = (byte)(total + extraAces);
               if(withAces + 11 > 21) {
                  ++withAces;
                  total = (byte)withAces;
               } else {
                  total = (byte)(withAces + 11);
               }
            }

            if(total > 21) {
               total = 1;
            } else if(count == 2 && total == 21) {
               total = 22;
            } else if(state.aceCount + state.cardCount == 5 && count == 5 && total <= 21) {
               total = 23;
            }

            return total;
         }
      }
   }
}
