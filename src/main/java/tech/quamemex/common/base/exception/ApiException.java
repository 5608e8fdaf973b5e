/*
 * Checked exception that carries a numeric error code beside its message, read through the Lombok
 * getter.
 */
package tech.quamemex.common.base.exception;

import lombok.Getter;

@Getter
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
