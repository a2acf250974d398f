/*
 * Declares a final class that has no members and no behaviour.
 */
package com.dradenix.camera.model;

public final class EmptyMarker {}
