/*
 * Tree item contract: a level, child items, and an expanded flag.
 */
package pass.uniform.custom.widget.baserecycleview.entity;

import java.util.List;

public interface IExpandable<T> {

    int getLevel();

    List<T> getSubItems();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
