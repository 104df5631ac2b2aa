/*
 * Contract for an entity that reports an integer item type.
 */
package uniform.custom.widget.baserecycleview.entity;

public interface MultiItemEntity {
    int getItemType();
}
