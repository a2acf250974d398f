/*
 * Which of four nearby solar terms a day falls closest to, relative to its month's pair.
 */
package com.dradenix.camera.watermark;

public enum SolarTermPosition
{
  lastMonthSecondSolarTerm, currentMonthFirstSolarTerm, currentMonthSecondSolarTerm, nextMonthFirstSolarTerm;

  private SolarTermPosition()
  {
  }
}
