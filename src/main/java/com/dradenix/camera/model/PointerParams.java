/*
 * Holds a single public capacity value that starts at 44.
 */
package com.dradenix.camera.model;

import java.util.ArrayList;

public final class PointerParams {
	public int capacity = 44;

	public PointerParams() {
		new ArrayList<>();
	}
}
