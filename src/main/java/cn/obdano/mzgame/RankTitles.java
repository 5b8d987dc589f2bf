/*
 * Maps a score to one of seventeen rank titles through fixed, ascending score bands.
 */
package cn.obdano.mzgame;

public final class RankTitles
{
	/**
	 * Ordered from the lowest band to the highest; each index matches the branch order in
	 * getRankTitle.
	 */
	private final String[] phrases = {"初学乍到", "游学四方", "有学而志",
										"青年俊才", "学长师友", "初为人师",
										"为师有道", "有智之士", "智者达观",
										"仁人明师", "仁者无惑", "仁者无敌",
										"尊者淡泊", "大智若愚", "圣心如水",
										"归隐居士", "千古圣人"};

	/**
	 * Each band includes its lower bound and excludes its upper one, and the branches cover every
	 * int, so a title is always returned. Scores below 20, negatives included, get the first
	 * title; 2500 falls in the 2000 to 2999 band and gets phrases[8]; 200000 or more gets the
	 * last.
	 */
	public final String getRankTitle(int subtotalScore) {
		String sentence = null;
		if (subtotalScore < 20) {
			sentence = phrases[0];
		} else if (subtotalScore >= 20 && subtotalScore < 50) {
			sentence = phrases[1];
		} else if (subtotalScore >= 50 && subtotalScore < 100) {
			sentence = phrases[2];
		} else if (subtotalScore >= 100 && subtotalScore < 150) {
			sentence = phrases[3];
		} else if (subtotalScore >= 150 && subtotalScore < 300) {
			sentence = phrases[4];
		} else if (subtotalScore >= 300 && subtotalScore < 800) {
			sentence = phrases[5];
		} else if (subtotalScore >= 800 && subtotalScore < 1200) {
			sentence = phrases[6];
		} else if (subtotalScore >= 1200 && subtotalScore < 2000) {
			sentence = phrases[7];
		} else if (subtotalScore >= 2000 && subtotalScore < 3000) {
			sentence = phrases[8];
		} else if (subtotalScore >= 3000 && subtotalScore < 4500) {
			sentence = phrases[9];
		} else if (subtotalScore >= 4500 && subtotalScore < 7000) {
			sentence = phrases[10];
		} else if (subtotalScore >= 7000 && subtotalScore < 10000) {
			sentence = phrases[11];
		} else if (subtotalScore >= 10000 && subtotalScore < 20000) {
			sentence = phrases[12];
		} else if (subtotalScore >= 20000 && subtotalScore < 50000) {
			sentence = phrases[13];
		} else if (subtotalScore >= 50000 && subtotalScore < 100000) {
			sentence = phrases[14];
		} else if (subtotalScore >= 100000 && subtotalScore < 200000) {
			sentence = phrases[15];
		} else if (subtotalScore >= 200000) {
			sentence = phrases[16];
		} 
		return sentence;
	}
}
