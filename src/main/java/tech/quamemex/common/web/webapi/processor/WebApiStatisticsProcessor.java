/*
 * Measures the run time of methods annotated with WebApiStatistics and reports each measurement as
 * a possible slow request. The advice first resolves an API name, from the annotation or else from
 * the request URI. It then looks up a configuration switch for that name to decide whether to time
 * the call. When the switch is on, the timer starts before proceeding and stops after the method
 * returns, and the elapsed time goes to the report tools. When the switch is off, the method
 * simply runs.
 */
package tech.quamemex.common.web.webapi.processor;

import com.google.common.base.Strings;

import jakarta.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import tech.quamemex.common.base.statistics.TimeStatisticsTools2;
import tech.quamemex.common.config.config.ConfigTools3;
import tech.quamemex.common.web.statistics.scheduler.WebApiStatisticsReportTools;
import tech.quamemex.common.web.webapi.annotation.WebApiStatistics;

/**
 * WebApi性能统计（耗时和调用量统计）
 */
@Aspect
@Service
public class WebApiStatisticsProcessor {
	private static final Logger logger = LoggerFactory.getLogger(WebApiStatisticsProcessor.class);

	private static final String API_STATISTICS_SWITCH_KEY = "api.statistics";

	@Pointcut("@annotation(tech.quamemex.common.web.webapi.annotation.WebApiStatistics)")
	public void webApiStatisticsCall() {

	}

	@Around("tech.quamemex.common.web.webapi.processor.WebApiStatisticsProcessor.webApiStatisticsCall()&&@annotation(was)")
	public Object apiInvoke(ProceedingJoinPoint pjp, WebApiStatistics was) throws Throwable {
		String apiName = getApiName(pjp, was);

		boolean isStatistics = getStatisticsSwitch(apiName);

		if (isStatistics) {
			TimeStatisticsTools2.startTimer(apiName);
		}

		Object retVal = pjp.proceed();

		if (isStatistics) {
			long time = TimeStatisticsTools2.stopTimer(apiName);
			WebApiStatisticsReportTools.reportSlowRequest(apiName, time);
		}

		return retVal;

	}

	/**
	 * Prefers the annotation's apiName and falls back to the request URI. The join point's short
	 * string is used only when both are empty. Slashes become dashes, so "order/list" gives
	 * "order-list".
	 */
	private String getApiName(ProceedingJoinPoint pjp, WebApiStatistics was) {
		String apiName = was.apiName();
		if (Strings.isNullOrEmpty(apiName)) {
			apiName = getApiNameFromRequest(pjp);
		}
		if (!Strings.isNullOrEmpty(apiName)) {
			return apiName.replace("/", "-");
		} else {
			return pjp.toShortString();
		}
	}

	/**
	 * <p>
	 * 获取统计开关。先获取指定api的开关。如果没有，获取全局性开关
	 * <ul>
	 * <li>有配置的情况，以配置为准（true或false）</li>
	 * <li>没有配置的情况，默认为开启（true）</li>
	 * </ul>
	 * </p>
	 */
	private boolean getStatisticsSwitch(String apiName) {
		if (Strings.isNullOrEmpty(apiName)) {
			return false;
		}

		// For "order-list" the key is "api.statistics.order-list". If it is unset, the global
		// "api.statistics" value is used, and if that is unset too, statistics are on.
		String key = String.format("%s.%s", API_STATISTICS_SWITCH_KEY, apiName);
		return ConfigTools3.getBoolean(key, ConfigTools3.getBoolean(API_STATISTICS_SWITCH_KEY, true));
	}

	private String getApiNameFromRequest(ProceedingJoinPoint pjp) {
		Object[] args = pjp.getArgs();
		// Returns an empty name when there are no arguments, when the first argument is not an
		// HttpServletRequest, or when its URI is empty, so that getApiName moves to its next
		// fallback.
		if (args.length == 0) {
			return "";
		}

		Object argFirst = args[0];
		if (argFirst instanceof HttpServletRequest) {
			String requestURI = ((HttpServletRequest) argFirst).getRequestURI();
			if (!Strings.isNullOrEmpty(requestURI)) {
				// Only a leading slash is removed, so "/a/b" becomes "a-b" rather than "-a-b".
				if (requestURI.startsWith("/")) {
					requestURI = requestURI.substring(1);
				}
				return requestURI.replace("/", "-");
			}
		}

		return "";
	}
}
