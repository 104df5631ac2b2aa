/*
 * Callback through which converters report finished HTML, per-part and per-row progress, failure
 * messages, the parsed sheet tab list and a height and width.
 */
package service.documentpreview.office.callback;

import java.util.List;

/**
 * onTabParsed 回调的数组元素为sheet页名，下标为sheet页序号，从0开始
 */
public interface IConvertCallback
{
    void onConvertSuccess(String htmlString);
    
    void onPartComplete(int aiPartCount, int aiTotalCount);

	void onConvertFail(String asMessage);
    
    void onSheetRowComplete(int aiSheetIndex, String ahtmlStr, int aiRow);
    
    void onTabParsed(List<String> tabList);
    
    void setHeightAndWidth(int aiHeight, int aiWidth);
}
