/*
 * Boots a Spring web app whose two handlers carry the WebApiCall and WebApiStatistics annotations,
 * giving the tests endpoints to wrap. The report handler echoes the posted DeviceInfo back
 * unchanged. The user handler parses an id and turns a non-positive one into an ApiException with
 * code -404.
 */
package tech.quamemex;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import tech.quamemex.common.base.exception.ApiException;
import tech.quamemex.common.base.model.DeviceInfo;
import tech.quamemex.common.web.webapi.annotation.WebApiCall;
import tech.quamemex.common.web.webapi.annotation.WebApiStatistics;

/**
 * Example host: a web app that scans tech.quamemex, so both aspects wrap its handlers.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * With minVersion 100, the test's appVer=120 passes while 99 or a missing appVer is refused;
     * cacheControl 60 comes back as the header max-age=60.
     */
    @PostMapping("/device/report")
    @WebApiCall(minVersion = 100, cacheControl = 60)
    @WebApiStatistics
    public DeviceInfo report(HttpServletRequest request, HttpServletResponse response, @RequestBody DeviceInfo info)
            throws ApiException {
        return info;
    }

    @GetMapping("/user/info")
    @WebApiCall
    @WebApiStatistics(apiName = "user/info")
    public String userInfo(HttpServletRequest request, HttpServletResponse response, @RequestParam String id)
            throws ApiException {
        // A non-numeric id throws NumberFormatException here rather than ApiException, and the
        // test expects it to reach the caller as code -999 with message Internal error.
        long userId = Long.parseLong(id);
        if (userId <= 0) {
            throw new ApiException(-404, "No such user");
        }
        return "user " + userId;
    }
}
