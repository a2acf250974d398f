package com.dradenix.camera.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.baidu.location.WeatherUtils;

/** The e-mail and phone checks of the register, login and feedback screens. */
public class InputChecksTest {

    @Test
    public void email() {
        assertTrue(WeatherUtils.isValidEmail("user.name-1@mail.example.com"));
        assertTrue(WeatherUtils.isValidEmail("a_b@c.cn"));
        assertFalse(WeatherUtils.isValidEmail("no-at-sign.com"));
        // A host with no dot after the at sign is expected to fail, so a bare domain such as b is
        // rejected.
        assertFalse(WeatherUtils.isValidEmail("a@b"));
        assertFalse(WeatherUtils.isValidEmail("a b@c.com"));
    }

    @Test
    public void phone() {
        assertTrue(WeatherUtils.isValidPhoneNumber("13800138000"));
        assertTrue(WeatherUtils.isValidPhoneNumber("010-12345678"));
        assertTrue(WeatherUtils.isValidPhoneNumber("12345678"));
        // Ten digits fail where eleven pass, so the eleven-digit form must be complete.
        assertFalse(WeatherUtils.isValidPhoneNumber("1380013800"));
        assertFalse(WeatherUtils.isValidPhoneNumber("phone"));
    }
}
