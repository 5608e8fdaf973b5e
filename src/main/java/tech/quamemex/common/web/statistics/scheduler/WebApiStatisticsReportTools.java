package tech.quamemex.common.web.statistics.scheduler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebApiStatisticsReportTools {
    private static final Logger logger = LoggerFactory.getLogger(WebApiStatisticsReportTools.class);

    private static final long SLOW_REQUEST_THRESHOLD = 1000;

    /**
     * Logs a warning for a call that took SLOW_REQUEST_THRESHOLD ms or more.
     */
    public static void reportSlowRequest(String apiName, long time) {
        if (time >= SLOW_REQUEST_THRESHOLD) {
            logger.warn("Slow request API:[{}] Time:[{}ms]", apiName, time);
        }
    }
}
