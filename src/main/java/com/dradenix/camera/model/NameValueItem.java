/*
 * Mutable holder pairing a name with a value; both start null and the accessors read or write them
 * directly.
 */
package com.dradenix.camera.model;

/*
* 名称属性值类
*/
public final class NameValueItem {
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String name;
	private String value;
}
