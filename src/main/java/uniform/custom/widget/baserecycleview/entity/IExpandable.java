/*
 * Contract for an item with a level, sub-items and expanded state.
 */
package uniform.custom.widget.baserecycleview.entity;

import java.util.List;

public interface IExpandable<T> {
    int getLevel();

    List<T> getSubItems();

    void setExpanded(boolean expanded);

    boolean isExpanded();
}
