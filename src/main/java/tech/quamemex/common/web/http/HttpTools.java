package tech.quamemex.common.web.http;

import com.google.common.primitives.Longs;

import jakarta.servlet.http.HttpServletRequest;

public class HttpTools {
    /**
     * The parameter as a Long, or null when it is absent or not a whole number.
     */
    public static Long getLongParameter(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        return value == null ? null : Longs.tryParse(value);
    }

    /**
     * The client's address.
     */
    public static String getRemoteHost(HttpServletRequest request) {
        return request.getRemoteAddr();
    }
}
