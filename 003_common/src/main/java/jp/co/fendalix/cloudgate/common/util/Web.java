package jp.co.fendalix.cloudgate.common.util;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Web utility methods.
 *
 */
public final class Web {
    
    /**
     * Session attribute key; the class-name prefix keeps it apart from other attributes.
     * getSessionMutex looks it up and falls back to the session itself when it is unset.
     */
    public static final String SESSION_MUTEX_ATTRIBUTE = Web.class.getName() + ".MUTEX";
    
    private static Logger log = LoggerFactory.getLogger(Web.class);
    
    private Web() {
        // utility class, don't instantiate
    }
    
    /**
     * Get a path element defined in an absolute path.<br/>
     * For instance, given the following path "/my/given/path", it's possible to obtain "my"
     * by asking for the element in position 0, "given" by asking for the element in position
     * 1, etc.
     * @param path The path to parse
     * @param position The position of the path element to obtain
     * @return The path element or null if no element was found
     */
    public static String getPathElement(String path, int position) {
        String pathElement = null;
        
        if (!Strings.isNullOrEmpty(path)) {
            String[] pathElements = path.split("/");
            
            int currentPosition = 0;
            // Empty segments are skipped, so leading, trailing and doubled slashes do not shift
            // positions: "/a//b/" gives "a" at 0 and "b" at 1. A negative or past-the-end position
            // returns null.
            for (String currentPathElement : pathElements) {
                if (!Strings.isNullOrEmpty(currentPathElement)) {
                    if (currentPosition == position) {
                        pathElement = currentPathElement;
                        break;
                    }
                    currentPosition++;
                }
            }
        }
        
        return pathElement;
    }
    
    /**
     * Get the value of an HTTP request parameter.
     * Null values and request errors are logged.
     * @param request The HTTP request to use
     * @param parameterName The name of the parameter to get
     * @return The parameter value or null if no value was found
     */
    public static String getRequestParameter(HttpServletRequest request, String parameterName) {
        return getRequestParameter(request, parameterName, false);
    }
    
    /**
     * Get the value of an HTTP request parameter.
     * Null values and request errors are logged.
     * @param request The HTTP request to use
     * @param parameterName The name of the parameter to get
     * @param obfuscate Enable obfuscation when logging the parameter value
     * @return The parameter value or null if no value was found
     */
    public static String getRequestParameter(HttpServletRequest request, String parameterName, boolean obfuscate) {
        String parameterValue = null;
        
        if (request != null) {
            parameterValue = request.getParameter(parameterName);
            if (log.isTraceEnabled()) {
                log.trace(String.format(
                    "Found parameter [%s] with value [%s] in request", parameterName, 
                    obfuscate ? Encoding.obfuscate(parameterValue) : parameterValue
                ));
            }
        } else {
            log.error(String.format("Request undefined when trying to get parameter [%s]", parameterName));
        }
        return parameterValue;
    }
    
    /**
     * Get the value of an HTTP request header.
     * The header value is logged at trace level.
     * @param request The HTTP request to use
     * @param headerName The name of the header to get
     * @return The header value or null if no value was found
     */
    public static String getRequestHeader(HttpServletRequest request, String headerName) {
        String headerValue = null;
        
        // A null request just returns null; unlike the other getters, nothing is logged at error
        // level.
        if (request != null) {
            headerValue = request.getHeader(headerName);
            log.trace("Found header [{}] with value [{}] in request", headerName, headerValue);
        }
        return headerValue;
    }
    
    /**
     * Get an HTTP request attribute.
     * Null values, request errors, and type conversion errors are logged.
     * @param request The HTTP request to use
     * @param attributeName The name of the attribute to get
     * @param attributeType The expected type of the attribute
     * @return The request attribute value or null if a conversion error
     *         occurred or if the attribute wasn't found.
     */
    public static <T> T getRequestAttribute(HttpServletRequest request, String attributeName, Class<T> attributeType) {
        T t = null;
        if (request != null) {
            // A null or empty name returns null without a lookup or a log entry.
            if (!Strings.isNullOrEmpty(attributeName)) {
                Object o = request.getAttribute(attributeName);
                t = convert(o, attributeType);
            }
        } else {
            log.error(String.format("Request undefined when trying to get attribute [%s]", attributeName));
        }
        return t;
    }
    
    /**
     * Add an attribute to the HTTP request.
     * Request errors are logged.
     * @param request The HTTP request to use
     * @param attributeName The name of the attribute to set
     * @param attributeValue The value of the attribute
     */
    public static void setRequestAttribute(HttpServletRequest request, String attributeName, Object attributeValue) {
        if (request != null) {
            request.setAttribute(attributeName, attributeValue);
        } else {
            log.error(String.format("Request undefined when trying to set attribute [%s]", attributeName));
        }
    }
    
