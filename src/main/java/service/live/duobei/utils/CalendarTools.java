/*
 * Static time helpers that return the current Unix time in seconds and turn a colon-separated
 * duration into total seconds, both as decimal strings.
 */
package service.live.duobei.utils;

public class CalendarTools {


    /**
     * 返回当前的UNIX时间戳
     * 1970年1月1日 00:00:00 至今的秒数，即10位数
     *
     * @return String
     */
    public static String getCurrentTimeStamp() {
        // Integer division drops the milliseconds, so 12999 ms becomes 12.
        long timestamp = System.currentTimeMillis() / 1000;
        String tsStr = String.valueOf(timestamp);
        return tsStr;
    }

    // 将 "mm:ss" 或 "hh:mm:ss" 格式的时长转换成总秒数字符串
    public static String getSecond(String time) {
        long tsStr = 0;
        String[] my=time.split(":");
        // Two parts are read as minutes and seconds, so "05:30" gives 5*60+30 = 330.
        if(my.length<3){
            int minutes=Integer.parseInt(my[0]);
            int seconds=Integer.parseInt(my[1]);
            tsStr=(minutes)*60+seconds;
        }
        else{
            int hours=Integer.parseInt(my[0]);
            int minutes=Integer.parseInt(my[1]);
            int seconds=Integer.parseInt(my[2]);
            // For example, "1:02:03" gives 3600+120+3 = 3723.
            tsStr=hours*3600+minutes*60+seconds;
        }
        return String.valueOf(tsStr);
    }

}
