/*
 * Mutable record holding a numeric value and three descriptive text fields, all public and
 * unchecked.
 */
package com.dradenix.camera.model;

public final class PmInfo {
    public String description;
    public int value;
    public String content;
    public String aqiGrade;
}
