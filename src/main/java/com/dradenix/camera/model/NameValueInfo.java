/*
 * Plain mutable pair of a name string and a value string, both null until the setters assign them.
 */
package com.dradenix.camera.model;

public final class NameValueInfo {
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	private String name;
	private String value;
}
