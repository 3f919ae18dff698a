/*
 * Holds the integer resource ids of four drawables as named constants.
 */
package resourceids;

public final class DrawableIds {
  public static final int firstDrawable = 2130837533;

  public static final int secondDrawable = 2130837534;

  public static final int thirdDrawable = 2130837535;

  public static final int fourthDrawable = 2130837536;
}
