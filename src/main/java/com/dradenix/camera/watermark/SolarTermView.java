/*
 * Shows an image for the solar term nearest to today. Construction fills three tables of 24
 * entries, two per month from February through January: coefficients for years up to 2000,
 * coefficients from 2001, and fixed fallback days. onLoad computes this year's term days, takes
 * the current month's pair and asks locateTerm which nearby term today is closest to. It turns
 * that answer into a 1-based index, stores the index through Gl and shows the matching drawable.
 */
package com.dradenix.camera.watermark;

import android.graphics.BitmapFactory;
import android.text.format.Time;
import android.widget.ImageView;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.kn.R;

import java.util.ArrayList;

public final class SolarTermView extends ImageWaterMark {
	// term day constants, two per month starting with February: 20th century
	private ArrayList oldTermDays = new ArrayList();
	// the same constants for the 21st century
	private ArrayList newTermDays = new ArrayList();
	// fixed term days used when no table was computed
	private ArrayList defaultTermDays = new ArrayList();
	// term days computed for the current year
	private ArrayList termDays = new ArrayList();

	public SolarTermView(WaterMarkContext markContext,
			int layoutId, WaterMark waterMark) {
		super(markContext, layoutId, waterMark);
		initTermTables();
	}

	/**
	 * Classifies a day of the month against its month's two term days. Before the first term, the
	 * day counts as the previous month's second term if it is more than 7 days early. Between the
	 * terms the nearer one wins, and a tie goes to the first. On or after the second term, the day
	 * becomes next month's first term once it is more than 8 days past. With terms 4 and 19, day
	 * 27 gives the current second term and day 28 gives the next month's first. If firstTermDay is
	 * not below secondTermDay, the initial lastMonthSecondSolarTerm is returned.
	 */
	private static SolarTermPosition locateTerm(int day, int firstTermDay,
			int secondTermDay) {
		SolarTermPosition position = SolarTermPosition.lastMonthSecondSolarTerm;
		if (firstTermDay < secondTermDay) {
			if (day <= firstTermDay)
				if (firstTermDay - day > 7)
					position = SolarTermPosition.lastMonthSecondSolarTerm;
				else
					position = SolarTermPosition.currentMonthFirstSolarTerm;
			else if ((day > firstTermDay) && (day < secondTermDay))
				if (day - firstTermDay <= secondTermDay - day)
					position = SolarTermPosition.currentMonthFirstSolarTerm;
				else
					position = SolarTermPosition.currentMonthSecondSolarTerm;
			else if (day >= secondTermDay)
				if (day - secondTermDay > 8)
					position = SolarTermPosition.nextMonthFirstSolarTerm;
				else
					position = SolarTermPosition.currentMonthSecondSolarTerm;
		}
		return position;
	}

	/**
	 * Refills termDays with 24 day-of-month values for the given year, using the old table for
	 * 1901 to 2000 and the new one for 2001 to 2099. A year outside 1901 to 2099 leaves termDays
	 * as it was, which is empty on the first call.
	 */
	private void computeTermDays(int year) {
		SolarTerm term = SolarTerm.NULL;
		int yearInCentury = year % 100;
		if ((year % 4 == 0 && yearInCentury != 0 || year % 400 == 0)
				&& (term == SolarTerm.SlightCold
						|| term == SolarTerm.GreatCold
						|| term == SolarTerm.TheBeginningOfSpring
						|| term == SolarTerm.RainWater)) {
			yearInCentury--;
		}
		if ((year > 1900) && (year < 2100)) {
			// Clearing first keeps exactly 24 entries when onLoad runs more than once.
			if (this.termDays.size() > 0)
				this.termDays.clear();
			// day of month = (int) (C + Y * 0.2422) - Y / 4, Y being the year within the century
			if (year < 2001) {
				for (int k = 0; k < this.oldTermDays.size(); k++) {
					// Both steps truncate. For 2024 with coefficient 3.87: 3.87 + 24 * 0.2422 =
					// 9.6828, which truncates to 9, and 9 - 24 / 4 gives day 3. The next
					// coefficient, 18.73, gives 24 - 6 = 18.
					int day = (int) (((Double) this.oldTermDays.get(k))
							.doubleValue() + yearInCentury * 0.2422)
							- yearInCentury / 4;
					this.termDays.add(new Integer(day));
				}
			} else {
				for (int k = 0; k < this.newTermDays.size(); k++) {
					int day = (int) (((Double) this.newTermDays.get(k))
							.doubleValue() + yearInCentury * 0.2422)
							- yearInCentury / 4;
					this.termDays.add(new Integer(day));
				}
			}
		}
	}

