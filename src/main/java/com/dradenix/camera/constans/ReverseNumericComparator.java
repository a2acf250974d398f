package com.dradenix.camera.constans;

import java.util.Comparator;

// Sorts numeric date strings in descending order.
final class ReverseNumericComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		int i1 = Integer.parseInt((String) o1);
		int i2 = Integer.parseInt((String) o2);
		return i2 - i1;
	}

}
