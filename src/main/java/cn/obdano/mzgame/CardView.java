/*
 * Shows a hand of cards as a horizontal stack, each card shifted right by a third of the card
 * width from the one before. Card codes map to drawable resources through a static table that
 * initCardResIds must fill once before drawing, and decoded bitmaps go into a static cache that
 * all instances share. loadCardBack sets the card size and offset that onMeasure and onDraw depend
 * on, so it has to run before the view is laid out. The prescaled flag decides whether each bitmap
 * passes through the BitmapScaler before it is measured or drawn.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import cn.obdano.mzgame.common.BitmapScaler;

/**
 * 叠放显示一组牌的控件
 * */
public class CardView extends View{
	/**
	 * Keys are boxed Byte values, so lookups must use a byte, not an int, to find an entry.
	 */
	private static HashMap cardResIds = new HashMap(53);
	/**
	 * Holds unscaled decoded bitmaps keyed by card code; being static, it is shared by every
	 * CardView.
	 */
	private static HashMap cardBitmapCache = new HashMap(52);
	private boolean prescaled;
	private BitmapScaler scaler = new BitmapScaler();
	/**
	 * Holds boxed Byte card codes; index 0 is drawn first, at the left, and later cards are
	 * painted over it.
	 */
	private ArrayList cards = new ArrayList();
	//图片宽高
	private int cardWidth, cardHeight;
	//叠加偏移量(=1/3图片宽度)
	private int cardOffset;
	private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Resources resources;

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resources = context.getResources();
	}
	
	public static void initCardResIds() {
		// Returns early on any later call, so the table is filled only once per process.
		if (cardResIds.size() > 0) {
			return;
		}
		// The 52 codes at positions 0 to 51 of the shared code array are paired in order with the
		// card face resources.
		byte[] cardCodes = CardHandScorer.cards;
		cardResIds.put(cardCodes[0], R.drawable.bricka);
		cardResIds.put(cardCodes[1], R.drawable.brick2);
		cardResIds.put(cardCodes[2], R.drawable.brick3);
		cardResIds.put(cardCodes[3], R.drawable.brick4);
		cardResIds.put(cardCodes[4], R.drawable.brick5);
		cardResIds.put(cardCodes[5], R.drawable.brick6);
		cardResIds.put(cardCodes[6], R.drawable.brick7);
		cardResIds.put(cardCodes[7], R.drawable.brick8);
		cardResIds.put(cardCodes[8], R.drawable.brick9);
		cardResIds.put(cardCodes[9], R.drawable.brick10);
		cardResIds.put(cardCodes[10], R.drawable.brickj);
		cardResIds.put(cardCodes[11], R.drawable.brickq);
		cardResIds.put(cardCodes[12], R.drawable.brickk);
		cardResIds.put(cardCodes[13], R.drawable.cluba);
		cardResIds.put(cardCodes[14], R.drawable.club2);
		cardResIds.put(cardCodes[15], R.drawable.club3);
		cardResIds.put(cardCodes[16], R.drawable.club4);
		cardResIds.put(cardCodes[17], R.drawable.club5);
		cardResIds.put(cardCodes[18], R.drawable.club6);
		cardResIds.put(cardCodes[19], R.drawable.club7);
		cardResIds.put(cardCodes[20], R.drawable.club8);
		cardResIds.put(cardCodes[21], R.drawable.club9);
		cardResIds.put(cardCodes[22], R.drawable.club10);
		cardResIds.put(cardCodes[23], R.drawable.clubj);
		cardResIds.put(cardCodes[24], R.drawable.clubq);
		cardResIds.put(cardCodes[25], R.drawable.clubk);
		cardResIds.put(cardCodes[26], R.drawable.hearta);
		cardResIds.put(cardCodes[27], R.drawable.heart2);
		cardResIds.put(cardCodes[28], R.drawable.heart3);
		cardResIds.put(cardCodes[29], R.drawable.heart4);
		cardResIds.put(cardCodes[30], R.drawable.heart5);
		cardResIds.put(cardCodes[31], R.drawable.heart6);
		cardResIds.put(cardCodes[32], R.drawable.heart7);
		cardResIds.put(cardCodes[33], R.drawable.heart8);
		cardResIds.put(cardCodes[34], R.drawable.heart9);
		cardResIds.put(cardCodes[35], R.drawable.heart10);
		cardResIds.put(cardCodes[36], R.drawable.heartj);
		cardResIds.put(cardCodes[37], R.drawable.heartq);
		cardResIds.put(cardCodes[38], R.drawable.heartk);
		cardResIds.put(cardCodes[39], R.drawable.spadea);
		cardResIds.put(cardCodes[40], R.drawable.spade2);
		cardResIds.put(cardCodes[41], R.drawable.spade3);
		cardResIds.put(cardCodes[42], R.drawable.spade4);
		cardResIds.put(cardCodes[43], R.drawable.spade5);
		cardResIds.put(cardCodes[44], R.drawable.spade6);
		cardResIds.put(cardCodes[45], R.drawable.spade7);
		cardResIds.put(cardCodes[46], R.drawable.spade8);
		cardResIds.put(cardCodes[47], R.drawable.spade9);
		cardResIds.put(cardCodes[48], R.drawable.spade10);
		cardResIds.put(cardCodes[49], R.drawable.spadej);
		cardResIds.put(cardCodes[50], R.drawable.spadeq);
		cardResIds.put(cardCodes[51], R.drawable.spadek);
		//牌背面的资源
		cardResIds.put((byte) 0, R.drawable.image_card);
	}
	
	public static HashMap getCardResIds() {
		return cardResIds;
	}
	
	/**
	 * 返回指定位置的牌
	 * */
	public final byte getCard(int index) {
		return (Byte) cards.get(index);
	}
	
	//加载牌背图并计算牌的尺寸和叠加偏移量
	public final void loadCardBack() {
		// Until this runs, cardWidth, cardHeight and cardOffset stay zero and every card is drawn
		// at x 0.
		Bitmap bitmap = (Bitmap) cardBitmapCache.get(0);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.image_card);
			cardBitmapCache.put((byte) 0, bitmap);
			if (!prescaled) {
				bitmap = scaler.scale(bitmap);
			}
		}
		this.cardWidth = bitmap.getWidth();
		this.cardHeight = bitmap.getHeight();
		// Example: a card back 90 pixels wide gives an offset of 30, so the fourth card starts at
		// x 90.
		this.cardOffset = cardWidth / 3;
	}
	
	/**
	 * 添加牌
	 * */
	public final void addCard(byte card) {
		cards.add(card);
	}
	
	/**
	 * 替换牌
	 * */
	public final void replaceTopCard(byte card) {
		// The list must not be empty, because remove(0) on an empty list throws
		// IndexOutOfBoundsException; setTopCard below checks for that case instead.
		cards.remove(0);
		cards.add(0, card);
	}
	
	/**
	 * 牌的数量
	 * */
	public final int getCardCount() {
		return cards.size();
	}
	
	//有牌时替换第一张牌
	public final void setTopCard(byte topCard) {
		if (cards.size() == 0) {
			return;
		}
		cards.set(0, topCard);
	}
	
	public final void clearCards() {
		cards.clear();
		// Also empties the shared bitmap cache, so every CardView decodes its images again on its
		// next draw.
		cardBitmapCache.clear();
	}

	public final void markPrescaled() {
		this.prescaled = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cc = cards.size();
		for (int i = 0; i < cc; i++) {
			byte card = (Byte) cards.get(i);
			Bitmap bitmap;
			
			//通过缓存映射减少内存空间
			bitmap = (Bitmap) cardBitmapCache.get(card);
			// A code without a resource entry yields null from the table, and unboxing that null
			// throws before anything is decoded.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(resources, ((Integer) cardResIds.get(card)).intValue());
				cardBitmapCache.put(card, bitmap);
			}
			
			if (bitmap != null) {
				if (!prescaled) {
					// The cache keeps the unscaled image, so when not prescaled the scaler runs
					// for every card on every draw.
					bitmap = scaler.scale(bitmap);
				}
				canvas.drawBitmap(bitmap, i * cardOffset, 0, cardPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width is the first card plus one offset per extra card, minus 2; with width 90, offset
		// 30 and 4 cards that is 90 + 3 * 30 - 2 = 178, and with no cards it is 90 - 30 - 2 = 58.
		int width = (int) (cardWidth + ((cards.size() - 1) * cardOffset) - 2);
		setMeasuredDimension(width, cardHeight);
	}
}
