/*
 * Keeps the saved accounts as a static in-memory list mirrored in the database through AccountDao.
 * loadAccounts must run first, since saveAccount and removeAccount use the dao field that it sets
 * at its end.
 */
package cn.obdano.mzgame;

import android.database.Cursor;

import cn.obdano.mzgame.common.AccountDao;

import java.util.ArrayList;

public final class AccountStore {
  private static ArrayList<AccountItem> accounts = new ArrayList<AccountItem>();
  public static AccountDao dao = null;

  public static int getCount() {
    return accounts.size();
  }

  public static AccountItem getAccount(int index) {
    return accounts.get(index);
  }
  
  /**
   * Appends each row without clearing the list, so a second call without clearAccounts lists every
   * account twice.
   */
  public static void loadAccounts(AccountDao dao) {
    Cursor c = dao.queryAccounts();
    int count = c.getCount();
    if ((count > 0) && 
      (c.moveToFirst())) {
      do {
        AccountItem item = new AccountItem();
        item.loadFromCursor(c);
        accounts.add(item);
      }
      while (c.moveToNext());
    }
    c.close();
    AccountStore.dao = dao;
  }
  
  /**
   * Makes the given account the only selected one, updating it or adding it. Example: with list [a
   * selected, b], saving b deselects a and clears its auto-login, then updates and selects b;
   * hasAccount(b) is true, so nothing is inserted.
   */
  public static void saveAccount(String accountName, String password, boolean autoLogin, boolean rememberPassword) {
    int size = accounts.size();
    if (size != 0) {
      for (int i = 0; i < size; i++) {
        AccountItem item = accounts.get(i);
        // Deselection comes before the name check. When the target was already selected,
        // clearAutoLogin runs first and the following updateAccount writes the new flags over it.
        if (item.isSelected())
        {
          item.setSelected(false);
          dao.clearAutoLogin(item.getAccountName());
        }
        if (accountName.equals(item.getAccountName()))
        {
          item.setPassword(password);
          item.setAutoLogin(autoLogin);
          item.setRememberPassword(rememberPassword);
          item.setSelected(true);
          dao.updateAccount(accountName, password, autoLogin, rememberPassword);
        }
      }
      
      if (!dao.hasAccount(accountName)) {
        AccountItem item = new AccountItem();
        item.setAccountName(accountName);
        item.setPassword(password);
        item.setAutoLogin(autoLogin);
        item.setRememberPassword(rememberPassword);
        item.setSelected(true);
        accounts.add(item);
        dao.insertAccount(accountName, password, autoLogin, rememberPassword);
      }
    } else {
      AccountItem item = new AccountItem();
      item.setAccountName(accountName);
      item.setPassword(password);
      item.setAutoLogin(autoLogin);
      item.setRememberPassword(rememberPassword);
      item.setSelected(true);
      accounts.add(item);
      dao.insertAccount(accountName, password, autoLogin, rememberPassword);
    }
  }

  public static void removeAccount(AccountItem account, String accountName) {
    // indexOf uses equals, which AccountItem does not override, so only the same object is found.
    // For any other item neither the list nor the database changes.
    int index = accounts.indexOf(account);
    if (index != -1) {
      accounts.remove(index);
      dao.deleteAccount(accountName);
    }
  }
  
  public static void clearAccounts() {
    accounts.clear();
  }
}
