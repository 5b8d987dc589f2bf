/*
 * Stores each user's message tabs as Java-serialized lists in the app's files directory, one file
 * per user and tab. load hands its result to MessageDispatcher, which calls save back whenever a
 * tab changes.
 */
package cn.obdano.mzgame.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The local store of the system messages, a file per user and tab.
 */
public final class ActivityHelper {

	private final File dir;

	public ActivityHelper(Context context) {
		this.dir = context.getFilesDir();
	}

	private File file(int tab, int userId) {
		// For example, user 42 with tab 1 gives the file messages_42_1.
		return new File(dir, "messages_" + userId + "_" + tab);
	}

	/** Reads the user's stored messages of a tab into MessageDispatcher. */
	@SuppressWarnings("unchecked")
	public void load(int tab, int userId) {
		ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>();
		File file = file(tab, userId);
		// A missing or unreadable file leaves the tab empty, because the empty list created above
		// is still passed on.
		if (file.exists()) {
			try {
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
				messages = (ArrayList<SystemMessage>) in.readObject();
				in.close();
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
		MessageDispatcher.setMessages(tab, messages);
	}

	void save(int tab, int userId, ArrayList<SystemMessage> messages) {
		try {
			// Each save overwrites the whole file with the current list.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(tab, userId)));
			out.writeObject(messages);
			out.close();
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}
}
