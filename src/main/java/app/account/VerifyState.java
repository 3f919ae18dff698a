/*
 * Enumerates four verification states: none, approval, code and undefined.
 */
package app.account;

public enum VerifyState {

	NONE,

	APPROVAL,

	CODE,

	UNDEFINED;

}
