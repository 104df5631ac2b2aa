package pass.uniform.custom.widget.pickview.contrarywind.adapter;

/**
 * 滚轮适配器
 */
public interface WheelAdapter<T> {

    /**
     * 获取项目的数量
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取项目
     * @param index the item index
     * @return 给定索引的条目项
     */
    T getItem(int index);

    /**
     *获取给定对象作为参数的第一个项的索引
     * @param o the item object
     * @return 索引第一个项
     */
    int indexOf(T o);
}
