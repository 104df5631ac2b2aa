/*
 * Tab entry that carries only a title.
 */
package zgxt.business.member.teacherdetail.tab.item;

import uniform.custom.widget.tablayout.listener.TabEntity;
import uniform.custom.widget.tablayout.listener.TabItemEntity;

public class TabItem implements TabEntity, TabItemEntity {

    public String title;

    public TabItem(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
