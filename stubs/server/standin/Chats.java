package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The chat board's methods: list by tab and page, post, support (1) and oppose (2). */
final class Chats {

	static final int PAGE = 10;

	/** Tabs: 0 the user's posts, 1 the latest, 2 the most supported, 3 the official ones. */
	static String list(Data data, Data.User user, int type, int page) {
		List<Data.Chat> chosen = new ArrayList<>();
		for (Data.Chat chat : data.chats) {
			if (type == 1 || type == 2 || (type == 0 && chat.author == user) || (type == 3 && chat.official)) {
				chosen.add(chat);
			}
		}
		if (type == 2) {
			chosen.sort((a, b) -> b.dig - a.dig);
		}
		int pages = Math.max(1, (chosen.size() + PAGE - 1) / PAGE);
		page = Math.max(1, Math.min(pages, page));
		StringBuilder rows = new StringBuilder("[");
		for (Data.Chat chat : chosen.subList((page - 1) * PAGE, Math.min(chosen.size(), page * PAGE))) {
			rows.append(rows.length() > 1 ? "," : "").append(StandInServer.json("ChatsID", chat.id,
					"DigCount", chat.dig, "FightCount", chat.fight, "Stickied", chat.official ? 1 : 0,
					"Content", chat.content, "AddTime", chat.time, "Nickname", chat.author.nickName,
					"TextColor", chat.color, "FaceUrl", chat.author.faceUrl));
		}
		String head = StandInServer.json("Result", "1", "TotalNum", chosen.size(), "Pid", page, "TotalPage", pages);
		return head.substring(0, head.length() - 1) + ",\"list\":" + rows + "]}";
	}

	static String add(Data data, Data.User user, String content, int color) {
		if (user == null || content == null || content.isEmpty()) {
			return StandInServer.json("Result", "-1", "ErrorMsg", "提交灌水失败！");
		}
		int id = data.chats.isEmpty() ? 1 : data.chats.get(0).id + 1;
		data.chats.add(0, new Data.Chat(id, user, content, color,
				new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), false));
		return StandInServer.json("Result", "1");
	}

	static String op(Data data, Data.User user, int chatId, int type) {
		for (Data.Chat chat : data.chats) {
			if (chat.id == chatId && user != null) {
				if (type == 1) {
					chat.dig++;
				} else {
					chat.fight++;
				}
				return StandInServer.json("Result", "1");
			}
		}
		return StandInServer.json("Result", "-1", "ErrorMsg", "该灌水不存在！");
	}
}
