/*
 * Provides a text-only tab entry that carries a label and returns 0 for both icon resource ids.
 */
package zgxt.business.member.synchron.maintab.data.model;

import uniform.custom.widget.tablayout.listener.TabEntity;

public class TabItemModel implements TabEntity {

    /**
     * Public and mutable, so the label can change after construction; getLabel returns the current
     * value.
     */
    public String label;

    public TabItemModel(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /**
     * 0 is never a valid Android resource id, so no icon resource is supplied.
     */
    @Override
    public int getSelectedIconRes() {
        return 0;
    }

    @Override
    public int getUnselectedIconRes() {
        return 0;
    }
}
