/*
 * Drives the example handlers through MockMvc and checks what the wrapping adds: Cache-Control
 * headers, appVer checks, error codes, and log lines captured from standard output. A failed call
 * surfaces as a ServletException whose cause is the ApiException, so failure() unwraps it for
 * assertions on message and code. The slow-request test sets system properties and clears them in
 * a finally block, because they are JVM-wide and would otherwise leak into other tests.
 */
package tech.quamemex;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import jakarta.servlet.ServletException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.util.StringUtils;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {
    @Autowired
    private MockMvc mvc;

    @Test
    void deviceReportPassesNewAppAndEchoesEachKey(CapturedOutput output) throws Exception {
        // The JSON keys keep their upper-case and mixed-case forms in the response, an unsent key
        // such as BOARD comes back null, and no camel-case bmac key is added.
        mvc.perform(post("/device/report?appVer=120").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"B_MAC\":\"aa:bb\",\"VERSION_RELEASE\":\"13\",\"RAM_SIZE\":\"4096\",\"HasUsb\":\"true\"}"))
                .andExpect(header().string("Cache-Control", "max-age=60"))
                .andExpect(jsonPath("$.B_MAC").value("aa:bb"))
                .andExpect(jsonPath("$.VERSION_RELEASE").value("13"))
                .andExpect(jsonPath("$.RAM_SIZE").value("4096"))
                .andExpect(jsonPath("$.HasUsb").value("true"))
                .andExpect(jsonPath("$.BOARD").value(nullValue()))
                .andExpect(jsonPath("$.bmac").doesNotExist());
        // The name derived from /device/report is device-report, with the slash turned into a
        // dash, and this quick handler must not trigger a slow warning.
        assertThat(output).contains("API:[device-report] Requests:[").doesNotContain("Slow request");
    }

    @Test
    void deviceReportRefusesMissingOrOldAppVer() {
        // A missing appVer and appVer 99, one below minVersion 100, must both fail with code
        // -999999.
        for (String url : new String[] {"/device/report", "/device/report?appVer=99"}) {
            assertThat(failure(post(url).contentType(MediaType.APPLICATION_JSON).content("{}")))
                    .hasMessage("Unsupported version").extracting("code").isEqualTo(-999999);
        }
    }

    @Test
    void userInfoAnswersAndWrapsHandlerFailure() throws Exception {
        mvc.perform(get("/user/info?id=7")).andExpect(content().string("user 7"));
        // An id that is not a number fails inside Long.parseLong and is expected as the generic
        // -999, while id 0 keeps the handler's own -404.
        assertThat(failure(get("/user/info?id=abc"))).hasMessage("Internal error").extracting("code").isEqualTo(-999);
        assertThat(failure(get("/user/info?id=0"))).hasMessage("No such user").extracting("code").isEqualTo(-404);
    }

    @Test
    void slowRequestIsReportedByNameAndFollowsTheSwitch(CapturedOutput output) throws Exception {
        // This first call runs with default properties and gives the only slow-uri warning. With
        // api.statistics set to false the second call stays silent, while
        // api.statistics.slow-named set to true still lets /slow/other report under slow-named.
        mvc.perform(get("/slow/uri"));
        System.setProperty("api.statistics", "false");
        System.setProperty("api.statistics.slow-named", "true");
        try {
            mvc.perform(get("/slow/uri"));
            mvc.perform(get("/slow/other"));
        } finally {
            System.clearProperty("api.statistics");
            System.clearProperty("api.statistics.slow-named");
        }
        assertThat(StringUtils.countOccurrencesOf(output.getOut(), "Slow request API:[slow-uri]")).isEqualTo(1);
        assertThat(output).contains("Slow request API:[slow-named]");
    }

    private Throwable failure(RequestBuilder request) {
        return assertThrows(ServletException.class, () -> mvc.perform(request)).getCause();
    }
}
