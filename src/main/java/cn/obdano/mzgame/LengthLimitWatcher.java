/*
 * Caps the chat input. Before each change it keeps the sequence passed to beforeTextChanged. After
 * the change, if that sequence is longer than 150 characters, it deletes from one before the
 * selection start to the selection end, then resets the field and cursor.
 */
package cn.obdano.mzgame;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthLimitWatcher implements TextWatcher {
	final ChatActivity activity;
	
	private CharSequence lastStr;
	private int selectStart;
	private int selectEnd;
	
	LengthLimitWatcher(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		selectStart = activity.contentEdit.getSelectionStart();
        selectEnd = activity.contentEdit.getSelectionEnd();
        // Relies on beforeTextChanged having run first for this edit, since lastStr is only set
        // there.
        if (lastStr.length() > 150) {
            // With the cursor at 152 and no selection, this removes the character at index 151.
            // The setText call below fires this watcher again.
            s.delete(selectStart - 1, selectEnd);
            int start = selectStart;
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(start);
        }
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastStr = s;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
}
