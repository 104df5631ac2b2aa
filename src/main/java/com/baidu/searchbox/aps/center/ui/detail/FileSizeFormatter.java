/*
 * Turns a size into short text with two decimals and the largest fitting unit. Any input unit is
 * first scaled to bytes, then formatBytes picks B, KB, MB or GB in steps of 1024. toString returns
 * the stored text.
 */
package com.baidu.searchbox.aps.center.ui.detail;

import java.text.DecimalFormat;

/**
 * 文件尺寸格式化器
 *
 */
public class FileSizeFormatter {
    // 单位
    public enum SizeUnit {
        B, KB, MB, GB
    }

    private String formatted;

    /**
     * 
     * @param size 单位为字节
     */
    public FileSizeFormatter(double size) {
        this(size, SizeUnit.B);
    }

    public FileSizeFormatter(double size, SizeUnit unit) {
        // A null unit makes this switch throw NullPointerException, so a unit must always be
        // given.
        switch (unit) {
            case B:
                formatBytes(size);
                break;

            case KB:
                formatFromKB(size);
                break;

            case MB:
                formatFromMB(size);
                break;

            case GB:
                formatFromGB(size);
                break;

            default:
                break;
        }
    }

    private void formatBytes(double size) {
        String unit;
        float value;
        // Example: 1536 bytes is at least 1024 but under 1048576, so it becomes 1536 / 1024 = 1.5
        // and is written 1.50KB; 512 stays 512.00B.
        if (size < 1024) {
            unit = "B";
            value = (float) size;
        } else {
            if (size < 1024 * 1024) {
                unit = "KB";
                // The cast binds to size before the division, so the quotient is computed in
                // float.
                value = (float) size / 1024;
            } else {
                if (size < 1024 * 1024 * 1024) {
                    unit = "MB";
                    value = (float) size / (1024 * 1024);
                } else {
                    unit = "GB";
                    value = (float) size / (1024 * 1024 * 1024);
                }
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        formatted = df.format(value) + unit;
    }

    private void formatFromKB(double size) {
        // Example: 2048 KB becomes 2097152 bytes, which prints as 2.00MB.
        formatBytes(size * 1024);
    }

    private void formatFromMB(double size) {
        formatFromKB(size * 1024);
    }

    private void formatFromGB(double size) {
        formatFromMB(size * 1024);
    }

    @Override
    public String toString() {
        return formatted;
    }
}
