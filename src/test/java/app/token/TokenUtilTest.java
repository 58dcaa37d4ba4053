package app.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Tokens are three dot-separated parts whose middle one carries the claims (exp); a malformed one
 * gives no claims. Encrypted user fields pass through as sent when no key is at hand.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenUtilTest {

    @Test
    public void theMiddlePartGivesTheExpiry() {
        String claims = part("{\"user_name\":\"p_li\",\"exp\":1900000000}");
        assertEquals(1900000000L, (long) TokenUtil.parseToken(part("{\"alg\":\"HS256\"}") + "." + claims + ".c2ln").getExp());
        // An unsigned token ends in an empty third part.
        assertEquals(1900000000L, (long) TokenUtil.parseToken("h." + claims + ".").getExp());
        assertNull(TokenUtil.parseToken("h." + claims));
        assertNull(TokenUtil.parseToken("h." + claims + ".s.x"));
        assertNull(TokenUtil.parseToken("h." + part("not json") + ".s"));
    }

    @Test
    public void withoutTheNativeKeyAFieldStaysAsSent() {
        assertEquals("李华", TokenUtil.decryptToken("李华"));
    }

    private static String part(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