	/**
	 * Every table uses the same layout: entries 2k and 2k+1 are the first and second term days of
	 * month k+2 for February to December, and entries 22 and 23 belong to January.
	 */
	private void initTermTables() {
		this.oldTermDays.add(new Double(4.6295));
		this.oldTermDays.add(new Double(19.4599));
		this.oldTermDays.add(new Double(6.3826));
		this.oldTermDays.add(new Double(21.4155));
		this.oldTermDays.add(new Double(5.59));
		this.oldTermDays.add(new Double(20.888));
		this.oldTermDays.add(new Double(6.318));
		this.oldTermDays.add(new Double(21.86));
		this.oldTermDays.add(new Double(6.5));
		this.oldTermDays.add(new Double(22.2));
		this.oldTermDays.add(new Double(7.928));
		this.oldTermDays.add(new Double(23.65));
		this.oldTermDays.add(new Double(8.35));
		this.oldTermDays.add(new Double(23.95));
		this.oldTermDays.add(new Double(8.44));
		this.oldTermDays.add(new Double(23.822));
		this.oldTermDays.add(new Double(9.098));
		this.oldTermDays.add(new Double(24.218));
		this.oldTermDays.add(new Double(8.218));
		this.oldTermDays.add(new Double(23.08));
		this.oldTermDays.add(new Double(7.9));
		this.oldTermDays.add(new Double(22.6));
		this.oldTermDays.add(new Double(6.11));
		this.oldTermDays.add(new Double(20.84));
		this.newTermDays.add(new Double(3.87));
		this.newTermDays.add(new Double(18.73));
		this.newTermDays.add(new Double(5.63));
		this.newTermDays.add(new Double(20.646));
		this.newTermDays.add(new Double(4.81));
		this.newTermDays.add(new Double(20.1));
		this.newTermDays.add(new Double(5.52));
		this.newTermDays.add(new Double(21.04));
		this.newTermDays.add(new Double(5.678));
		this.newTermDays.add(new Double(21.37));
		this.newTermDays.add(new Double(7.108));
		this.newTermDays.add(new Double(22.83));
		this.newTermDays.add(new Double(7.5));
		this.newTermDays.add(new Double(23.13));
		this.newTermDays.add(new Double(7.646));
		this.newTermDays.add(new Double(23.042));
		this.newTermDays.add(new Double(8.318));
		this.newTermDays.add(new Double(23.438));
		this.newTermDays.add(new Double(7.438));
		this.newTermDays.add(new Double(22.36));
		this.newTermDays.add(new Double(7.18));
		this.newTermDays.add(new Double(21.94));
		this.newTermDays.add(new Double(5.4055));
		this.newTermDays.add(new Double(20.12));
		// The fallback days are whole numbers but are boxed as Double, the type onLoad casts
		// defaultTermDays entries to.
		double[] defaultDays = new double[24];
		defaultDays[0] = 3;
		defaultDays[1] = 19;
		defaultDays[2] = 6;
		defaultDays[3] = 21;
		defaultDays[4] = 5;
		defaultDays[5] = 20;
		defaultDays[6] = 6;
		defaultDays[7] = 21;
		defaultDays[8] = 6;
		defaultDays[9] = 22;
		defaultDays[10] = 7;
		defaultDays[11] = 23;
		defaultDays[12] = 8;
		defaultDays[13] = 23;
		defaultDays[14] = 8;
		defaultDays[15] = 23;
		defaultDays[16] = 9;
		defaultDays[17] = 24;
		defaultDays[18] = 7;
		defaultDays[19] = 22;
		defaultDays[20] = 7;
		defaultDays[21] = 22;
		defaultDays[22] = 6;
		defaultDays[23] = 21;
		for (int i = 0; i < 24; i++)
			this.defaultTermDays.add(new Double(defaultDays[i]));
	}

