/*
 * Maps a range of hours, given as indexes into a fixed table of labels from "0:00" to "24:00", to
 * display strings and to checks against the current hour. The from and to indexes set in the
 * constructor or the setters drive every instance method, and each time-based call reads the clock
 * afresh into mCalendar. Static helpers format the current time.
 */
package com.drasavia.mobile.utils;

import com.drasavia.lib.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimerHelper {

	private static final String[] HOURSTRINGS_OF_DAY = {"0:00","1:00","2:00","3:00","4:00","5:00","6:00","7:00","8:00","9:00",
		"10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00",
		"19:00","20:00","21:00","22:00","23:00","24:00"};
	private Calendar mCalendar; 

	private int mIndexFrom;
	private int mIndexTo;



	public TimerHelper(int from, int to) {
		mIndexFrom = from;
		mIndexTo = to;
	}


	public int getLen(){
		
		// Counts the steps between the bounds, which is one less than the number of labels
		// getStrings returns; for example, 8 to 18 gives 10.
		return mIndexTo - mIndexFrom;
	}

	public String[] getStrings() {
		if(mIndexFrom > mIndexTo){
			
		return null;
		}else {
			
			// The range is inclusive: from 8 to 18 yields 11 labels, "8:00" through "18:00". Both
			// indexes must lie in 0..24 or the table lookup throws.
			String[] str = new String[mIndexTo - mIndexFrom + 1];
			for (int i = 0; i < str.length; i++) {
				str[i] = HOURSTRINGS_OF_DAY[mIndexFrom + i];
			}
			Logger.e("time",str.toString()+"<<----time--------<<");
			return str;
		}
	}

	private static SimpleDateFormat sTimeFormat = new SimpleDateFormat("MM月dd日HH时"); 
	private static SimpleDateFormat sTimeFormat4 = new SimpleDateFormat("MM月dd日 HH:mm"); 
	private static SimpleDateFormat sTimeFormat2 = new SimpleDateFormat("HH:mm:ss"); 
	private static SimpleDateFormat sTimeFormat3 = new SimpleDateFormat("yyyy-DD-MM hh:ss:mm"); 
	public String getTime(int rightOffset, int WhichObject){
		mCalendar = Calendar.getInstance();
		mCalendar.add(Calendar.DATE, rightOffset);
		// Moves the date by rightOffset days and sets the hour to mIndexFrom plus WhichObject; for
		// example, with from 8 and WhichObject 2 the hour is 10.
		mCalendar.set(Calendar.HOUR_OF_DAY, getStartHourOfDay()+WhichObject);
		return sTimeFormat.format(mCalendar.getTime());
	}

	public boolean isHourPast(int WhichObject){ 
		mCalendar = Calendar.getInstance();
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		return (getStartHourOfDay()+WhichObject) < hour;
	}


	public boolean isRightPast(int WhichObject){  //右边超出图标时
		mCalendar = Calendar.getInstance();
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		return hour > mIndexTo;
	}

	public int getFirstLocalIndex(){	//默认选中当前时间，没有的话，跳转到头
		mCalendar = Calendar.getInstance();
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		// The hour is clamped into the range: for 8..18, hour 20 returns 10, hour 12 returns 4,
		// and hour 6 returns 0.
		if(hour >= mIndexTo){
			return mIndexTo - mIndexFrom;
		}else if(hour > mIndexFrom ){
			return hour - mIndexFrom;
		}
		return 0;
	}


	private int getStartHourOfDay(){
		return mIndexFrom;
	}



	public static void main(String[] args) {
		TimerHelper timer = new TimerHelper(8,18);
		String[] list = timer.getStrings();
		for (String string : list) {
		}
	}


	public static String getHHmmssTime() {
		Calendar mCalendar = Calendar.getInstance();
		return sTimeFormat4.format(mCalendar.getTime());
	}

	public static String getFullDate(){
		Calendar mCalendar = Calendar.getInstance();
		return sTimeFormat.format(mCalendar.getTime());
	}

	public int getmIndexFrom() {
		return mIndexFrom;
	}

	public void setmIndexFrom(int mIndexFrom) {
		this.mIndexFrom = mIndexFrom;
	} 

	public int getmIndexTo() {
		return mIndexTo;
	}

	public void setmIndexTo(int mIndexTo) {
		this.mIndexTo = mIndexTo;
	}


}
