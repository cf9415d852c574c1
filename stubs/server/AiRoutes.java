package server;

import java.util.Base64;
import java.util.Map;

/**
 * A plain stand-in for the outside AI service's two calls the app declares (api2/BaiduAiApi):
 * the OAuth token (GET /oauth/2.0/token) and bank-card recognition
 * (POST /rest/2.0/ocr/v1/bankcard). It issues tokens for any key pair and checks them, but it
 * recognises no card: a readable image gets an empty card number with type 0 ("not recognised").
 */
final class AiRoutes {

    private static final long TOKEN_SECONDS = 30L * 24 * 60 * 60;

    private AiRoutes() {
    }

    static void register(AppServer s) {
        s.get("/oauth/2.0/token", req -> {
            if (!"client_credentials".equals(req.p("grant_type"))) {
                return Res.obj("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported");
            }
            if (!req.has("client_id") || !req.has("client_secret")) {
                return Res.obj("error", "invalid_client", "error_description", "unknown client id");
            }
            String token = req.state().randomHex(16);
            Map<String, Long> tokens = tokens(req.state());
            tokens.put(token, req.state().now() + TOKEN_SECONDS * 1000);
            return Res.obj("access_token", token, "expires_in", TOKEN_SECONDS, "refresh_token", req.state().randomHex(16),
                    "scope", "public", "session_key", "", "session_secret", "");
        });
        s.post("/rest/2.0/ocr/v1/bankcard", req -> {
            long logId = System.nanoTime() & 0xffffffffL;
            Long expires = tokens(req.state()).get(req.s("access_token"));
            if (expires == null || expires < req.state().now()) {
                return Res.obj("log_id", logId, "error_code", 110, "error_msg", "Access token invalid or no longer valid");
            }
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(req.s("image"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0) {
                return Res.obj("log_id", logId, "error_code", 216201, "error_msg", "image format error");
            }
            return Res.obj("log_id", logId, "result", Res.obj("bank_card_number", "", "valid_date", "",
                    "bank_card_type", 0, "bank_name", ""));
        });
    }

    private static Map<String, Long> tokens(State st) {
        return st.bag("aiTokens", java.util.HashMap::new);
    }
}
