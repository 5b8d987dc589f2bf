/*
 * Plays the game's sound effects, looping background music and downloaded voice clips through one
 * shared MediaPlayerPool. init must run first, because it creates the pool that every player
 * method uses and the four-thread executor used for downloads. Each effect method picks a raw
 * resource URI, often by gender and a coin flip, and passes it to playResource. playResource takes
 * or creates a holder, prepares its player and leaves starting and returning the holder to the
 * listeners. playDownloadable plays a cached .amr or .ilbc file directly, or downloads it first
 * and plays it when PlaybackHandler gets the success message; ilbc files are decoded in place to
 * WAV before playing.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.net.HttpRequest;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SoundManager
{
	/**
	 * Shared with the completion listeners, which return holders here; stays null until init runs.
	 */
	static MediaPlayerPool playerPool;
	/**
	 * Set true when an ilbc clip starts preparing; this class sets it back to false only in the
	 * catch blocks of that path.
	 */
	public static boolean ilbcBusy = false;
	/**
	 * Runs DownloadTask jobs on four threads, queuing the rest; created by init.
	 */
	private static ExecutorService executor;
	
	public SoundManager()
	{
	}

	/**
	 * Calling this again replaces the pool and executor without releasing the old players.
	 */
	public static void init()
	{
		playerPool = new MediaPlayerPool();
		//---create a thread pool for file downloads---
		executor = Executors.newFixedThreadPool(4);
	}

	public static void playAddScore(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/add_score";
		Uri uri = Uri.parse(stringUrl);

		// The URI is what gets loaded; the resource id only becomes the holder's position tag.
		playResource(context, uri, R.raw.add_score);
	}

	public static void playGame21(Context context, int gender)
	{
		// Gender 0 and 1 both select the boy clip; any other value selects the girl clip.
		if (gender == 0 || gender == 1) //男生
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/game21_boy";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.game21_boy);
		}
		else //女生
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/game21_girl";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.game21_girl);
		}
	}

	/*
	 * play 占卜下注
	 */
	public static void playInsure(Context context, int gender)
	{
		Random rand = new Random();
		// nextInt(2) gives 0 or 1 with equal odds, which chooses between two recorded variants of
		// the same line.
		int randNum = rand.nextInt(2);
		if (gender == 0 || gender == 1) //男生
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/insure_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.insure_boy);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/insure1_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.insure1_boy);
			}
		}
		else //女生或者未设置
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/insure_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.insure_girl);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/insure1_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.insure1_girl);
			}
		}
	}

	/*
	 * play 获取牌
	 */
	public static void playGetCard(Context context, int gender)
	{
		Random rand = new Random();
		// Same gender split and two-way random choice as playInsure, with a new Random made on
		// each call.
		int randNum = rand.nextInt(2);
		if (gender == 0 || gender == 1) //男生
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/get_card_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.get_card_boy);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/get_card1_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.get_card1_boy);
			}
		}
		else //女生或者未设置
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/get_card_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.get_card_girl);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/get_card1_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.get_card1_girl);
			}
		}
	}

	/*
	 * play button to be pressed
	 */
	public static void playButton(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/button";
		Uri uri = Uri.parse(stringUrl);

		playResource(context, uri, R.raw.button);
	}

	/*
	 * play 停牌
	 */
	public static void playStopCard(Context context, int gender)
	{
		Random rand = new Random();
		int randNum = rand.nextInt(2);
		if (gender == 0 || gender == 1) //男生
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/stop_card_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.stop_card_boy);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/stop_card1_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.stop_card1_boy);
			}
		}
		else //女生或者未设置
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/stop_card_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.stop_card_girl);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/stop_card1_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.stop_card1_girl);
			}
		}
	}

	/*
	 * play 爆炸音效
	 */
	public static void playBurst(Context context, int gender)
	{
		if (gender == 0 || gender == 1) //男生
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/burst_boy";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.burst_boy);
		}
		else //女生
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/burst_girl";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.burst_girl);
		}
	}

	/**
	 * Playback is started by this prepared listener; none of the play methods here calls start()
	 * directly.
	 */
	private static void attachStartOnPrepared(MediaPlayerHolder player)
	{
		player.getPlayer().setOnPreparedListener(new StartOnPreparedListener());
	}

	/**
	 * Used for effects: when the clip ends, the holder goes back to the idle list with its player
	 * kept for reuse.
	 */
	private static void attachReleaseOnComplete(MediaPlayerHolder player)
	{
		player.getPlayer().setOnCompletionListener(
				new ReleaseOnCompletionListener(player));
	}

	/**
	 * Replaces any earlier completion listener on a reused player, so a recycled holder no longer
	 * returns itself silently.
	 */
	private static void attachCallbackOnComplete(MediaPlayerHolder player, 
			PlaybackCallback callback)
	{
		player.getPlayer().setOnCompletionListener(new CallbackOnCompletionListener(
				player, callback));
	}

	/*
	 * play 报警声音效果
	 */
	public static void playRing(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/ring";
		Uri uri = Uri.parse(stringUrl);

		playResource(context, uri, R.raw.ring);
	}

	/*
	 * play 输了提示声音
	 */
	public static void playLost(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/lost";
		Uri uri = Uri.parse(stringUrl);

		playResource(context, uri, R.raw.lost);
	}

	/*
	 * play 赢了提示声音
	 */
	public static void playWin(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/win";
		Uri uri = Uri.parse(stringUrl);

		playResource(context, uri, R.raw.win);
	}

	/*
	 * play 开始提示声音
	 */
	public static void playStart(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/start";
		Uri uri = Uri.parse(stringUrl);

		playResource(context, uri, R.raw.start);
	}

	/*
	 * play 发牌声音
	 */
	public static void playSendCard(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/send_card";
		Uri uri = Uri.parse(stringUrl);

		playResource(context, uri, R.raw.send_card);
	}

	/*
	 * play 翻倍音效
	 */
	public static void playDouble(Context context, int gender)
	{
		Random rand = new Random();
		int randNum = rand.nextInt(2);
		if (gender == 0 || gender == 1) //男生
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/double_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.double_boy);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/double1_boy";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.double1_boy);
			}
		}
		else //女生
		{
			if (randNum == 0)
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/double_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.double_girl);
			}
			else
			{
				String stringUrl = "android.resource://cn.obdano.mzgame/raw/double1_girl";
				Uri uri = Uri.parse(stringUrl);

				playResource(context, uri, R.raw.double1_girl);
			}
		}
	}

	/*
	 * play bj音效
	 */
	public static void playBjClip(Context context, int gender)
	{
		if (gender == 0 || gender == 1) //男
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/bj_boy";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.bj_boy);
		}
		else //女
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/bj_girl";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.bj_girl);
		}
	}

	/*
	 * play 五龙音效
	 */
	public static void playWuLong(Context context, int gender)
	{
		if (gender == 0 || gender == 1) //男生
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/wu_long_boy";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.wu_long_boy);
		}
		else //女生
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/wu_long_girl";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.wu_long_girl);
		}
	}

	/*
	 * play 数钱音效
	 */
	public static void playCountScore(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/count_score2";
		Uri uri = Uri.parse(stringUrl);

		// Skips the effect while an active holder carries the position value findBackgroundPlayer
		// looks for.
		MediaPlayerHolder player = playerPool.findBackgroundPlayer();
		if (player == null)
			playResource(context, uri, R.raw.count_score2);
	}

	/*
	 * play 背景音乐（循环播放）
	 */
	public static void playBackground(Context context)
	{
		String stringUrl = "android.resource://cn.obdano.mzgame/raw/bg";
		Uri uri = Uri.parse(stringUrl);

		// Same acquire-or-create steps as playResource, but the player is set to loop.
		MediaPlayerHolder player = playerPool.acquire();
		try
		{
			if (player == null)
			{
				player = new MediaPlayerHolder();
				player.setPlayer(new MediaPlayer());
				playerPool.track(player);
			}
			// Tags the holder with a fixed position value instead of a resource id.
			player.setPosition(2131034113L);
			MediaPlayer mp = player.getPlayer();
			if (mp == null)
			{
				mp = new MediaPlayer();
				player.setPlayer(mp);
			}
			mp.reset();
			mp.setDataSource(context, uri);
			mp.prepare();
			attachStartOnPrepared(player);
			attachReleaseOnComplete(player);
			mp.setLooping(true);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			ErrorLogger.log(e);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
			ErrorLogger.log(e);
		}
		catch (IllegalStateException e)
		{
			Log.d("状态错误", "ERROR");
			ErrorLogger.log(e);
		}
		catch (IOException e)
		{
			Log.d("状态错误1", e.getMessage());
			ErrorLogger.log(e);
		}
	}

	/*
	 * 播放颜色音效
	 */
	public static void playColor(Context context, int colorNum)
	{
		// Maps colorNum 0 to 7 onto color_1 to color_8, one higher than the number; any other
		// value plays nothing.
		switch (colorNum)
		{
		case 0:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_1";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_1);
			break;
		}
		case 1:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_2";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_2);
			break;
		}
		case 2:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_3";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_3);
			break;
		}
		case 3:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_4";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_4);
			break;
		}
		case 4:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_5";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_5);
			break;
		}
		case 5:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_6";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_6);
			break;
		}
		case 6:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_7";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_7);
			break;
		}
		case 7:
		{
			String stringUrl = "android.resource://cn.obdano.mzgame/raw/color_8";
			Uri uri = Uri.parse(stringUrl);

			playResource(context, uri, R.raw.color_8);
			break;
		}

		}
	}

	/*
	 * 播放本地音视频文件
	 */
	private static void playResource(Context context, Uri uri, int resId)
	{
		// When no idle holder is left, a new one is built and tracked as active, so a burst of
		// effects grows the pool instead of being dropped.
		MediaPlayerHolder player = playerPool.acquire();
		try
		{
			if (player == null)
			{
				player = new MediaPlayerHolder();
				player.setPlayer(new MediaPlayer());
				playerPool.track(player);
			}
			// The resource id becomes the position tag that findBackgroundPlayer compares.
			player.setPosition(resId);
			MediaPlayer mp = player.getPlayer();
			// A holder without a player gets one here before first use.
			if (mp == null)
			{
				mp = new MediaPlayer();
				player.setPlayer(mp);
			}
			// reset returns a reused player to its idle state so setDataSource is accepted;
			// prepare then loads the clip synchronously on the calling thread.
			mp.reset();
			mp.setDataSource(context, uri);
			mp.prepare();
			attachStartOnPrepared(player);
			attachReleaseOnComplete(player);
		}
		catch (IllegalArgumentException e)
		{
			// Each failure is logged and the method returns without playing; no exception reaches
			// the caller.
			e.printStackTrace();
			ErrorLogger.log(e);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
			ErrorLogger.log(e);
		}
		catch (IllegalStateException e)
		{
			Log.d("状态错误", "ERROR");
			ErrorLogger.log(e);
		}
		catch (IOException e)
		{
			Log.d("状态错误1", e.getMessage());
			ErrorLogger.log(e);
		}
	}

	/*
	 * 播放已下载的音视频文件
	 */
	static void playCachedFile(String fileName, long id, 
			PlaybackCallback callback, String extension)
	{
		// The extension selects the branch, and values other than amr and ilbc do nothing; a null
		// extension throws.
		if (extension.equals("amr"))
		{
			// Releases every active player first, so a voice clip cuts off any effect or
			// background music still playing.
			playerPool.recycleActive();
			MediaPlayerHolder player = playerPool.acquire();
			try
			{
				if (player == null)
				{
					player = new MediaPlayerHolder();
					player.setPlayer(new MediaPlayer());
					playerPool.track(player);
				}
				// The id parsed from the url becomes the position tag.
				player.setPosition(id);
				MediaPlayer mp = player.getPlayer();
				if (mp == null)
				{
					mp = new MediaPlayer();
					player.setPlayer(mp);
				}
				mp.reset();
				mp.setDataSource(fileName);
				mp.prepare();
				attachStartOnPrepared(player);
				// On completion the holder returns to the pool and callback.onFinished runs; if a
				// failure is caught below, the callback is never called.
				attachCallbackOnComplete(player, callback);
			}
			catch (IllegalArgumentException e)
			{
				ErrorLogger.log(e);
			}
			catch (SecurityException e)
			{
				ErrorLogger.log(e);
			}
			catch (IllegalStateException e)
			{
				Log.d("状态错误", "ERROR");
				ErrorLogger.log(e);
			}
			catch (IOException e)
			{
				Log.d("状态错误1", e.getMessage());
				ErrorLogger.log(e);
			}
		}
		else if (extension.equals("ilbc"))
		{
			playerPool.recycleActive();
			ilbcBusy = true;
			MediaPlayerHolder player = playerPool.acquire();
			try
			{
				if (player == null)
				{
					player = new MediaPlayerHolder();
					player.setPlayer(new MediaPlayer());
					playerPool.track(player);
				}
				player.setPosition(id);
				MediaPlayer mp = player.getPlayer();
				if (mp == null)
				{
					mp = new MediaPlayer();
					player.setPlayer(mp);
				}
				// Any failure in this inner block, including a missing iLBC marker, is swallowed,
				// and the file at fileName is then played as it is.
				try
				{
					String path = fileName;
					File file = new File(path);

					// fileSize is read before anything else and sizes both buffers; it includes
					// the marker bytes.
					long fileSize = file.length();
					Log.i("fileSize", String.valueOf(fileSize));
					DataInputStream dis = new DataInputStream(
							new BufferedInputStream(new FileInputStream(file)));
					String headerStr = "#!iLBC30\n";
					// The marker buffer matches the marker's byte length, 9 bytes for this ASCII
					// text.
					byte[] header = new byte[headerStr.getBytes().length];
					// 已转换成 WAV 的缓存文件不再解码，直接播放
					if (dis.read(header) != header.length || !headerStr.equals(new String(header)))
					{
						dis.close();
						throw new IOException("not an iLBC file");
					}
					//создаем файл
					file.delete();
					// The download is replaced in place: the stream opened above still reads the
					// old bytes after the delete, and the WAV output is appended to the new empty
					// file of the same name.
					file.createNewFile();
					FileOutputStream fout1 = new FileOutputStream(file, true);
					byte[] cData = new byte[(int) fileSize];
					// Result leaves room for decoded output up to 20 times the input size.
					byte[] Result = new byte[(int) fileSize * 20];
					// One read fills cData from just after the marker; ch is the count actually
					// read and can be less than fileSize.
					int ch = dis.read(cData, 0, (int) (fileSize));
					Log.d("ch", String.valueOf(ch));
					if (ch != -1)
					{
						// 解码为 PCM 后写入 44 字节的 WAV 头
						int length = Codec.getInstance().decode(cData, 0, ch,
								Result, 0);
						// realSize is the data length plus 36, which is the 44-byte header plus
						// the data minus 8; for 16000 decoded bytes it is 16036.
						long realSize = length + 36;
						// Both size fields are written low byte first by shifting 0, 8, 16 and 24
						// bits, so 16036 becomes 0xa4, 0x3e, 0x00, 0x00; the other bytes are
						// fixed.
						byte[] headBuffer = { 0x52, 0x49, 0x46, 0x46,
								(byte) (realSize & 0xff), 
								(byte) ((realSize >> 8) & 0xff),
								(byte) ((realSize >> 16) & 0xff), 
								(byte) ((realSize >> 24) & 0xff), 0x57,
								0x41, 0x56, 0x45, 0x66, 0x6d, 0x74, 0x20, 0x10,
								0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, (byte) 0xa0,
								0x0f, 0x00, 0x00, 0x40, 0x1f, 0x00, 0x00, 0x02,
								0x00, 0x10, 0x00, 0x64, 0x61, 0x74, 0x61,
								(byte) (length & 0xff),
								(byte) ((length >> 8) & 0xff),
								(byte) ((length >> 16) & 0xff),
								(byte) ((length >> 24) & 0xff) };
						// Header first, then exactly length decoded bytes; if the read found end
						// of stream, nothing is written and the new file stays empty.
						fout1.write(headBuffer, 0, 44);
						fout1.write(Result, 0, length);
					}
					dis.close();
					fout1.close();
				}
				catch (Exception e)
				{
				}
				fileName.replace("/", File.separator);
				// Whether or not decoding succeeded, the player opens whatever is now at fileName.
				mp.reset();
				mp.setDataSource(fileName);
				mp.prepare();
				attachStartOnPrepared(player);
				attachCallbackOnComplete(player, callback);
			}
			catch (IllegalArgumentException e)
			{
				// Each failure is logged and clears ilbcBusy; the callback is not called.
				ErrorLogger.log(e);
				ilbcBusy = false;
			}
			catch (SecurityException e)
			{
				ErrorLogger.log(e);
				ilbcBusy = false;
			}
			catch (IllegalStateException e)
			{
				Log.d("状态错误", "ERROR");
				ErrorLogger.log(e);
				ilbcBusy = false;
			}
			catch (IOException e)
			{
				Log.d("状态错误1", e.getMessage());
				ErrorLogger.log(e);
				ilbcBusy = false;
			}
		}
	}

	/*
	 * 播放网络音频文件，本地没有缓存时先下载
	 */
	public static void playDownloadable(String url, PlaybackCallback callback)
	{
		//---get the id from the file url---
		long id = 0;
		String eventId = null;
		String eventId1=null;
		String e=null;
		// The id joins the digits around the last underscore of the file name: for .../12_34.amr,
		// e becomes 12_34 and id is 1234. Non-digit parts make Long.valueOf throw to the caller,
		// and a name without a dot or underscore leaves id at 0.
		int dot = url.lastIndexOf("/");
		if (dot != -1)
		{
			e=url.substring(dot+1);
			dot=e.lastIndexOf(".");
			if(dot != -1){
				e=e.substring(0,dot);
				int k=e.lastIndexOf("_");
				if(k != -1){
					eventId=e.substring(0,k);
					eventId1=e.substring(k+1);
					id=(Long.valueOf(eventId+eventId1));
				}
			}
		}
		//---get the extension from the file url---
		eventId1 = null;
		// The extension is the text after the last dot of the last path segment, for example amr
		// for .../12_34.amr.
		int i = url.lastIndexOf("/");
		if (i != -1)
		{
			eventId = url.substring(i + 1);
			int j = eventId.lastIndexOf(".");
			if (j != -1)
			{
				eventId1 = eventId.substring(j + 1);
			}
		}

		String fileName = cn.obdano.mzgame.common.FileUtils.toFileName(url);
		String fileName1 = null;
		// The url must end in .amr or .ilbc. Without a dot, eventId1 is null and equals throws;
		// with another extension, fileName1 stays null and new File throws.
		if (eventId1.equals("amr"))
		{
			fileName1 = AppConfig.cacheDir + fileName + ".amr";
		}
		else if (eventId1.equals("ilbc"))
		{
			fileName1 = AppConfig.cacheDir + fileName + ".ilbc";
		}
		File file = new File(fileName1);
		// A cached file plays at once on the calling thread. Otherwise PlaybackHandler binds to
		// the calling thread's Looper, so that thread must have one, and playback runs there after
		// the download sends message 1.
		if (file.exists())
		{
			playCachedFile(fileName1, id, callback, eventId1);

		}
		else
		{
			//---create the loader object---
			HttpRequest mp3Loader = new HttpRequest();
			//---set the url to download from---
			mp3Loader.setUrl(url);
			//---create a handler to handle when the file has finished downloading---//
			Handler handler = new PlaybackHandler(fileName1, id, callback, eventId1);
			//---start a thread to download the file---
			executor.submit(new DownloadTask(mp3Loader, fileName1, handler));

		}

	}

	/**
	 * Releases every player in the active list; those holders are dropped, not reused.
	 */
	public static void recycleUsed()
	{
		playerPool.recycleActive();
	}

	/**
	 * Afterwards both lists are empty, so later sounds build new holders and register them through
	 * track.
	 */
	public static void releaseAll()
	{
		playerPool.releaseAll();
	}
}
