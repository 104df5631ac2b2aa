/*
 * Contract for building request and H5 URLs against the default host or a given IHostConfig, and
 * for giving the common request parameters as a query string, JSON or a map, with optional
 * signing.
 */
package service.interfaces;

import java.util.Map;

import component.net.host.IHostConfig;

/**
 * 接口地址与公共参数
 */
public interface IBaseApi {

    String buildUrl(String path);

    String buildUrlWithHost(IHostConfig hostConfig, String path);

    String buildH5Url(String path);

    String buildH5UrlWithHost(IHostConfig hostConfig, String path);

    String buildH5UrlWithParams(String path, Map<String, String> params);

    String getCommonParamsString(boolean signNeeded);

    String getCommonParamsJsonString(boolean signNeeded);

    String getSignCuidJsonString();

    String getAppFullParamsJsonString();

    String getDeviceParamsJsonString();

    String getLoginStatusJsonString();

    Map<String, String> getCommonParamsMap();

    String parseRequestParams(Map<String, String> headers);

    void setSignature(String key, Map map);
}
