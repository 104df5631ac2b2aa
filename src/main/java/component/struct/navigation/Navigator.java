package component.struct.navigation;

/**
 * 页面所用的用例执行者（{@link component.struct.manager.StructManager}）。
 */
public interface Navigator {
}
