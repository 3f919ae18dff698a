/*
 * Holds one view resource id, assigned once in the static initialiser.
 */
package app.resource;

public final class ResourceIds {

	public static final int viewId;

	static {
		viewId = 2131364070;
	}

}
