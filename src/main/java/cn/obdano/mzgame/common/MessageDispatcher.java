package cn.obdano.mzgame.common;

import java.util.ArrayList;

/**
 * The user's system messages by tab (0 system, 1 personal), newest first, kept in the local
 * store of the ActivityHelper it is attached to.
 */
public final class MessageDispatcher {

	private static final MessageDispatcher instance = new MessageDispatcher();
	private static final ArrayList<SystemMessage>[] tabs = newTabs();
	private static ActivityHelper store;
	private static int userId;

	@SuppressWarnings("unchecked")
	private static ArrayList<SystemMessage>[] newTabs() {
		return new ArrayList[] {new ArrayList<SystemMessage>(), new ArrayList<SystemMessage>()};
	}

	public static MessageDispatcher getInstance() {
		return instance;
	}

	/** Loads the user's stored messages; new ones are stored for him from now on. */
	public static void attach(ActivityHelper helper, int user) {
		store = helper;
		userId = user;
		for (int tab = 0; tab < tabs.length; tab++) {
			helper.load(tab, user);
		}
	}

	static void setMessages(int tab, ArrayList<SystemMessage> messages) {
		tabs[tab].clear();
		tabs[tab].addAll(messages);
	}

	/** A message whose sub-type is 0 is a system message, any other a personal one. */
	public static void addMessage(SystemMessage message) {
		int tab = message.getSubType() == 0 ? 0 : 1;
		tabs[tab].add(0, message);
		save(tab);
	}

	public static int getCount(int tab) {
		return tabs[tab].size();
	}

	public static SystemMessage getMessage(int index, int tab) {
		return tabs[tab].get(index);
	}

	public static void clear(int tab) {
		tabs[tab].clear();
		save(tab);
	}

	private static void save(int tab) {
		if (store != null) {
			store.save(tab, userId, tabs[tab]);
		}
	}
}
