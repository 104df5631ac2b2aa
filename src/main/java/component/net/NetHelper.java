/*
 * Creates request builders tagged by method: GET, form POST and multipart upload share one builder
 * class, and downloads have their own. Callers chain url, params, headers and files, then
 * buildEvent turns them into an OkHttp Request wrapped in a CommonDispatcher, or in a
 * DownLoadDispatcher that carries the target folder and file name. The builders make no network
 * call; only the dispatchers reach OkHttpUtil.
 */
package component.net;

import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;
import component.net.request.IRequestBuild;
import component.net.request.Mapper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求入口：doGet()/doPost()/doUploadFile()/downLoadFile()构造请求，经OkHttpUtil执行。
 */
public class NetHelper {
    private static final NetHelper INSTANCE = new NetHelper();

    public static NetHelper getInstance() {
        return INSTANCE;
    }

    /** GET请求，参数拼在地址上。 */
    public IRequestBuild doGet() {
        return new RequestBuilder("GET");
    }

    /** POST表单请求。 */
    public IRequestBuild doPost() {
        return new RequestBuilder("POST");
    }

    /** multipart上传：参数与文件均为表单项。 */
    public IRequestBuild doUploadFile() {
        return new RequestBuilder("UPLOAD");
    }

    public DownloadBuilder downLoadFile() {
        return new DownloadBuilder();
    }

    /**
     * Collects request parts; the method string set at construction decides, in buildEvent,
     * whether params become query, form or multipart fields. Nothing is reset after buildEvent, so
     * calling it again rebuilds from the same parts.
     */
    private static class RequestBuilder implements IRequestBuild {
        private final String method;
        private String url;
        /**
         * Insertion-ordered, so params keep the order they were added in; a repeated key keeps its
         * first position and takes the last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        /**
         * Headers go straight into this OkHttp builder, where header() replaces an earlier value
         * with the same name.
         */
        private final Request.Builder request = new Request.Builder();
        /**
         * Read only for UPLOAD; GET and POST ignore added files.
         */
        private final List<Mapper> files = new ArrayList<>();

        RequestBuilder(String method) {
            this.method = method;
        }

        @Override
        public IRequestBuild url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public IRequestBuild params(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // Values are turned into text with String.valueOf, so 5 becomes "5"; null
                    // values stay null, and param then drops them.
                    param(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
            return this;
        }

        @Override
        public IRequestBuild param(String key, String value) {
            // A null key or value is dropped rather than sent; an empty string is kept.
            if (key != null && value != null) {
                params.put(key, value);
            }
            return this;
        }

        @Override
        public IRequestBuild addHeader(String key, String value) {
            if (key != null && value != null) {
                request.header(key, value);
            }
            return this;
        }

        @Override
        public IRequestBuild addFile(List<? extends Mapper> files) {
            if (files != null) {
                this.files.addAll(files);
            }
            return this;
        }

        @Override
        public CommonDispatcher buildEvent() {
            if ("GET".equals(method)) {
                // HttpUrl.get throws IllegalArgumentException when the url is not a valid http or
                // https address. Params become encoded query parameters; for example, url .../list
                // with page=2 gives .../list?page=2.
                HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                return new CommonDispatcher(request.url(builder.build()).get().build());
            }
            RequestBody body;
            // Every method other than GET sends a POST; the method string only picks the body
            // format.
            if ("POST".equals(method)) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                body = form.build();
            } else {
                // UPLOAD, or any other method string, becomes multipart form data: params are
                // added as plain fields, then each file is added as a part.
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
                for (Mapper mapper : files) {
                    // Mapper.value is taken as a file path, key as the part name and type as the
                    // media type; the part's file name is the file's own name, and the file is
                    // read when the body is written, not here.
                    File file = new File(String.valueOf(mapper.value));
                    multipart.addFormDataPart(String.valueOf(mapper.key), file.getName(),
                            RequestBody.create(MediaType.parse(String.valueOf(mapper.type)), file));
                }
                body = multipart.build();
            }
            // POST and upload use the url as given; params are not appended to it.
            return new CommonDispatcher(request.url(url).post(body).build());
        }
    }

    /** 下载请求构造：fileName()、dir()、url()。 */
    public static class DownloadBuilder {
        private String fileName;
        private String dir;
        private String url;

        public DownloadBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadBuilder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public DownloadBuilder url(String url) {
            this.url = url;
            return this;
        }

        public DownLoadDispatcher buildEvent() {
            // Only url goes into the Request, which defaults to GET; dir and fileName travel on
            // the dispatcher for OkHttpUtil.
            return new DownLoadDispatcher(new Request.Builder().url(url).build(), dir, fileName);
        }
    }
}
