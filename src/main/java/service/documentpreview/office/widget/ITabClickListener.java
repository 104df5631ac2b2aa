/*
 * Callback for a tab click, receiving name, title and sheetName.
 */
package service.documentpreview.office.widget;

public interface ITabClickListener {
    void onTabClick2(String name, String title, int sheetName);
}
