/*
 * Declares a class for attribute resource identifiers that holds no constants.
 */
package com.dradenix.camera;

public final class R$attr {
}
