/*
 * Holds the game's device settings in static state: volume, brightness, vibration and a
 * power-saving mode, each saved in its own SharedPreferences file. init must run first, because
 * every other method uses the stored context or the system services it fetches. When the
 * power-saving flag is on, the volume and brightness getters return fixed low values instead of
 * the saved ones.
 */
package cn.obdano.mzgame;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.WindowManager;

import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;

/**
 * 系统设置类
 */
public final class SystemSettings {
	/**
	 * Set only by init, and null until then.
	 */
	private static Context context;
	private static Vibrator vibrator;
	private static AudioManager audioManager;
	
	/**
	 * 震动开关
	 */
	private static boolean vibrateEnabled;
	
	/**
	 * 将屏幕亮度转为为float类型
	 */
	private static final float convertFactor = 0.003921569F;
	
	/**
	 * 初始化系统设置类
	 */	
	public static void init(Context context) {
		SystemSettings.context = context;
		audioManager = (AudioManager)SystemSettings.context.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator)SystemSettings.context.getSystemService(Context.VIBRATOR_SERVICE);
		// The saved switch is loaded once here; later changes go through setVibrateEnabled.
		vibrateEnabled = isVibrateEnabled();	
		
		// 关闭自动亮度调节
		ContentResolver resolver = SystemSettings.context.getContentResolver();
		// The device-wide mode is set to manual when it is automatic. This changes a system
		// setting, not just this app's window.
		if(isAutoBrightnessMode(resolver)) {
			Settings.System.putInt(
					resolver, 
					Settings.System.SCREEN_BRIGHTNESS_MODE, 
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		}
		
		// 设置声音为保存的音量
		setVolume(getVolume());
	}
	
	/**
	 * 判断是否当前是自动调节屏幕亮度模式
	 * @return true为自动调节模式
	 */
	private static boolean isAutoBrightnessMode(ContentResolver resolver) {
		boolean result = false;		
		
		// Below SDK level 8 the mode is not read and false is returned, so init leaves the system
		// setting alone.
		if(FileUtils.getSdkVersion() > 7) {
			try {
				// Value 1 is the automatic mode; any other value, or a missing setting, gives
				// false.
				result = (Settings.System.getInt(resolver, "screen_brightness_mode") == 1 ? true : false); 
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				ErrorLogger.log(e);
			}
		}
		
		return result;
	}
	
	/**
	 * 获得最大音量
	 */
	public static int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * 获得音量
	 */
	public static int getVolume() {
		// Power-saving mode forces 0; otherwise the saved volume is used, defaulting to 7 when
		// nothing has been saved.
		return isElectricityMode() ? 0 : 
			context.getSharedPreferences("volume", Context.MODE_PRIVATE).getInt("volume", 7);
	}
	
	/**
	 * 设置音量
	 */
	public static void setVolume(int volume) {
		// Acts on the music stream, the same stream getMaxVolume measures; FLAG_PLAY_SOUND plays a
		// feedback sound on the change.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
	}
	
	/**
	 * 设置屏幕亮度
	 */
	public static void setScreenBrightness(int value, Activity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Only this activity's window changes and nothing is saved; saving is done by
		// saveBrightness. For example, 128 gives about 0.50.
		params.screenBrightness = value * SystemSettings.convertFactor;
		activity.getWindow().setAttributes(params);
	}
	
	/**
	 * 保存音量
	 */
	public static void saveVolume(int volume) {
		// commit writes synchronously on the calling thread. The saved value reaches the stream
		// only when setVolume is called.
		context.getSharedPreferences("volume", Context.MODE_PRIVATE).edit()
				.putInt("volume", volume).commit();
	}
	
	/**
	 * 保存亮度
	 */
	public static void saveBrightness(int brightness) {
		context.getSharedPreferences("brightness", Context.MODE_PRIVATE).edit()
		.putInt("brightness", brightness).commit();
	}
	
	/**
	 * 保存震动开关状态，ture为开，false为关
	 * @param isChecked true为开启振动，false为禁用振动
	 */
	public static void saveVibrate(boolean isChecked) {
		context.getSharedPreferences("vibrated", Context.MODE_PRIVATE).edit()
		.putBoolean("vibrateCheck", isChecked).commit();
	}
	
	/**
	 * 保存电力模式开关设置
	 */
	public static void saveElectricity(boolean isChecked) {
		context.getSharedPreferences("electricity", Context.MODE_PRIVATE).edit()
		.putBoolean("electricityCheck", isChecked).commit();
	}
	
	/**
	 * 获得震动开关状态
	 * @return true为开启，false为禁用
	 */
	public static boolean isVibrateEnabled() {
		return context.getSharedPreferences("vibrated",Context.MODE_PRIVATE)
				.getBoolean("vibrateCheck", false);
	}
	
	/**
	 * 获得屏幕亮度
	 */
	public static int getBrightness() {
		// Power-saving mode forces 30; otherwise the saved value is used, defaulting to 255, which
		// is full brightness once scaled by convertFactor.
		return isElectricityMode() ? 30 : 
			context.getSharedPreferences("brightness", Context.MODE_PRIVATE).getInt("brightness", 255);
	}
	
	/**
	 * 判断电力模式
	 * @return true为开启，false为禁用
	 */
	public static boolean isElectricityMode() {
		return context.getSharedPreferences("electricity", Context.MODE_PRIVATE)
				.getBoolean("electricityCheck", false);
	}
	
	/**
	 * 设置震动开关状态，true为启用，false为禁用
	 */
	public static void setVibrateEnabled(boolean vibrateEnabled) {
		SystemSettings.vibrateEnabled = vibrateEnabled;
	}
	
	/**
	 * 震动手机
	 */
	public static void vibrate() {
		if(vibrateEnabled) {
			// Vibrates for 1000 ms, and only when the in-memory switch is on.
			vibrator.vibrate(1000);
		}
	}
}
