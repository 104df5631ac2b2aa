package service.web.constants;

/**
 * H5 容器常量
 */
public interface WebPanelConstants {
}
