/*
 * Holds one integer resource id as a named constant.
 */
package resourceids;

public final class MiscIds {
  public static final int firstMisc = 2131755008;
}
