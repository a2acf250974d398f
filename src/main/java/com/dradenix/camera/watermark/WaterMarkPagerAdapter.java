/*
 * Pager adapter that pairs each position with a prebuilt layout and its WaterMarkView. The page
 * count comes from waterMarks, so layouts needs at least as many entries.
 */
package com.dradenix.camera.watermark;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public final class WaterMarkPagerAdapter extends PagerAdapter {
	private List layouts;
	private List waterMarks;

	public WaterMarkPagerAdapter(List layouts,
			List waterMarks) {
		this.layouts = layouts;
		this.waterMarks = waterMarks;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return this.waterMarks.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
		// which runs initBounds and onLoad again.
		return POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// Bounds are set before onLoad, and the layout is added only after both. The returned
		// layout is the key that isViewFromObject compares.
		LinearLayout layout = (LinearLayout) this.layouts.get(position);
		((WaterMarkView) this.waterMarks.get(position)).initBounds();
		((WaterMarkView) this.waterMarks.get(position)).onLoad();
		container.addView(layout);
		return layout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
