package tech.quamemex.common.base.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Times a call by name on the current thread, so requests running side by side don't mix.
 */
public class TimeStatisticsTools2 {
    private static final ThreadLocal<Map<String, Long>> startTimes = ThreadLocal.withInitial(HashMap::new);

    public static void startTimer(String name) {
        startTimes.get().put(name, System.currentTimeMillis());
    }

    /**
     * The milliseconds since startTimer(name) on this thread.
     */
    public static long stopTimer(String name) {
        return System.currentTimeMillis() - startTimes.get().remove(name);
    }
}
