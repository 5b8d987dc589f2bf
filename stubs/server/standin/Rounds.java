package standin;

import cn.obdano.mzgame.CardHandScorer;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the room server's game of 21. A round starts at a table once every user seated
 * there is ready (101/2); the banker's seat goes round the table; every other seat bets (100/1)
 * between the cell score and the maximum; each seat gets two cards from a shuffled deck; players
 * hit (100/2), double (100/3), insure (100/4) and stand (100/6) in any order; then the banker
 * plays, and each seat is settled against the banker (100/101, 2/102), the hands scored by the
 * app's own CardHandScorer. The server's own players bet the cell score and draw to 17. Also the
 * table's scene for a client that binds to a table (101/1), a notice (101/300) to a player left
 * with too little gold to play on, and the online prize (2/401).
 */
public final class Rounds {

	static final byte FREE = 0, BETTING = 100, PLAYING = 101;
	static final byte READY = 3, IN_ROUND = 5;
	static final int MAX_SCORE = 1000, PRIZE = 20;

	/** One table's round; banker stays from the last round, so the next seat deals next. */
	static final class Round {
		byte state = FREE;
		int banker = -1;
		boolean bankerTurn;
		RoomServer.Member[] seats = new RoomServer.Member[4];
		final int[] bets = new int[4], insures = new int[4];
		final byte[][] hands = new byte[4][11];
		final byte[] counts = new byte[4], stopped = new byte[4], doubled = new byte[4], fled = new byte[4];
		final Deque<Byte> deck = new ArrayDeque<>();
	}

