/*
 * Wraps each method annotated with WebApiCall so that the request is counted, a minimum client
 * version is enforced, the call is timed and a Cache-Control header may be set. The advised method
 * must take the HttpServletRequest as its first argument and the HttpServletResponse as its
 * second, because the helper methods read them by position. Exceptions other than ApiException are
 * logged with the request path and replaced by a generic ApiException.
 */
package tech.quamemex.common.web.webapi.processor;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import tech.quamemex.common.base.exception.ApiException;
import tech.quamemex.common.base.stat.StatTools;
import tech.quamemex.common.web.http.HttpTools;
import tech.quamemex.common.web.webapi.annotation.WebApiCall;

@Service
@Aspect
public class WebApiCallInterceptor {
    private final static Logger logger = LoggerFactory.getLogger(WebApiCallInterceptor.class);

    @Pointcut("@annotation(tech.quamemex.common.web.webapi.annotation.WebApiCall)")
    public void webApiCall() {}

    @Around("tech.quamemex.common.web.webapi.processor.WebApiCallInterceptor.webApiCall()&&@annotation(wac)")
    public Object apiRun(ProceedingJoinPoint pjp,WebApiCall wac) throws ServletException, IOException, ApiException {
        String apiName=getApiName(pjp);
        String apiPath=getApiPath(pjp);
        StatTools.addReq(apiName);
        HttpServletRequest request=getRequest(pjp);
        getResponse(pjp);
        HttpTools.getRemoteHost(request);
        // A minVersion of zero or less disables the check. Otherwise a missing or lower appVer
        // parameter fails: minVersion 5 with appVer=4 throws code -999999 before any timer starts
        // or the method runs.
        if (wac.minVersion() > 0) {
            Long appVer = HttpTools.getLongParameter(request, "appVer");
            if (appVer != null && appVer >= wac.minVersion()) {
                //版本号检查通过
            } else {
                throw new ApiException(-999999, "Unsupported version");
            }
        }
        try {
            StatTools.startTimer(apiName);
            Object retVal=pjp.proceed();
            StatTools.stopTimer(apiName);
            // With cacheControl 60 the header becomes "max-age=60". It is set only after the
            // method returned normally.
            if(wac.cacheControl()>0){
                getResponse(pjp).setHeader("Cache-Control","max-age="+wac.cacheControl());
            }
            return retVal;
        }catch (ApiException apiException){
            throw apiException;
        }catch (Throwable throwable){
            logger.error("API:[{}] Exception:[{}]",apiPath,throwable.toString());
            throw new ApiException(-999,"Internal error");
        }
    }

    public HttpServletRequest getRequest(JoinPoint jp){
        return (HttpServletRequest)jp.getArgs()[0];
    }

    public HttpServletResponse getResponse(JoinPoint jp){
        return (HttpServletResponse)jp.getArgs()[1];
    }

    /**
     * Drops the first character, taken to be the leading slash, and turns the remaining slashes
     * into dashes, so "/user/login" becomes "user-login" for the statistics key.
     */
    public String getApiName(JoinPoint jp){
        String apiName=getRequest(jp).getRequestURI();
        apiName=apiName.substring(1).replace("/","-");
        return apiName;
    }

    public String getApiPath(JoinPoint jp){
        return getRequest(jp).getRequestURI();
    }
}
