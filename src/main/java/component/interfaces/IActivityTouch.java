package component.interfaces;

/**
 * Activity触摸事件的公共处理，由应用实现并登记到{@link ComponentTransfer}。
 */
public interface IActivityTouch {
}
