/*
 * Holds the integer resource ids of three layouts as constants.
 */
package resourceids;

public final class LayoutIds {
  public static final int firstLayout = 2131427330;

  public static final int secondLayout = 2131427362;

  public static final int thirdLayout = 2131427377;
}