    /**
     * Get the mutex object stored inside a session.
     * If the object cannot be found, the HTTP session is returned directly.
     * @param httpSession The HTTP session containing the mutex.
     * @return The mutex object for the given session
     */
    public static Object getSessionMutex(HttpSession httpSession) {
        // Unlike the other helpers, a null session throws instead of logging.
        if (httpSession == null) {
            throw new IllegalArgumentException("HTTP session is null");
        } else {
            Object mutex = getSessionAttribute(httpSession, Web.SESSION_MUTEX_ATTRIBUTE, Object.class);
            // With no mutex attribute, the session object itself is the lock. Callers should all
            // get it through this method, so that they lock on the same object.
            return mutex != null ? mutex : httpSession;
        }
    }
    
    /**
     * Get an HTTP session attribute.
     * Null values, session errors, and type conversion errors are logged.
     * @param httpSession The HTTP session to use
     * @param attributeName The name of the attribute to get
     * @param attributeType The expected type of the attribute
     * @return The session attribute or null if a conversion error
     *         occurred or if the attribute wasn't found.
     */
    public static <T> T getSessionAttribute(HttpSession httpSession, String attributeName, Class<T> attributeType) {
        T t = null;
        if (httpSession != null) {
            if (!Strings.isNullOrEmpty(attributeName)) {
                Object o = httpSession.getAttribute(attributeName);
                t = convert(o, attributeType);
            }
        } else {
            log.error(String.format("Session undefined when trying to get attribute [%s]", attributeName));
        }
        return t;
    }
    
    /**
     * Add an attribute to the HTTP session.<br/>
     * Note that it is preferable to use a string constant to store the
     * attribute name. Using the name of the class is only clean for
     * containers of singleton classes.
     * Session errors are logged.
     * @param httpSession The HTTP session to use
     * @param attributeName The name of the attribute to set
     * @param attributeValue The value of the attribute to set
     */
    public static void setSessionAttribute(HttpSession httpSession, String attributeName, Object attributeValue) {
        if (httpSession != null) {
            httpSession.setAttribute(attributeName, attributeValue);
        } else {
            log.error(String.format("Session undefined when trying to set attribute [%s]", attributeName));
        }
    }
    
    /**
     * Get a cookie from an HTTP request.<br/>
     * @param request The HTTP request to use
     * @param name The name of the cookie to retrieve
     * @return The requested cookie or null if the cookie could not be found.
     */
    public static Cookie getCookie(HttpServletRequest request, String name) {
        return getCookie(request, name, false);
    }
    
    /**
     * Get a secured session cookie from an HTTP request.
     * @param request The HTTP request to use
     * @param name The name of the cookie to retrieve
     * @param secure Only obtain the cookie if it is secured
     * @return The requested cookie or null if the cookie could not be found.
     */
    public static Cookie getCookie(HttpServletRequest request, String name, boolean secure) {
        // getCookies never returns null, so the loop needs no guard.
        List<Cookie> cookies = getCookies(request);
        for (Cookie cookie : cookies) {
            // The first match wins. With secure set, a non-secure cookie of the same name is
            // skipped and the search goes on. A null name matches nothing.
            if ((secure && !cookie.getSecure()) || !cookie.getName().equals(name)) {
                continue;
            }
            return cookie;
        }
        return null;
    }
    
    /**
     * Get the cookies associated with an HTTP request.
     * @param request The HTTP request to use
     * @return The cookies associated to the HTTP request
     */
    public static List<Cookie> getCookies(HttpServletRequest request) {
        // The result is a new list that the caller may change. A null request or a null cookie
        // array gives an empty list.
        return ((request != null) && (request.getCookies() != null)) ? Lists.newArrayList(request.getCookies()) : Lists.<Cookie>newArrayList();
    }
    
    /**
     * Set a cookie/value pair in an HTTP response.<br/>
     * If the validity period is null,
     * the cookie will be only available for the current session.
     * @param response The HTTP response to use
     * @param name The name of the cookie to set
     * @param value The value of the cookie to set
     * @param validityPeriod The validity period of the cookie
     */
    public static void setCookie(
            HttpServletResponse response, String name, String value, Period validityPeriod) {
        setCookie(response, name, value, validityPeriod, false);
    }
    
    /**
     * Set a secured cookie/value pair in an HTTP response.<br/>
     * If the validity period is null,
     * the cookie will be only available for the current session.
     * @param response The HTTP response to use
     * @param name The name of the cookie to set
     * @param value The value of the cookie to set
     * @param validityPeriod The validity period of the cookie
     * @param secure Secure the cookie
     */
    public static void setCookie(
            HttpServletResponse response, String name, String value, Period validityPeriod, boolean secure) {
        // A null value becomes an empty string, and checkCookie treats an empty string as absent.
        Cookie cookie = new Cookie(name, value != null ? value : "");
        // Path "/" makes the cookie visible to the whole host. removeCookie relies on the same
        // path so that it overwrites the cookie.
        cookie.setPath("/");
        cookie.setSecure(secure);
        // -1 keeps the cookie for the browser session, and 0 tells the browser to delete it.
        // Period.days(1) gives 86400. Joda's toStandardSeconds throws for periods with months or
        // years.
        cookie.setMaxAge(validityPeriod == null ? -1 : validityPeriod.toStandardSeconds().getSeconds());
        response.addCookie(cookie);
    }
    
