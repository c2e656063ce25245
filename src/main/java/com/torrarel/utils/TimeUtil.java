/*
 * Converts millisecond timestamps to strings in fixed patterns, parses such strings back to
 * milliseconds, and builds relative labels in Chinese. Formatting and parsing use the default time
 * zone. The relative labels come either from the difference to the current time (showTime,
 * showTime2) or from comparing date fields with today's day of month (getWorkDays).
 */
package com.torrarel.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 * 
 *
 */
public class TimeUtil {

	/**
	 * 时间戳转化为时间
	 * 
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeFormat(long time) {
		@SuppressWarnings("deprecation")
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
		return date;
	}
	/**
	 * 时间戳转化为时间类型
	 * 
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeFormatData(long time) {
		@SuppressWarnings("deprecation")
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
		return date;
	}
	public static long getToday(String time){
		@SuppressWarnings("deprecation")
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");

		// A string that does not parse as yyyy-MM-dd gives 0. A valid one gives the millis of
		// local midnight on that day.
		long mill = 0;
		try {
			//Date.getTime() 获得毫秒型日期
			mill = simpleDateFormat.parse(time).getTime()  ;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mill;
	}
	/**
	 * 时间转化为时间戳
	 * 
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static long timeToLong(String time){
		@SuppressWarnings("deprecation")
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Any exception during parsing leaves the result at 0.
		long mill = 0;
		try {
		//Date.getTime() 获得毫秒型日期
		mill = simpleDateFormat.parse(time).getTime()  ;
		} catch (Exception e) {
		e.printStackTrace();
		}
		return mill;
	}
	/**
	 * 时间戳转化为时间
	 * 
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeFormat(long time, String format) {
		@SuppressWarnings("deprecation")
		String date = new SimpleDateFormat(format).format(new Date(time));
		return date;
	}
	
	 /**
	  * The string is split on "-". The variable year holds the third field and month holds the
	  * second; the first field is only used for the month length. In the current month, if the
	  * third field is 10, today being 10 gives 今天, 11 gives 昨天, 12 returns the input unchanged,
	  * and 13 or later gives 7天以前.
	  */
	 public static String getWorkDays(String time) {  
		  int year=Integer .valueOf(time.split("-")[2]);
		 int month=Integer.valueOf(time.split("-")[1]);
		 int currentDay=getDayOfDate();
		 int nowMonthth=Calendar.getInstance().get( Calendar.MONTH)+1;
		 if (nowMonthth==month){
				if (currentDay==year){
					return "今天";
				}else if(currentDay==year+1){
					return "昨天";
				}else if(currentDay>year+2){
					return "7天以前";
				}
				return time;
		 }else{
			// In another month, 昨天 is returned only when day − field + currentDay == 1. For
			// example, a 31-day month with field 31 and today 1 gives 31−31+1 = 1.
			int day= getMaxDayByYearMonth(Integer.valueOf(time.split("-")[0]), Integer.valueOf(time.split("-")[1]));
		 	if((day-year+currentDay)==1){
		 		 return "昨天";  
		 	}else{
		 		 return "7天以前";  
		 	}
			
			 
		 }
	}
	 /**
	  * Gives the current day of month by formatting now and taking the third dash field of the
	  * date part.
	  */
	 private static int getDayOfDate(){
		 String format = "yyyy-MM-dd HH:mm";
		 SimpleDateFormat sdf = new SimpleDateFormat(format);
		 int day=Integer.valueOf( sdf.format( new Date(System.currentTimeMillis()) ).split(" ")[0].split("-")[2]);
		return day;
		 
	 }  
	 /**
	  * Sets YEAR and the 1-based month (stored 0-based) on a current-time Calendar and returns
	  * getActualMaximum(DATE).
	  */
	 private static int getMaxDayByYearMonth(int year ,int month){
		 Calendar calendar = Calendar.getInstance();
		 calendar.set( Calendar.YEAR, year-1) ;
		 calendar.set(Calendar.MONTH, month-1);
		 int maxDay=calendar.getActualMaximum(Calendar.DATE);
		 return maxDay;
	 }
	@SuppressLint("SimpleDateFormat")
	public static String showTime(long publishtime){

		long currentTime = Calendar.getInstance().getTimeInMillis();
		// The absolute value means a future timestamp gets the same label as a past one that far
		// away.
		long diff = Math.abs(currentTime - publishtime);
		String result = "";

		// 1分钟 60 * 1000
		if (diff < 60000) {
			// Integer division truncates, so 999 ms gives 刚刚 and 119,999 ms in the next branch
			// gives 1分钟前.
			long temp = diff / 1000;
			if (temp == 0) {
				result = "刚刚";
			} else {
				result = temp + "秒前";
			}
		}

		// 1小时 60 * 60 * 1000
		else if (diff >= 60000 && diff < 3600000) {
			result = (diff / 60000) + "分钟前";
		}

		// 1天 24 * 60 * 60 * 1000
		else if (diff >= 3600000 && diff < 86400000) {
			result = diff / (60 * 60 * 1000) + "小时前";
		}

		// 约20天
		else if (diff >= 86400000 && diff < 1702967296) {
			// For example, 172,800,000 ms gives 2天前.
			result = diff / (24 * 60 * 60 * 1000) + "天前";
		}

		// 超过约20天则直接显示月日时分
		else {
			@SuppressWarnings("deprecation")
			String date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(publishtime));
			result = date.toString();
		}
		return result;
	}
	@SuppressLint("SimpleDateFormat")
	public static String showTime2(long publishtime){
		// This variant takes seconds, so the input is scaled to milliseconds before comparing with
		// the current time.
		publishtime=publishtime*1000;
		long currentTime = new Date().getTime();
		long diff = Math.abs(currentTime - publishtime);
		String result = "";

		// 1分钟 60 * 1000
		if (diff < 60000) {
			long temp = diff / 1000;
			if (temp == 0) {
				result = "刚刚";
			} else {
				result = temp + "秒前";
			}
		}

		// 1小时 60 * 60 * 1000
		else if (diff >= 60000 && diff < 3600000) {
			result = (diff / 60000) + "分钟前";
		}

		// 1天 24 * 60 * 60 * 1000
		else if (diff >= 3600000 && diff < 86400000) {
			result = diff / (60 * 60 * 1000) + "小时前";
		}

		// 约20天
		else if (diff >= 86400000 && diff < 1702967296) {
			result = diff / (24 * 60 * 60 * 1000) + "天前";
		}

		// 超过约20天则直接显示年月日
		else {
			@SuppressWarnings("deprecation")
			String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(publishtime));
			result = date.toString();
		}
		return result;
	}
}
