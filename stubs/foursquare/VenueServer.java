// Stand-in for the Foursquare venue search server (api.foursquare.com, GET /v2/venues/search),
// which can't be had here: Jetty 8 on 127.0.0.1 answers a search near ll=lat,lng with the venues
// it holds, nearest first, in that server's JSON reply; a request without client_id and
// client_secret gets its invalid_auth error. The app reaches it through
// ShareLocationActivity.URL_VENUES.
package foursquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public final class VenueServer {

    private static final class Venue {
        String id, name;
        double lat, lng;
    }

    private final Server mServer = new Server();
    private final SelectChannelConnector mConnector = new SelectChannelConnector();
    private final List<Venue> mVenues = new ArrayList<Venue>();

    public VenueServer(int port) throws Exception {
        mConnector.setHost("127.0.0.1");
        mConnector.setPort(port);
        mServer.addConnector(mConnector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new SearchServlet()), "/v2/venues/search");
        mServer.setHandler(context);
        mServer.start();
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + mConnector.getLocalPort();
    }

    public void stop() throws Exception {
        mServer.stop();
    }

    public synchronized void addVenue(String id, String name, double lat, double lng) {
        Venue v = new Venue();
        v.id = id;
        v.name = name;
        v.lat = lat;
        v.lng = lng;
        mVenues.add(v);
    }

    /** Metres between two points on the earth, by the haversine formula. */
    static long distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private class SearchServlet extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            resp.setContentType("application/json; charset=UTF-8");
            JsonGenerator json = new JsonFactory().createJsonGenerator(resp.getWriter());
            json.writeStartObject();
            json.writeObjectFieldStart("meta");
            String[] ll = req.getParameter("ll") != null ? req.getParameter("ll").split(",") : new String[0];
            // Unlike Foursquare, which also accepts a user's oauth_token instead of client_id and
            // client_secret, this stub gives invalid_auth to any request lacking either of those
            // two.
            if (req.getParameter("client_id") == null || req.getParameter("client_secret") == null) {
                // The error code goes only into meta, so the HTTP status stays 200, whereas
                // Foursquare sends the matching HTTP status.
                json.writeNumberField("code", 400);
                json.writeStringField("errorType", "invalid_auth");
                json.writeStringField("errorDetail", "Missing access credentials.");
                json.writeEndObject();
                json.writeObjectFieldStart("response");
            } else if (ll.length != 2) {
                json.writeNumberField("code", 400);
                json.writeStringField("errorType", "param_error");
                json.writeStringField("errorDetail", "Must provide parameter ll");
                json.writeEndObject();
                json.writeObjectFieldStart("response");
            } else {
                final double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
                List<Venue> venues;
                synchronized (VenueServer.this) {
                    venues = new ArrayList<Venue>(mVenues);
                }
                // Every stored venue is returned, ordered only by distance; Foursquare's limit,
                // radius and query parameters are ignored here.
                venues.sort(Comparator.comparingLong((Venue v) -> distance(lat, lng, v.lat, v.lng)));
                json.writeNumberField("code", 200);
                json.writeEndObject();
                json.writeObjectFieldStart("response");
                json.writeArrayFieldStart("venues");
                for (Venue v : venues) {
                    json.writeStartObject();
                    json.writeStringField("id", v.id);
                    json.writeStringField("name", v.name);
                    json.writeObjectFieldStart("location");
                    json.writeNumberField("lat", v.lat);
                    json.writeNumberField("lng", v.lng);
                    json.writeNumberField("distance", distance(lat, lng, v.lat, v.lng));
                    json.writeEndObject();
                    // The categories array is always empty here.
                    json.writeArrayFieldStart("categories");
                    json.writeEndArray();
                    json.writeEndObject();
                }
                json.writeEndArray();
            }
            json.writeEndObject();
            json.writeEndObject();
            json.close();
        }
    }
}
