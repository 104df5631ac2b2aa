package component.imageload.config;

/**
 * 一次图片请求的配置，交给{@link component.imageload.loader.ImageLibInterface#request}。
 */
public class CustomConfig {
}
