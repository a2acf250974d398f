package com.dradenix.camera.core;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dradenix.camera.cache.XmlParser;

/** The login answer as SnsLoginTask and the login tasks read it. */
@RunWith(RobolectricTestRunner.class)
public class LoginXmlParserTest {

    @Test
    public void successGivesTheUser() {
        // The attributes of logininfo and of its user element come back in one flat map, keyed by
        // attribute name.
        Map map = XmlParser.parseLoginInfo("<logininfo loginstatus=\"success\" message=\"\" attentioncount=\"3\">"
                + "<user id=\"42\" nickname=\"晴天\" account=\"a@b.com\" face=\"http://x/f.png\" issuper=\"0\"/></logininfo>");
        assertEquals("success", map.get("loginstatus"));
        assertEquals("3", map.get("attentioncount"));
        assertEquals("42", map.get("id"));
        assertEquals("晴天", map.get("nickname"));
        assertEquals("a@b.com", map.get("account"));
        assertEquals("http://x/f.png", map.get("face"));
    }

    @Test
    public void failureGivesTheMessageAndNoUser() {
        Map map = XmlParser.parseLoginInfo("<logininfo loginstatus=\"failed\" message=\"wrong password\" attentioncount=\"0\"/>");
        assertEquals("failed", map.get("loginstatus"));
        assertEquals("wrong password", map.get("message"));
        // With no user element no id key is put, so get gives null rather than an empty string.
        assertEquals(null, map.get("id"));
    }
}
