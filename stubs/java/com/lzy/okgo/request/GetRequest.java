// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET of a url, here used for downloads.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    public String getUrl() {
        return url;
    }
}
