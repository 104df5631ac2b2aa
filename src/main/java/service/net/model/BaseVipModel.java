/*
 * Base for list response models whose public type field, VIP, DRILL or EXPRESS, is reported as the
 * item's view type.
 */
package service.net.model;

import uniform.custom.widget.baserecycleview.entity.ItemTypeEntity;

/**
 * Drill: 专题（技能训练
 * Express: 速学
 * Vip: VIP课程
 */

public abstract class BaseVipModel<T> extends BaseModel<T> implements ItemTypeEntity {

    public static final int VIP = 1;
    public static final int DRILL = 2;
    public static final int EXPRESS = 3;
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}
