package cn.obdano.mzgame;

/**
 * 聊天项数据类
 * 用于存储和管理聊天列表项的数据
 * 
 * @package cn.obdano.mzgame
 */
class ChatItemData {
	/**
	 * A plain holder with no validation. Ints stay 0 and strings stay null until their setters
	 * run.
	 */
	private int chatId;           // 帖子ID
	private String nickname;      // 用户昵称
	private String account;       // 用户账号
	private String time;          // 发送时间
	/**
	 * Packed with red lowest and blue highest. ChatListAdapter decodes it that way, not as Android
	 * ARGB.
	 */
	private int color;            // 消息颜色值
	private String chatContent;   // 聊天内容
	/**
	 * Both counts are kept as strings and shown by the adapter unchanged, so any text passed in is
	 * displayed.
	 */
	private String digNumber;     // 踩数量
	private String fightNumber;   // 战数量
	/**
	 * Passed to loadCachedAvatar and as the "path" extra to ChatHeadDetailActivity. It may be
	 * null.
	 */
	private String headImagePath; // 头像图片路径
	final ChatActivity chatActivity; // 聊天页面实例

	/**
	 * 构造函数
	 * @param chatActivity 聊天页面实例
	 */
	ChatItemData(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
	
	/**
	 * 获取帖子ID
	 * @return 帖子ID
	 */
	public final int getChatId() {
		return this.chatId;
	}
	
	/**
	 * 设置帖子ID
	 * @param chatId 帖子ID
	 */
	public final void setChatId(int chatId) {
		this.chatId = chatId;
	}
	
	/**
	 * 设置踩数量
	 * @param digNumber 踩数量字符串
	 */
	public final void setDigNumber(String digNumber) {
		this.digNumber = digNumber;
	}
	
	/**
	 * 获取踩数量
	 * @return 踩数量字符串
	 */
	public final String getDigNumber() {
		return this.digNumber;
	}
	
	/**
	 * 设置颜色值
	 * @param color 颜色值
	 */
	public final void setColor(int color) {
		this.color = color;
	}
	
	/**
	 * 设置战数量
	 * @param fightNumber 战数量字符串
	 */
	public final void setFightNumber(String fightNumber) {
		this.fightNumber = fightNumber;
	}
	
	/**
	 * 获取战数量
	 * @return 战数量字符串
	 */
	public final String getFightNumber() {
		return this.fightNumber;
	}
	
	/**
	 * 设置用户昵称
	 * @param nickname 用户昵称
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	/**
	 * 获取用户昵称
	 * @return 用户昵称
	 */
	public final String getNickname() {
		return this.nickname;
	}
	
	/**
	 * 设置聊天内容
	 * @param chatContent 聊天内容
	 */
	public final void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}
	
	/**
	 * 获取聊天内容
	 * @return 聊天内容
	 */
	public final String getChatContent() {
		return this.chatContent;
	}
	
	/**
	 * 设置发送时间
	 * @param time 发送时间
	 */
	public final void setTime(String time) {
		this.time = time;
	}
	
	/**
	 * 获取发送时间
	 * @return 发送时间
	 */
	public final String getTime() {
		return this.time;
	}
	
	/**
	 * 设置用户账号
	 * @param account 用户账号
	 */
	public final void setAccount(String account) {
		this.account = account;
	}
	
	/**
	 * 获取用户账号
	 * @return 用户账号
	 */
	public final String getAccount() {
		return this.account;
	}
	
	/**
	 * 获取颜色
	 * @return 颜色值
	 */
	public final int getColor() {
		return this.color;
	}
	
	/**
	 * 获取头像路径
	 * @return 头像路径
	 */
	public final String getHeadImagePath() {
		return this.headImagePath;
	}
	
	/**
	 * 设置头像路径
	 * @param headImagePath 头像路径
	 */
	public final void setHeadImagePath(String headImagePath) {
		this.headImagePath = headImagePath;
	}
}
