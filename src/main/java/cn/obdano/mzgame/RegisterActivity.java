package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.BaseActivity;

import java.util.regex.Pattern;

/**
 * Registration screen; the name and password checks below show their own hints, so callers only
 * need the returned flag.
 */
public class RegisterActivity extends BaseActivity {

	EditText userEdit ;
	EditText passwordEdit; 
	boolean registered; 

	// Shows a hint and returns true when the user name has characters other than letters, digits, '-' and '_'
	static boolean isInvalidUserName(RegisterActivity activity, String userName)
	{
		boolean invalid = false;
		for (int i = 0; i < userName.length(); i++)
		{
			char ch = userName.charAt(i);
			// Character.isLetter also accepts letters of other scripts, such as Chinese
			// characters. Only the first rejected character shows the hint, and an empty name
			// passes.
			if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z')
					&& ch != '_' && ch != '-' && !Character.isLetter(ch))
			{
				MsgBox.show(activity, "用户名只能输入英文字母大小写、数字、汉字、-、_ ！", false);
				invalid = true;
				break;
			}
		}
		return invalid;
	}

	// Shows a hint and returns true when the password contains Chinese characters or whitespace
	static boolean isInvalidPassword(RegisterActivity activity, String password)
	{
		boolean invalid = false;
		// Matches CJK ideographs (U+4E00–U+9FA5, U+F900–U+FA2D) or any whitespace anywhere; an
		// empty password passes.
		if (Pattern.compile("[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\s]").matcher(password).find())
		{
			MsgBox.show(activity, "密码只能输入英文字母大小写、数字、符号！", false);
			invalid = true;
		}
		return invalid;
	}

	/**
	 * Returns false for every message, so none is treated as handled here.
	 */
	@Override
	public final boolean handleMessage(Message msg)
	{
		return false;
	}
	
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or other result leaves registered unchanged.
    if (resultCode == RESULT_OK)
      registered = true;
  }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The feature request must come before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		Button registerButton = (Button)findViewById(R.id.register_btn);
		EditText confirmPasswordEdit = (EditText)findViewById(R.id.cPwdEdit);
		registerButton.setOnClickListener(new RegisterSubmitListener(this, confirmPasswordEdit));

		userEdit = (EditText)findViewById(R.id.userEdit);
		passwordEdit = (EditText)findViewById(R.id.passwordEdit);
		((ImageView)findViewById(R.id.back)).setOnClickListener(new RegisterBackListener(this));
		ActivityCollector.addActivity(this);
	}
}
