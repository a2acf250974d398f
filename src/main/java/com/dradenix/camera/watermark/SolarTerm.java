/*
 * Names for the 24 solar terms, listed after a NULL value; SolarTermView uses NULL only as the
 * starting value of a local.
 */
package com.dradenix.camera.watermark;

public enum SolarTerm
{
  NULL, TheBeginningOfSpring, RainWater, TheWakingOfInsects, TheSpringEquinox, PureBrightness, GrainRain, TheBeginningOfSummer, GrainFull, GrainInEar, TheSummerSolstice, SlightHeat, GreatHeat, TheBeginningOfAutumn, TheLimitOfHeat, WhiteDew, TheAutumnalEquinox, ColdDew, FrostDescent, TheBeginningOfWinter, SlightSnow, GreatSnow, TheWinterSolstice, SlightCold, GreatCold;

  private SolarTerm()
  {
  }
}
