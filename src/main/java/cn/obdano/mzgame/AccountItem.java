/*
 * Holds one saved login account and its three flags, filled either through the setters or from a
 * database row by loadFromCursor.
 */
package cn.obdano.mzgame;

import android.database.Cursor;

/**
 * 帐号实体，对应登录过的用户帐号
 */
public final class AccountItem {
  private String accountName;
  private String password;
  private boolean autoLogin;
  private boolean rememberPassword;
  private boolean selected;
  
  public String getAccountName()
  {
    return this.accountName;
  }
  
  /**
   * The cursor must already sit on a row. Columns 1, 2, 4, 5 and 6 give the name, the password and
   * the auto-login, remember-password and selected flags; columns 0 and 3 are not read.
   */
  public void loadFromCursor(Cursor c) {
    String account = c.getString(1);
    String password = c.getString(2);
    long autoLoginNumber = c.getLong(4);
    long remPwdNumber = c.getLong(5);
    long isSelectedNumber = c.getLong(6);
    this.accountName = account;
    this.password = password;
    // A flag is true only when its column holds exactly 1, so 0, 2 or -1 all give false.
    if (autoLoginNumber == 1L) {
      this.autoLogin = true;
    }
    else {
      this.autoLogin = false; 
    }
    if (remPwdNumber == 1L) {
      this.rememberPassword = true;
    }
    else {
      this.rememberPassword = false; 
    }
    if (isSelectedNumber == 1L) {
      this.selected = true;
    }
    else {
      this.selected = false; 
    }
  }
  
  public void setAccountName(String accountName)
  {
    this.accountName = accountName;
  }
  
  public void setAutoLogin(boolean autoLogin)
  {
    this.autoLogin = autoLogin;
  }
  
  public String getPassword()
  {
    return this.password;
  }
  
  public void setPassword(String password)
  {
    this.password = password;
  }
  
  public void setRememberPassword(boolean rememberPassword)
  {
    this.rememberPassword = rememberPassword;
  }
  
  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }
  
  public boolean isAutoLogin()
  {
    return this.autoLogin;
  }
  
  public boolean isRememberPassword()
  {
    return this.rememberPassword;
  }
  
  public boolean isSelected()
  {
    return this.selected;
  }
}
