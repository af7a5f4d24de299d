/*
 * A checked exception that carries the server's error text both as its message and in a public
 * field.
 */
package com.bytedance.bdtracker;

public class ApiException extends Exception {
    public String errorMessage;

    public ApiException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }
}
