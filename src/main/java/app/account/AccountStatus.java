/*
 * Lists the states an account can be in: alive, deleted or suspended.
 */
package app.account;

public enum AccountStatus {

	/**
	 * 生存
	 */
	ALIVE,

	DELETED,

	SUSPENDED;

}
