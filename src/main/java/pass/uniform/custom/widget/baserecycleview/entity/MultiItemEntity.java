package pass.uniform.custom.widget.baserecycleview.entity;

public interface MultiItemEntity {

    /**
     * @return the item type
     */
    int getItemType();
}
