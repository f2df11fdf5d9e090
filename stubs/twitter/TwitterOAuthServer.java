// Stand-in for Twitter's OAuth 1.0a sign-in endpoints (api.twitter.com/oauth/...), a sign-in
// service that can't be reached here: Jetty 8 on 127.0.0.1 hands out a request token, approves it
// at once on the authorize page (a redirect to the app's callback with a verifier), and trades the
// token and verifier for an access token of a stand-in account. Signatures are not checked.
// twitter4j reaches it through its settings twitter4j.oauth.requestTokenURL,
// twitter4j.oauth.authorizationURL and twitter4j.oauth.accessTokenURL (see urls()).
package twitter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public final class TwitterOAuthServer {

    /** A request token on its way to an access token. */
    private static final class Pending {
        String secret, callback, verifier;
    }

    private final Server mServer = new Server();
    private final SelectChannelConnector mConnector = new SelectChannelConnector();
    private final Map<String, Pending> mPending = new HashMap<String, Pending>();
    private long mNextUserId = 1000;

    public TwitterOAuthServer(int port) throws Exception {
        mConnector.setHost("127.0.0.1");
        mConnector.setPort(port);
        mServer.addConnector(mConnector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new OAuthServlet()), "/oauth/*");
        mServer.setHandler(context);
        mServer.start();
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + mConnector.getLocalPort();
    }

    /** The twitter4j settings (as system properties) that point it at this server. */
    public Map<String, String> urls() {
        Map<String, String> urls = new HashMap<String, String>();
        urls.put("twitter4j.oauth.requestTokenURL", baseUrl() + "/oauth/request_token");
        urls.put("twitter4j.oauth.authorizationURL", baseUrl() + "/oauth/authorize");
        urls.put("twitter4j.oauth.authenticationURL", baseUrl() + "/oauth/authenticate");
        urls.put("twitter4j.oauth.accessTokenURL", baseUrl() + "/oauth/access_token");
        return urls;
    }

    public void stop() throws Exception {
        mServer.stop();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The oauth_* parameters of the request: its Authorization header, then its query or form. */
    private static Map<String, String> oauthParams(HttpServletRequest req) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<String, String>();
        for (String name : new String[] {"oauth_token", "oauth_verifier", "oauth_callback"}) {
            if (req.getParameter(name) != null) {
                params.put(name, req.getParameter(name));
            }
        }
        String header = req.getHeader("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            for (String part : header.substring(6).split(",")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    String value = part.substring(eq + 1).trim();
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                        value = value.substring(1, value.length() - 1);
                    }
                    params.put(part.substring(0, eq).trim(), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }
        return params;
    }

    private final class OAuthServlet extends HttpServlet {
        private static final long serialVersionUID = 1L;

        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            // GET is handled like POST here, while Twitter takes request_token and access_token
            // only by POST.
            doPost(req, resp);
        }

        @Override
        protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            Map<String, String> params = oauthParams(req);
            String step = req.getPathInfo();
            synchronized (TwitterOAuthServer.this) {
                if ("/request_token".equals(step)) {
                    String callback = params.get("oauth_callback");
                    // Any callback is stored and later redirected to as given, including oob, for
                    // which Twitter shows the user a PIN instead of redirecting.
                    if (callback == null) {
                        resp.sendError(401, "oauth_callback is missing");
                        return;
                    }
                    String token = newToken();
                    Pending p = new Pending();
                    p.secret = newToken();
                    p.callback = callback;
                    // Request tokens stay in the map until traded and never expire here, unlike
                    // Twitter's.
                    mPending.put(token, p);
                    answer(resp, "oauth_token=" + token + "&oauth_token_secret=" + p.secret
                            + "&oauth_callback_confirmed=true");
                } else if ("/authorize".equals(step) || "/authenticate".equals(step)) {
                    String token = params.get("oauth_token");
                    Pending p = token != null ? mPending.get(token) : null;
                    if (p == null) {
                        resp.sendError(401, "unknown request token");
                        return;
                    }
                    // the user approves the app at once
                    p.verifier = newToken().substring(0, 8);
                    resp.sendRedirect(p.callback + (p.callback.contains("?") ? "&" : "?") + "oauth_token="
                            + URLEncoder.encode(token, "UTF-8") + "&oauth_verifier=" + p.verifier);
                } else if ("/access_token".equals(step)) {
                    String token = params.get("oauth_token");
                    Pending p = token != null ? mPending.get(token) : null;
                    // Neither the consumer key nor the request token's secret is checked here,
                    // while Twitter requires both to match.
                    if (p == null || p.verifier == null || !p.verifier.equals(params.get("oauth_verifier"))) {
                        resp.sendError(401, "invalid request token or verifier");
                        return;
                    }
                    mPending.remove(token);
                    long userId = mNextUserId++;
                    answer(resp, "oauth_token=" + userId + "-" + newToken() + "&oauth_token_secret=" + newToken()
                            + "&user_id=" + userId + "&screen_name=user" + userId);
                } else {
                    resp.sendError(404);
                }
            }
        }

        private void answer(HttpServletResponse resp, String body) throws IOException {
            resp.setContentType("text/plain; charset=UTF-8");
            resp.getWriter().write(body);
        }
    }
}
