package app.account;

/**
 * Two-state membership flag: either joined or not joined.
 */
public enum JoinStatus {

	/**
	 * 参加中
	 */
	JOINED,

	/**
	 * 未参加
	 */
	NOT_JOINED;

}
