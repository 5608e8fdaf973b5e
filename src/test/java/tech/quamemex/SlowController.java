/*
 * Two handlers that each sleep 1100 ms, past the 1000 ms slow threshold, one named from its URI
 * and one by apiName, so the tests can check slow-request reports under each kind of name.
 */
package tech.quamemex;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import tech.quamemex.common.web.webapi.annotation.WebApiStatistics;

/**
 * Test handlers that take a second, for the slow-request report.
 */
@RestController
public class SlowController {
    @GetMapping("/slow/uri")
    @WebApiStatistics
    public String byUri(HttpServletRequest request) throws InterruptedException {
        Thread.sleep(1100);
        return "done";
    }

    @GetMapping("/slow/other")
    @WebApiStatistics(apiName = "slow/named")
    public String byName(HttpServletRequest request) throws InterruptedException {
        Thread.sleep(1100);
        return "done";
    }
}