	private static final Map<Integer, Round> rounds = new HashMap<>();
	private static final ScheduledExecutorService landing = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "settling");
		thread.setDaemon(true);
		return thread;
	});
	private static final CardHandScorer scorer = new CardHandScorer();
	/** Cards dealt before the shuffled deck: a test's own stack, used by the next round only. */
	static final List<Byte> stacked = new ArrayList<>();

	/** For a test: the round that starts next at this table has this banker (the first seat taken from it on) and deals these cards first. */
	public static void arrange(int table, int banker, byte... cards) {
		synchronized (RoomServer.class) {
			round(table).banker = banker - 1;
			stacked.clear();
			for (byte card : cards) {
				stacked.add(card);
			}
		}
	}

	/** For a test: waits (3 s at most) until the round at this table, if any, has been settled. */
	public static void awaitSettled(int table) throws InterruptedException {
		for (int i = 0; i < 150 && round(table).state != FREE; i++) {
			Thread.sleep(20);
		}
	}

	static Round round(int table) {
		return rounds.computeIfAbsent(table, t -> new Round());
	}

	/** Packets that concern the game, from a member at a table. */
	static void receive(RoomServer.Member self, int main, int sub, ByteBuffer body) {
		Round round = round(self.table);
		int chair = round.state == FREE || self.seat == -1 || round.seats[self.seat] != self ? -1 : self.seat;
		if (main == 101 && sub == 1) {
			scene(round, self);
		} else if (main == 101 && sub == 2) {
			ready(round, self);
		} else if (chair == -1 || round.stopped[chair] == 1 || (chair == round.banker) != round.bankerTurn) {
			return;
		} else if (sub == 1 && round.state == BETTING && round.bets[chair] == 0) {
			bet(round, self.table, chair, body.getInt(0));
		} else if (round.state != PLAYING) {
			return;
		} else if (sub == 2) {
			hit(round, self.table, chair);
		} else if (sub == 3 && round.counts[chair] == 2 && round.doubled[chair] == 0) {
			round.doubled[chair] = 1;
			byte card = draw(round, chair);
			RoomServer.toTable(self.table, 100, 105, Frames.buffer(8).putShort((short) chair).putShort(card).putInt(round.bets[chair]));
			round.bets[chair] *= 2;
			stand(round, self.table, chair);
		} else if (sub == 4 && round.insures[chair] == 0 && scorer.applyLowMask(round.hands[round.banker][1]) == 1) {
			round.insures[chair] = round.bets[chair] / 2;
			RoomServer.toTable(self.table, 100, 106, Frames.buffer(8).putInt(chair).putInt(round.insures[chair]));
		} else if (sub == 6) {
			stand(round, self.table, chair);
		}
	}

	/** The game's state (101/100), then what a client needs to show it (101/101). */
	static void scene(Round round, RoomServer.Member self) {
		RoomServer.send(self, 101, 100, Frames.buffer(2).put(round.state).put((byte) 0));
		ByteBuffer scene = Frames.buffer(144);
		if (round.state == BETTING) {
			scene.putInt(RoomServer.CELL_SCORE).putInt(MAX_SCORE).putInt(round.banker);
			for (int bet : round.bets) {
				scene.putInt(bet);
			}
		} else if (round.state == PLAYING) {
			scene.putInt(RoomServer.CELL_SCORE).putInt(round.banker);
			for (int bet : round.bets) {
				scene.putInt(bet);
			}
			for (int chair = 0; chair < 4; chair++) {
				scene.put(round.counts[chair]).put((byte) 0);
			}
			for (int chair = 0; chair < 4; chair++) {
				byte[] hand = round.hands[chair].clone();
				hand[0] = chair == self.seat ? hand[0] : 0;
				scene.put(hand).put(new byte[11]);
			}
			for (byte[] flags : new byte[][] {round.stopped, round.doubled}) {
				for (int chair = 0; chair < 4; chair++) {
					scene.put(flags[chair]).put((byte) 0);
				}
			}
			for (int chair = 0; chair < 4; chair++) {
				scene.put((byte) (round.insures[chair] > 0 ? 1 : 0)).put((byte) 0);
			}
		}
		RoomServer.send(self, 101, 101, scene);
	}

	/** Ready, with gold for at least the cell score; the round starts when everyone seated is. */
	private static void ready(Round round, RoomServer.Member self) {
		if (round.state != FREE || self.seat == -1) {
			return;
		}
		if (self.user.gold < RoomServer.CELL_SCORE) {
			ByteBuffer error = Frames.buffer(64);
			error.put((byte) 2).put(("您的拇指豆不够" + RoomServer.CELL_SCORE + "，不能开始游戏！").getBytes(Frames.GBK));
			RoomServer.send(self, 2, 103, error);
			return;
		}
		RoomServer.setStatus(self, self.table, self.seat, READY);
		int seated = 0;
		for (int chair = 0; chair < 4; chair++) {
			RoomServer.Member member = RoomServer.occupant(self.table, chair);
			if (member != null && member.peer != null && member.status != READY) {
				return;
			}
			seated += member == null ? 0 : 1;
		}
		if (seated > 1) {
			start(round, self.table);
		}
	}

	private static void start(Round round, int table) {
		Round fresh = new Round();
		fresh.state = BETTING;
		for (int chair = 0; chair < 4; chair++) {
			fresh.seats[chair] = RoomServer.occupant(table, chair);
		}
		fresh.banker = next(fresh, round.banker);
		fresh.deck.addAll(stacked);
		stacked.clear();
		List<Byte> cards = new ArrayList<>();
		for (byte card : CardHandScorer.cards) {
			cards.add(card);
		}
		Collections.shuffle(cards);
		fresh.deck.addAll(cards);
		rounds.put(table, fresh);
		RoomServer.toRoom(4, 101, Frames.buffer(4).putShort((short) table).put((byte) 0).put((byte) 1));
		for (RoomServer.Member member : fresh.seats) {
			if (member != null) {
				RoomServer.setStatus(member, table, member.seat, IN_ROUND);
			}
		}
		RoomServer.toTable(table, 100, 100, Frames.buffer(12).putInt(RoomServer.CELL_SCORE).putInt(MAX_SCORE).putInt(fresh.banker));
		for (int chair = 0; chair < 4; chair++) {
			if (fresh.seats[chair] != null && fresh.seats[chair].peer == null && chair != fresh.banker) {
				bet(fresh, table, chair, RoomServer.CELL_SCORE);
			}
		}
	}

	/** The next seat in the round after this one. */
	private static int next(Round round, int chair) {
		for (int i = 1; i <= 4; i++) {
			if (round.seats[(chair + i + 4) % 4] != null) {
				return (chair + i + 4) % 4;
			}
		}
		return -1;
	}

	/** A stake between the cell score and the maximum, no more than the player's gold; the deal follows the last. */
	private static void bet(Round round, int table, int chair, int amount) {
		int gold = round.seats[chair].user.gold;
		round.bets[chair] = Math.max(RoomServer.CELL_SCORE, Math.min(amount, Math.min(MAX_SCORE, gold)));
		RoomServer.toTable(table, 100, 107, Frames.buffer(8).putInt(chair).putInt(round.bets[chair]));
		for (int other = 0; other < 4; other++) {
			if (round.seats[other] != null && other != round.banker && round.bets[other] == 0) {
				return;
			}
		}
		round.state = PLAYING;
		for (int card = 0; card < 2; card++) {
			for (int chair2 = next(round, round.banker), i = 0; i < 4; chair2 = next(round, chair2), i++) {
				draw(round, chair2);
				if (chair2 == round.banker) {
					break;
				}
			}
		}
		for (RoomServer.Member member : RoomServer.members) {
			if (member.table == table) {
				ByteBuffer deal = Frames.buffer(8);
				for (int seat = 0; seat < 4; seat++) {
					deal.put(seat == member.seat ? round.hands[seat][0] : 0).put(round.hands[seat][1]);
				}
				RoomServer.send(member, 100, 102, deal);
			}
		}
		for (int other = 0; other < 4; other++) {
			if (round.seats[other] != null && other != round.banker && round.fled[other] == 1) {
				stand(round, table, other);
			} else if (round.seats[other] != null && round.seats[other].peer == null && other != round.banker) {
				play(round, table, other);
			}
		}
	}

	private static byte draw(Round round, int chair) {
		byte card = round.deck.pop();
		round.hands[chair][round.counts[chair]++] = card;
		return card;
	}

	private static byte score(Round round, int chair) {
		return scorer.scoreHand(round.hands[chair], round.counts[chair]);
	}

	/** A card; a burst or five-card hand stands by itself. */
	private static void hit(Round round, int table, int chair) {
		byte card = draw(round, chair);
		RoomServer.toTable(table, 100, 108, Frames.buffer(4).putShort((short) chair).putShort(card));
		byte score = score(round, chair);
		if (score == 1 || score == 23) {
			stand(round, table, chair);
		}
	}

	/** The server's own player draws to 17, then stands. */
	private static void play(Round round, int table, int chair) {
		while (round.stopped[chair] == 0 && score(round, chair) < 17) {
			hit(round, table, chair);
		}
		if (round.stopped[chair] == 0) {
			stand(round, table, chair);
		}
	}

	/**
	 * The last player to stand hands the turn to the banker (100/109 shows his first card); the
	 * banker's stand settles, once the last card has landed on the tables (a card flies for 500 ms).
	 */
	private static void stand(Round round, int table, int chair) {
		round.stopped[chair] = 1;
		if (chair == round.banker) {
			RoomServer.toTable(table, 100, 104, Frames.buffer(4).putShort((short) chair).putShort((short) 0));
			landing.schedule(() -> {
				synchronized (RoomServer.class) {
					if (rounds.get(table) == round && round.state != FREE) {
						settle(round, table);
					}
				}
			}, 1, TimeUnit.SECONDS);
			return;
		}
		for (int other = 0; other < 4; other++) {
			if (round.seats[other] != null && other != round.banker && round.stopped[other] == 0) {
				RoomServer.toTable(table, 100, 104, Frames.buffer(4).putShort((short) chair).putShort((short) 0));
				return;
			}
		}
		round.bankerTurn = true;
		RoomServer.toTable(table, 100, 104, Frames.buffer(4).putShort((short) chair).putShort((short) 1));
		RoomServer.toTable(table, 100, 109, Frames.buffer(1).put(round.hands[round.banker][0]));
		if (round.seats[round.banker].peer == null) {
			play(round, table, round.banker);
		}
	}

	/**
	 * Each seat against the banker: a burst loses, else the higher type wins (BlackJack 22 and five
	 * cards 23 above 21 points), the same ties; insurance pays double when the banker has
	 * BlackJack. A seat that fled loses its stake; a banker who fled loses to everyone.
	 */
	private static void settle(Round round, int table) {
		int[] results = new int[4];
		int bankerScore = round.fled[round.banker] == 1 ? 1 : score(round, round.banker);
		for (int chair = 0; chair < 4; chair++) {
			if (round.seats[chair] == null || chair == round.banker) {
				continue;
			}
			int score = round.fled[chair] == 1 ? 1 : score(round, chair);
			int sign = score == 1 ? -1 : bankerScore == 1 ? 1 : Integer.signum(score - bankerScore);
			results[chair] = sign * round.bets[chair];
			if (round.insures[chair] > 0) {
				results[chair] += bankerScore == 22 ? 2 * round.insures[chair] : -round.insures[chair];
			}
			results[round.banker] -= results[chair];
		}
		ByteBuffer scores = Frames.buffer(56);
		for (int block = 0; block < 2; block++) {
			for (int result : results) {
				scores.putInt(result);
			}
		}
		scores.position(48);
		for (int chair = 0; chair < 4; chair++) {
			scores.put(round.hands[chair][0]).put((byte) 0);
		}
		RoomServer.toTable(table, 100, 101, scores);
		round.state = FREE;
		round.bankerTurn = false;
		for (int chair = 0; chair < 4; chair++) {
			RoomServer.Member member = round.seats[chair];
			if (member != null) {
				Data.User player = member.user;
				player.gold += results[chair];
				if (round.fled[chair] == 1) {
					player.flees++;
				} else if (results[chair] == 0) {
					player.draws++;
				} else if (results[chair] < 0) {
					player.losses++;
				} else {
					for (int period = 0; period < 3; period++) {
						player.wins[period]++;
					}
				}
				player.experience++;
				ByteBuffer user = Frames.buffer(44);
				user.putInt(player.id).putInt(0).putInt(player.score).putInt(player.gold).putInt(player.insure);
				player.putRecord(user).putInt(0).putInt(player.experience);
				RoomServer.toRoom(2, 102, user);
			}
		}
		RoomServer.toRoom(4, 101, Frames.buffer(4).putShort((short) table).put((byte) 0).put((byte) 0));
		for (RoomServer.Member member : round.seats) {
			if (member == null || member.table != table) {
				continue;
			}
			if (member.user.gold < RoomServer.CELL_SCORE) {
				byte[] text = ("您的拇指豆少于" + RoomServer.CELL_SCORE + "，不能继续游戏！").getBytes(Frames.GBK);
				ByteBuffer notice = Frames.buffer(4 + text.length).putShort((short) 0x1000).putShort((short) text.length).put(text);
				RoomServer.send(member, 101, 300, notice);
			}
			if (member.status != RoomServer.OFFLINE) {
				RoomServer.setStatus(member, table, member.seat, RoomServer.SITTING);
			} else {
				RoomServer.leave(member);
			}
		}
	}

	/** A player who stands up or leaves during a round loses his stake; the round goes on without him. */
	static void leave(RoomServer.Member member) {
		Round round = round(member.table);
		if (round.state == FREE || member.seat == -1 || round.seats[member.seat] != member) {
			return;
		}
		round.fled[member.seat] = 1;
		if (member.seat == round.banker) {
			settle(round, member.table);
		} else if (round.state == BETTING && round.bets[member.seat] == 0) {
			bet(round, member.table, member.seat, RoomServer.CELL_SCORE);
		} else if (round.state == PLAYING && round.stopped[member.seat] == 0) {
			stand(round, member.table, member.seat);
		}
	}

	/** The online prize, claimed after the wait the app counts. */
	static void prize(RoomServer.Member self) {
		self.user.gold += PRIZE;
		RoomServer.send(self, 2, 400, Frames.buffer(8).putInt(self.user.id).putInt(PRIZE));
	}
}
