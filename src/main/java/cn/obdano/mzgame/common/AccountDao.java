/*
 * Keeps one row per account name in accounts.db, listed newest login first. Insert and update both
 * stamp the current time and mark the row selected, while the clear methods each change single
 * columns of an existing row. Callers choose between insert and update, for example by calling
 * hasAccount first, because the UNIQUE account column makes a second insert of the same name fail.
 */
package cn.obdano.mzgame.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved accounts, in SQLite: _id, account, password, last login time, auto-login,
 * remember-password and selected flags (1 or 0).
 */
public final class AccountDao extends SQLiteOpenHelper {

	private static final String TABLE = "account";

	public AccountDao(Context context) {
		// Schema version 1; onUpgrade is empty, so raising this number would leave the old table
		// as it is.
		super(context, "accounts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT UNIQUE,"
				+ " password TEXT, login_time INTEGER, auto_login INTEGER, remember_password INTEGER,"
				+ " selected INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor queryAccounts() {
		// Returns all columns, ordered so that the most recent login_time comes first; the caller
		// owns the cursor and must close it.
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "login_time DESC");
	}

	public boolean hasAccount(String account) {
		Cursor c = getReadableDatabase().query(TABLE, new String[] {"_id"}, "account = ?", new String[] {account},
				null, null, null);
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/**
	 * Shared by insert and update. Both set login_time to now and selected to 1, and store each
	 * flag as 1 or 0.
	 */
	private static ContentValues values(String password, boolean autoLogin, boolean rememberPassword) {
		ContentValues values = new ContentValues();
		values.put("password", password);
		values.put("login_time", System.currentTimeMillis());
		values.put("auto_login", autoLogin ? 1 : 0);
		values.put("remember_password", rememberPassword ? 1 : 0);
		values.put("selected", 1);
		return values;
	}

	public void insertAccount(String account, String password, boolean autoLogin, boolean rememberPassword) {
		ContentValues values = values(password, autoLogin, rememberPassword);
		values.put("account", account);
		getWritableDatabase().insert(TABLE, null, values);
	}

	/**
	 * Changes nothing if the account has no row; the account name itself is never updated.
	 */
	public void updateAccount(String account, String password, boolean autoLogin, boolean rememberPassword) {
		getWritableDatabase().update(TABLE, values(password, autoLogin, rememberPassword), "account = ?",
				new String[] {account});
	}

	public void deleteAccount(String account) {
		getWritableDatabase().delete(TABLE, "account = ?", new String[] {account});
	}

	/**
	 * Writes one column of the named account's row. The value is stored as its string, or as SQL
	 * NULL when it is null; SQLite's type affinity turns a string such as "0" back into a number
	 * in the INTEGER columns.
	 */
	private void set(String account, String column, Object value) {
		ContentValues values = new ContentValues();
		values.put(column, value == null ? null : value.toString());
		getWritableDatabase().update(TABLE, values, "account = ?", new String[] {account});
	}

	/** The account is no longer the one to log in with automatically, nor the selected one. */
	public void clearAutoLogin(String account) {
		set(account, "auto_login", 0);
		set(account, "selected", 0);
	}

	/**
	 * Sets the password to NULL but leaves remember_password as it was.
	 */
	public void clearAccountPassword(String account) {
		set(account, "password", null);
	}

	public void clearRememberPassword(String account) {
		set(account, "remember_password", 0);
	}
}
