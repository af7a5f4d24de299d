// Stand-in for OkGo's HttpException (com.lzy.okgo.exception): a response with a non-2xx status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
