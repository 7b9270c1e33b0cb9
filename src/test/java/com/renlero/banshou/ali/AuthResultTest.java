/*
 * Builds an AuthResult from the map a payment auth call returns. resultStatus is copied as is,
 * while result_code and auth_code are cut out of the result string; their quotes are removed only
 * when the flag is true.
 */
package com.renlero.banshou.ali;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AuthResultTest {

    @Test
    public void readsAuthCodeAndResultCodeOutOfResult() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"A1b2\"&user_id=\"2088\"");
        AuthResult stripped = new AuthResult(raw, true);
        assertEquals("9000", stripped.getResultStatus());
        assertEquals("200", stripped.getResultCode());
        assertEquals("A1b2", stripped.getAuthCode());
        assertEquals("\"200\"", new AuthResult(raw, false).getResultCode());
    }
}
