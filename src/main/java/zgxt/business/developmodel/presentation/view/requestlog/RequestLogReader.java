/*
 * Reads the request log file line by line and parses each line as a JSON RequestListEntity. It
 * keeps a sliding window of the newest parsed entries, then sorts them by the entity's natural
 * ordering. It can also pull the raw lines of any file that contain a URL, and it pretty-prints
 * JSON with tab indentation. A read failure returns null, but a missing file returns an empty
 * list, so callers must handle both.
 */
package zgxt.business.developmodel.presentation.view.requestlog;

import com.alibaba.fastjson.JSON;

import component.net.util.RequestUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zgxt.business.developmodel.data.model.RequestListEntity;

public class RequestLogReader {


    /**
     * After each add, the oldest entry is dropped once the size exceeds num, leaving the last num
     * parseable lines. With num=2 and lines A, B, C the list goes [A], [A,B], [A,B,C]→[B,C].
     * Unparseable lines are skipped and don't count toward the window, and num=0 always ends
     * empty.
     */
    public static List<RequestListEntity> readRecentEntries(int num) {
        try {
            List<RequestListEntity> entries = new ArrayList<>();
            String path = RequestUtil.getRequestLogFile();
            File file = new File(path);
            // A missing or unreadable file skips the loop and returns the empty list, not null.
            if (file.exists() && file.canRead()) {
                FileReader fileReader = new FileReader(file);
                BufferedReader br = new BufferedReader(fileReader);
                String line;//list保存数据
                while ((line = br.readLine()) != null) {
                    RequestListEntity entity = parseEntry(line);
                    if (null != entity) {
                        entries.add(entity);
                    }
                    if (entries.size() > num) {
                        entries.remove(0);
                    }
                }
                br.close();
                fileReader.close();
                // Sorting relies on RequestListEntity being Comparable, so the returned order
                // follows that class, not the file order.
                Collections.sort(entries);
            }
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Returns, in file order, every line that contains url as a plain substring; a null url
     * matches nothing and gives an empty list.
     */
    public static List<String> filterLines(String path, String url) {
        try {
            List<String> entries = new ArrayList<>();
            File file = new File(path);
            if (file.exists() && file.canRead()) {
                FileReader fileReader = new FileReader(file);
                BufferedReader br = new BufferedReader(fileReader);
                String line;//list保存数据
                while ((line = br.readLine()) != null) {
                    if (line != null && url != null && line.contains(url)) {
                        entries.add(line);
                    }
                }
                br.close();
                fileReader.close();
            }
            return entries;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Malformed JSON is printed and mapped to null, which readRecentEntries skips.
     */
    private static RequestListEntity parseEntry(String line) {
        if (null == line) {
            return null;
        }
        try {
            return JSON.parseObject(line, RequestListEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works per character: '{' raises the indent and breaks the line, '}' breaks the line and
     * lowers the indent, and ',' breaks the line at the current indent. For example
     * {"a":1,"b":{"c":2}} becomes {⏎\t"a":1,⏎\t"b":{⏎\t\t"c":2⏎\t}⏎}. Square brackets pass through
     * unchanged, and a null input throws NullPointerException.
     */
    public static String formatJson(String jsonStr) {
        StringBuffer sb = new StringBuffer();
        int len = jsonStr.length();
        char current = 0;
        int indent = 0;
        for (int i = 0; i < len; i++) {
            current = jsonStr.charAt(i);
            if (current == '{') {
                indent++;
                sb.append(current + "\n");
                sb.append(indent(indent));
            } else if (current == '}') {
                indent--;
                sb.append("\n");
                sb.append(indent(indent));
                sb.append(current);
            } else if (current == ',') {
                sb.append(current + "\n");
                sb.append(indent(indent));
            } else {
                sb.append(current);
            }
        }
        return sb.toString();
    }

    /**
     * Returns indent tab characters; zero or a negative count gives an empty string.
     */
    public static String indent(int indent) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            result.append('\t');
        }

        return result.toString();
    }
}
