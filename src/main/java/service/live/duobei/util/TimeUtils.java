/*
 * Helpers for the current Unix time in whole seconds and for turning colon-separated clock strings
 * into a seconds count, both returned as decimal strings.
 */
package service.live.duobei.util;

public class TimeUtils {

	public static String currentSeconds(){
		return String.valueOf(System.currentTimeMillis()/1000L); 
	}
	
	public static String toSeconds(String time){
		String hour;
		String minute;
		String second;
		// Two parts are read as minutes:seconds, so "5:30" gives 330; three or more parts use the
		// first three as hours:minutes:seconds, so "1:02:03" gives 3723.
		String[] times = time.split(":");
		if(times.length < 3) {
			minute = times[0];
			second = times[1];
			return String.valueOf(Integer.parseInt(minute)*60 + Integer.parseInt(second));
		} else{
			hour = times[0];
			minute = times[1];
			second = times[2];
			return String.valueOf(Integer.parseInt(hour)*3600 + Integer.parseInt(minute)*60 + Integer.parseInt(second));
		}
	}
}