	/**
	 * Runs each time the pager creates this page, so the term and its image are recomputed on
	 * every load.
	 */
	@Override
	public final void onLoad() {
		super.onLoad();
		ImageView imageView = (ImageView) this.view
				.findViewById(R.id.solar_name);
		// The date is read in the zone named GMT+8, not the device's default zone.
		Time time = new Time("GMT+8");
		time.setToNow();
		computeTermDays(time.year);
		// Time.month counts from 0, so month ranges from 1 to 12.
		int month = 1 + time.month;
		int monthDay = time.monthDay;
		int termIndex;
		// For February to December, the pair starts at entry 2 * (month - 2); March, for example,
		// uses entries 2 and 3.
		if (month > 1) {
			termIndex = month - 2;
			int firstTermDay;
			int secondTermDay;
			// An empty termDays, which happens for a year outside 1901 to 2099, falls back to the
			// fixed days.
			if (this.termDays.size() != 0) {
				firstTermDay = ((Integer) this.termDays.get(termIndex << 1)).intValue();
				secondTermDay = ((Integer) this.termDays.get(1 + (termIndex << 1))).intValue();
			} else {
				firstTermDay = ((Double) this.defaultTermDays.get(termIndex << 1)).intValue();
				secondTermDay = ((Double) this.defaultTermDays
						.get(1 + (termIndex << 1))).intValue();
			}
			// Converts the locateTerm answer into a 0-based table entry. In March (termIndex 1), a
			// day more than 7 days before the first term picks entry 1, February's second term.
			switch (locateTerm(monthDay, firstTermDay, secondTermDay)) {
			case lastMonthSecondSolarTerm:
				// In February the previous term is January's second, the last entry, 23.
				termIndex = termIndex == 0 ? 23 : (termIndex << 1) - 1;
				break;
			case currentMonthFirstSolarTerm:
				termIndex <<= 1;
				break;
			case currentMonthSecondSolarTerm:
				termIndex = (termIndex << 1) + 1;
				break;
			// In December (termIndex 10) this gives entry 22, January's first term, which sits in
			// the table's last pair.
			case nextMonthFirstSolarTerm:
				termIndex = (termIndex << 1) + 2;
				break;
			default:
				break;
			}
		} else {
			// January's terms are the last pair of the table
			int firstTermDay;
			int secondTermDay;
			// January reads the last pair. The previous term is December's second (entry 21), and
			// the next is February's first (entry 0).
			if (this.termDays.size() != 0) {
				firstTermDay = ((Integer) this.termDays.get(22)).intValue();
				secondTermDay = ((Integer) this.termDays.get(23)).intValue();
			} else {
				firstTermDay = ((Double) this.defaultTermDays.get(22)).intValue();
				secondTermDay = ((Double) this.defaultTermDays.get(23)).intValue();
			}
			switch (locateTerm(monthDay, firstTermDay, secondTermDay)) {
			case lastMonthSecondSolarTerm:
				termIndex = 21;
				break;
			case currentMonthFirstSolarTerm:
				termIndex = 22;
				break;
			case currentMonthSecondSolarTerm:
				termIndex = 23;
				break;
			case nextMonthFirstSolarTerm:
				termIndex = 0;
				break;
			default:
				termIndex = -1;
				break;
			}
		}
		// Shifts the index to start at 1 so that 1 to 24 line up with solarImages and with the
		// index stored through Gl; entry 0 becomes 1 and shows solar_01.
		termIndex++;
		Gl.setSolarTermIndex(termIndex);
		// Slot 0 has no image; the shown images are 1 to 24.
		int[] solarImages = new int[25];
		solarImages[0] = -1;
		solarImages[1] = R.drawable.solar_01;
		solarImages[2] = R.drawable.solar_02;
		solarImages[3] = R.drawable.solar_03;
		solarImages[4] = R.drawable.solar_04;
		solarImages[5] = R.drawable.solar_05;
		solarImages[6] = R.drawable.solar_06;
		solarImages[7] = R.drawable.solar_07;
		solarImages[8] = R.drawable.solar_08;
		solarImages[9] = R.drawable.solar_09;
		solarImages[10] = R.drawable.solar_10;
		solarImages[11] = R.drawable.solar_11;
		solarImages[12] = R.drawable.solar_12;
		solarImages[13] = R.drawable.solar_13;
		solarImages[14] = R.drawable.solar_14;
		solarImages[15] = R.drawable.solar_15;
		solarImages[16] = R.drawable.solar_16;
		solarImages[17] = R.drawable.solar_17;
		solarImages[18] = R.drawable.solar_18;
		solarImages[19] = R.drawable.solar_19;
		solarImages[20] = R.drawable.solar_20;
		solarImages[21] = R.drawable.solar_21;
		solarImages[22] = R.drawable.solar_22;
		solarImages[23] = R.drawable.solar_23;
		solarImages[24] = R.drawable.solar_24;
		imageView.setImageBitmap(BitmapFactory.decodeResource(
				this.context.getResources(), solarImages[termIndex]));
	}

	@Override
	public final void initBounds() {
		super.initBounds();
	}
}
