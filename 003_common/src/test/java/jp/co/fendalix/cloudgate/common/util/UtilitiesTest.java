/*
 * Checks the web, XML, regex, retry, sanitizing, table and classpath helpers. Servlet objects are
 * dynamic proxies built by stub, which answer from a map and record each call's first argument, so
 * the cookies a helper passes to the response can be read back in call order. Retry scenarios
 * share one AtomicInteger attempt counter, which is reset before each scenario.
 */
package jp.co.fendalix.cloudgate.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.bind.annotation.XmlRootElement;

import org.joda.time.Period;
import org.junit.Test;
import org.w3c.dom.Element;

public class UtilitiesTest {

    private static final Predicate<Exception> IO_ERROR = e -> e instanceof IOException;

    /**
     * JAXB names the root element after the class with a lower-case initial, which gives item.
     */
    @XmlRootElement
    public static class Item {
        public String name = "x";
    }

    public interface Service {
        String call() throws IOException;
    }

    /** A servlet object whose methods answer from the map ("name" or "name:firstArgument"); calls are recorded. */
    private static <T> T stub(Class<T> type, final Map<String, Object> answers, final List<Object> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Only calls that have arguments are recorded, and only their first argument is kept.
            if (args != null) {
                calls.add(args[0]);
            }
            // The key is the method name, plus a colon and the first argument when there is one. A
            // missing key returns null, and for a primitive return type unboxing that null would
            // throw NullPointerException.
            return answers.get(args == null ? method.getName() : method.getName() + ":" + args[0]);
        }));
    }

    @Test
    public void webReadsRequestsSessionsAndWritesCookies() throws Exception {
        Cookie plain = new Cookie("sid", "abc");
        List<Object> calls = new ArrayList<>();
        HttpServletRequest request = stub(HttpServletRequest.class, ImmutableMap.<String, Object>of(
                "getParameter:user", "alice", "getCookies", new Cookie[] {plain}), calls);
        assertEquals("alice", Web.getRequestParameter(request, "user", true));
        // The result is true only when every named parameter is present. The unanswered password
        // lookup returns null, which makes it false.
        assertTrue(Web.checkRequestParameters(request, "user"));
        assertFalse(Web.checkRequestParameters(request, "user", "password"));
        assertSame(plain, Web.getCookie(request, "sid"));
        assertNull(Web.getCookie(request, "sid", true));

        HttpSession session = stub(HttpSession.class, ImmutableMap.<String, Object>of("getAttribute:n", "text"), calls);
        // The stored attribute is a String, so asking for an Integer gives null instead of a cast
        // failure.
        assertNull(Web.getSessionAttribute(session, "n", Integer.class));
        // The stub answers null for any other attribute, so with no stored mutex the session
        // itself is returned.
        assertSame(session, Web.getSessionMutex(session));

        calls.clear();
        HttpServletResponse response = stub(HttpServletResponse.class, Collections.<String, Object>emptyMap(), calls);
        Web.setCookie(response, "sid", "v", Period.days(1), true);
        Web.removeCookie(response, "sid");
        Cookie set = (Cookie) calls.get(0);
        Cookie removed = (Cookie) calls.get(1);
        assertEquals(86400, set.getMaxAge());
        assertTrue(set.getSecure());
        assertEquals("/", set.getPath());
        // Removal writes an empty value with max age 0, which tells the browser to drop the
        // cookie.
        assertEquals("", removed.getValue());
        assertEquals(0, removed.getMaxAge());

        // The empty segment between the double slash is skipped, so index 1 counts from my and
        // picks given.
        assertEquals("given", Web.getPathElement("/my//given/path", 1));
        // Segments are encoded one by one and joined with slashes. A space becomes %20, not +, and
        // a slash inside a segment becomes %2F.
        assertEquals("a%20b/c%2Fd", Web.urlEncodePath(Arrays.asList("a b", "c/d")));
        assertEquals("a%2Bb", Web.urlEncodePath(Arrays.asList("a+b")));
        assertEquals("/", Web.urlEncodePath(Collections.<String>emptyList()));
    }

    @Test
    public void xmlConvertsAndRefusesDoctype() {
        assertTrue(Xml.jaxbToString(new Item()).endsWith("<item><name>x</name></item>"));
        Element element = Xml.stringToDom("<a><b>t</b></a>");
        assertEquals("a", element.getTagName());
        assertTrue(Xml.domToString(element).endsWith("<a><b>t</b></a>"));
        // Input with a DOCTYPE gives null rather than an element with the entity expanded.
        assertNull(Xml.stringToDom("<!DOCTYPE a [<!ENTITY x \"y\">]><a>&x;</a>"));
    }

    @Test
    public void regExParsesPatternListsAndExtracts() {
        // The text is split on commas, each entry is trimmed and blank entries are dropped, which
        // leaves the two patterns a.c and x+.
        Pattern[] patterns = RegEx.getPatterns(" a.c , ,x+ ");
        assertEquals("a.c,x+", RegEx.getString(patterns));
        assertTrue(RegEx.matches("abc", patterns));
        // A match must cover the whole input, so abcd fails a.c even though its prefix matches.
        assertFalse(RegEx.matches("abcd", patterns));
        assertEquals(Arrays.asList("1", "22"), RegEx.extract("a1b22", Pattern.compile("\\d+")));
    }

    @Test
    public void retryerRetriesOnConditionUntilExhausted() throws Exception {
        final AtomicInteger attempts = new AtomicInteger();
        Service flaky = () -> {
            if (attempts.incrementAndGet() <= 2) {
                throw new IOException("down");
            }
            return "ok";
        };
        Callable<String> failsTwice = flaky::call;
        Retryer.Builder<String> builder = new Retryer.Builder<String>().whenThrow(IO_ERROR);
        // times(2) allows two retries: calls one and two throw and call three returns, so there
        // are three attempts in all.
        assertEquals("ok", builder.times(2).build().callWithRetry(failsTwice));
        assertEquals(3, attempts.get());

        attempts.set(0);
        try {
            builder.times(1).build().callWithRetry(failsTwice);
            fail();
        } catch (IOException expected) {
            // With one retry the second failure is the last one, and that IOException is rethrown
            // to the caller.
            assertEquals(2, attempts.get());
        }

        attempts.set(0);
        Callable<String> nullFirst = () -> attempts.incrementAndGet() == 1 ? null : "late";
        // A null result matches the whenReturn predicate, so it is retried the same way as a
        // thrown exception.
        assertEquals("late", new Retryer.Builder<String>().times(3).whenReturn(Predicates.<String>isNull()).build().callWithRetry(nullFirst));

        attempts.set(0);
        Retryer.Builder<Service> proxies = new Retryer.Builder<Service>().whenThrow(IO_ERROR);
        assertEquals("ok", proxies.times(2).build().newProxy(flaky, Service.class).call());
        attempts.set(0);
        try {
            // With no retries the proxy makes one call, and the checked IOException reaches the
            // caller unwrapped.
            proxies.times(0).build().newProxy(flaky, Service.class).call();
            fail();
        } catch (IOException expected) {
            assertEquals("down", expected.getMessage());
        }
    }

    @Test
    public void sanitizeTrimsUnicodeWhitespaceAndEscapesWildcards() {
        // The ideographic space, the no-break space and the tab are all trimmed at the ends, while
        // the inner ASCII space stays.
        assertEquals("a b", Sanitize.trimToEmpty("\u3000 a b\u00A0\t"));
        assertEquals("", Sanitize.trimToEmpty(null));
        assertNull(Sanitize.trimToNull("\u3000"));
        // Percent and underscore, the SQL LIKE wildcards, are each escaped with a backslash.
        assertEquals("50\\%\\_off", Sanitize.escapeSqlSearchString("50%_off"));
    }

    @Test
    public void textTablePrinterDrawsABox() {
        TextTablePrinter printer = new TextTablePrinter(2);
        printer.printHeader("id", "name");
        printer.printData("1", "alice");
        // Each column is as wide as its longest cell plus one space on each side. So id takes four
        // rules and the five-letter value seven. The output starts with a newline, and every line
        // starts with the prefix.
        assertEquals("\n"
                + "> \u250c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n"
                + "> \u2502 id \u2502 name  \u2502\n"
                + "> \u251c\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524\n"
                + "> \u2502 1  \u2502 alice \u2502\n"
                + "> \u2514\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518\n", printer.print("> "));
    }

    @Test
    public void resourceReadsFromTheClasspath() throws Exception {
        assertTrue(Resource.asLines("cloudgate-common-version.properties").get(0).startsWith("Version="));
        try {
            Resource.getUrl("");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Resource name not specified", expected.getMessage());
        }
    }
}
