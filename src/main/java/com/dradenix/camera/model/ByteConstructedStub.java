/*
 * Holds no state; the byte constructor ignores its argument entirely.
 */
package com.dradenix.camera.model;

public final class ByteConstructedStub {
	public ByteConstructedStub() {
	}

	public ByteConstructedStub(byte b) {
		this();
	}
}
