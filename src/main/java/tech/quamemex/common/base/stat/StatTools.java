package tech.quamemex.common.base.stat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Request counts per API name, and call timing on the current thread. The timers are its own, so
 * they don't clash with TimeStatisticsTools2's under the same name.
 */
public class StatTools {
    private final static Logger logger = LoggerFactory.getLogger(StatTools.class);

    private static final Map<String, AtomicLong> requests = new ConcurrentHashMap<>();

    private static final ThreadLocal<Map<String, Long>> startTimes = ThreadLocal.withInitial(HashMap::new);

    public static void addReq(String name) {
        requests.computeIfAbsent(name, k -> new AtomicLong()).incrementAndGet();
    }

    public static void startTimer(String name) {
        startTimes.get().put(name, System.currentTimeMillis());
    }

    public static void stopTimer(String name) {
        long time = System.currentTimeMillis() - startTimes.get().remove(name);
        logger.info("API:[{}] Requests:[{}] Time:[{}ms]", name, requests.get(name), time);
    }
}
