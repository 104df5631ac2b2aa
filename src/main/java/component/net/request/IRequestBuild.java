/*
 * Fluent builder: every setter returns the builder so calls chain, and buildEvent() ends the chain
 * by turning the collected settings into a CommonDispatcher.
 */
package component.net.request;

import component.net.dispatcher.CommonDispatcher;

import java.util.List;
import java.util.Map;

/**
 * 请求构造：地址、参数、请求头、上传文件，buildEvent()得到可执行的请求。
 */
public interface IRequestBuild {

    IRequestBuild url(String url);

    IRequestBuild params(Map<String, ?> params);

    IRequestBuild param(String key, String value);

    IRequestBuild addHeader(String key, String value);

    IRequestBuild addFile(List<? extends Mapper> files);

    CommonDispatcher buildEvent();
}
