package uniform.custom.widget.baserecycleview.entity;

/**
 * Row of a {@link uniform.custom.widget.baserecycleview.BaseMultiItemQuickAdapter}: its view type comes from getItemType.
 */
public interface ItemTypeEntity extends MultiItemEntity {
}
