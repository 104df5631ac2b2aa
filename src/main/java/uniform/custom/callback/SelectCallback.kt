/*
 * Generic callback that receives the single item a user picked.
 */
package uniform.custom.callback

/**
 * 选中某一项后的回调
 */
interface SelectCallback<T> {
    fun onSelected(item: T)
}