    /**
     * Remove a cookie from an HTTP response.
     * @param response The HTTP response to use
     * @param name The name of the cookie to remove
     */
    public static void removeCookie(HttpServletResponse response, String name) {
        removeCookie(response, name, false);
    }
    
    /**
     * Remove a secured cookie from an HTTP response.
     * @param response The HTTP response to use
     * @param name The name of the cookie to remove
     * @param secure Mark the removal cookie as secured
     */
    public static void removeCookie(HttpServletResponse response, String name, boolean secure) {
        // This is an empty value with max-age 0 on path "/". It only replaces a cookie that was
        // set on that same path.
        setCookie(response, name, null, Period.ZERO, secure);
    }
    
    /**
     * Check if the request URL matches the expected URL.
     * @param request The request to check
     * @param expectedUrl The expected request URL
     * @return True if the request URL matches, false otherwise
     */
    public static boolean checkRequestUrl(HttpServletRequest request, String expectedUrl) {
        // The request must not be null. getRequestURL leaves out the query string, and the
        // comparison is exact and case-sensitive.
        String url = request.getRequestURL().toString();
        return url.equals(expectedUrl);
    }
    
    /**
     * Check if the request method matches the expected value.
     * @param request The request to check
     * @param expectedMethod The expected request method
     * @return True if the method matches, false otherwise
     */
    public static boolean checkRequestMethod(HttpServletRequest request, String expectedMethod) {
        String method = request.getMethod();
        // The request method is compared ignoring case. A null expectedMethod gives false.
        return method.equalsIgnoreCase(expectedMethod);
    }
    
    /**
     * Check if the request contains a non-empty value for the expected header.
     * @param request The request to check
     * @param expectedHeader An expected header
     * @return True if the header is present and not empty, false otherwise
     */
    public static boolean checkRequestHeader(HttpServletRequest request, String expectedHeader) {
        String value = Web.getRequestHeader(request, expectedHeader);
        // A value of only whitespace counts as present.
        if (Strings.isNullOrEmpty(value)) {
            return false;
        }
        return true;
    }
    
    /**
     * Check if the request parameters contain the expected parameters.
     * @param request The request to check
     * @param expectedParameters The parameters to check
     * @return True if the request parameters contain the expected parameters, false otherwise
     */
    public static boolean checkRequestParameters(HttpServletRequest request, String ... expectedParameters) {
        for (String expectedParameter : expectedParameters) {
            String value = Web.getRequestParameter(request, expectedParameter);
            if (value == null) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Check if the request cookie contains the expected cookie.
     * @param request The request to check
     * @param expectedCookieName The cookie to check
     * @return True if the request cookie contains the expected cookie, false otherwise
     */
    public static boolean checkCookie(HttpServletRequest request, String expectedCookieName) {
        // This is the non-secure lookup. An empty value counts as absent, which matches the empty
        // value that removeCookie writes.
        Cookie cookie = Web.getCookie(request, expectedCookieName);
        return cookie != null && !Strings.isNullOrEmpty(cookie.getValue());
    }
    
    /**
     * URL-encode each element of a multi-level org unit path and join the
     * encoded elements with unencoded "/" separators.
     * @param parentOrgUnitPath path elements to encode
     * @return Encoded path, or "/" if the path is empty.
     * @throws UnsupportedEncodingException
     */
    public static String urlEncodePath(List<String> parentOrgUnitPath)
    throws UnsupportedEncodingException {
        // Example: ["a b", "c/d"] gives "a%20b/c%2Fd". A separator is added only once the builder
        // is non-empty, so empty leading elements vanish: ["", "a"] gives "a", and [""] gives "/".
        // UTF-8 is always supported, so the declared exception is not thrown in practice.
        StringBuilder encodedPath = new StringBuilder();
        for (String currentUnit : parentOrgUnitPath) {
            if (encodedPath.length() != 0) {
                encodedPath.append('/');
            }
            // form encoding writes a space as "+", which a path reads as a plus: write "%20"
            encodedPath.append(URLEncoder.encode(currentUnit, Charsets.UTF_8.name()).replace("+", "%20"));
        }
        return encodedPath.length() == 0 ? "/" : encodedPath.toString();
    }
    
    /**
     * Cast an object instance to the expected type.
     * @param o The object to convert
     * @param type The expected type of the converted object
     * @return The converted object, or null if the cast failed
     */
    private static <T> T convert(Object o, Class<T> type) {
        // Class.cast returns null for null, so a missing value gives null without a log entry.
        // Only a non-null value of the wrong type is logged.
        T t = null;
        try {
            t = type.cast(o);
        } catch (ClassCastException ignored) {
            String oType = o != null ? o.getClass().getName() : "UNKNOWN";
            log.error(String.format("Error converting object of type [%s]", oType));
        }
        return t;
    }
}
