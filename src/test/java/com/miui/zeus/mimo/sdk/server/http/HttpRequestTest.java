/*
 * Checks how HttpRequest splits a URL into host and path and builds the final URL. For GET, query
 * params are form-encoded and appended in insertion order after any query the URL already has.
 * POST leaves the URL unchanged, and create returns null instead of a request for the URL tried
 * here.
 */
package com.miui.zeus.mimo.sdk.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void getRequestCarriesItsQueryParams() {
        HttpRequest request = HttpRequest.create("https://ad.example.org/v1/load");
        // The space is form-encoded as '+', giving slot=a+b in the built URL.
        request.addQueryParam("slot", "a b");
        request.addQueryParam("id", "7");
        request.addHeader("X-Token", "t");

        assertEquals("ad.example.org", request.getHost());
        assertEquals("/v1/load", request.getPath());
        assertEquals("https://ad.example.org/v1/load?slot=a+b&id=7", request.buildUrl());
        assertEquals(1, request.getHeaders().size());
    }

    @Test
    public void paramsFollowAQueryTheUrlAlreadyHas() {
        HttpRequest request = new HttpRequest("http://127.0.0.1/p?x=1");
        request.addQueryParam("y", "2");

        assertEquals("/p", request.getPath());
        // The existing x=1 is kept and y=2 is joined with '&', not a second '?'; toString gives
        // the same built URL.
        assertEquals("http://127.0.0.1/p?x=1&y=2", request.buildUrl());
        assertEquals("http://127.0.0.1/p?x=1&y=2", request.toString());
    }

    @Test
    public void postKeepsTheUrlAndABadUrlGivesNoRequest() {
        HttpRequest request = new HttpRequest("http://127.0.0.1/p");
        request.addQueryParam("y", "2");
        request.setMethod(HttpRequest.Method.POST);

        assertEquals("http://127.0.0.1/p", request.buildUrl());
        assertNull(HttpRequest.create("http://no-path"));
    }
}
