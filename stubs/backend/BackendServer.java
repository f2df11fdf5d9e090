package backend;

import com.dalmenix.ridl.service.RidlServlet;
import com.dalmenix.ridl.service.ServiceDispatcher;

import com.dalmenix.bridl.user.MemeTemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Stand-in for the app's server: Jetty 8 on 127.0.0.1 serving user.UserService,
 * signup.SignUpService and user.AnalyticsService under /rpc through the project's
 * ServiceDispatcher and RidlServlet, and the pictures it was sent under /blob.
 *
 * Start: BackendServer [port [name:password[:first[:last]]]...]; the port may also come from
 * the system property backend.port (default 8080). The app's Config.userURL() is then
 * http://127.0.0.1:PORT/rpc.
 */
public final class BackendServer {

    public static final String RPC_PATH = "/rpc";
    public static final String BLOB_PATH = "/blob";

    private final Server mServer = new Server();
    private final SelectChannelConnector mConnector = new SelectChannelConnector();
    private final BackendStore mStore = new BackendStore();
    private final BackendUserService mUsers = new BackendUserService(mStore);

    public BackendServer(int port) throws Exception {
        ServiceDispatcher dispatcher = new ServiceDispatcher();
        dispatcher.registerService(mUsers);
        dispatcher.registerService(new BackendSignUpService(mStore, mUsers));
        dispatcher.registerService(new BackendAnalyticsService());
        dispatcher.setAuthHandler(new BackendAuthHandler(mStore));

        mConnector.setHost("127.0.0.1");
        mConnector.setPort(port);
        mServer.addConnector(mConnector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new RidlServlet(dispatcher)), RPC_PATH + "/*");
        context.addServlet(new ServletHolder(new BlobServlet(mStore)), BLOB_PATH + "/*");
        mServer.setHandler(context);
        mServer.start();
        mStore.setBaseUrl(baseUrl());
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + mConnector.getLocalPort();
    }

    /** The URL the app's clients use: http://127.0.0.1:PORT/rpc */
    public String url() {
        return baseUrl() + RPC_PATH;
    }

    /** Creates a user as a sign-up would, from "name:password[:first[:last]]". */
    public void addUser(String spec) {
        String[] parts = spec.split(":", 4);
        if (parts.length < 2 || BackendStore.externalAddress(parts[0]) == null) {
            throw new IllegalArgumentException("a user is name:password[:first[:last]] with an email or phone name: " + spec);
        }
        synchronized (mStore) {
            if (mStore.findByNameOrId(parts[0]) == null) {
                mStore.createAccount(parts[0], parts[1], parts.length > 2 ? parts[2] : null,
                        parts.length > 3 ? parts[3] : null, null, null);
            }
        }
    }

    /** Adds a meme template: its picture (PNG, GIF or JPEG bytes), name and tags ("popular", "new"). */
    public void addMemeTemplate(String name, byte[] image, String... tags) {
        synchronized (mStore) {
            String id = BackendStore.newId();
            mStore.memeTemplates.add(MemeTemplate.init().setId(id).setMemeId(id).setName(name)
                    .setImage(mStore.attachment(imageType(image), name, image, null, 0))
                    .setTags(new ArrayList<String>(Arrays.asList(tags))));
            mStore.memeTemplatesModified = BackendStore.now();
        }
    }

    public void join() throws InterruptedException {
        mServer.join();
    }

    public void stop() throws Exception {
        mServer.stop();
    }

    /** The content type of a picture from its first bytes. */
    static String imageType(byte[] data) {
        if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "image/png";
        }
        if (data.length > 2 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "image/gif";
        }
        return "image/jpeg";
    }

    /** Serves the bytes of pictures and other attachments the app sent. */
    private static final class BlobServlet extends HttpServlet {
        private static final long serialVersionUID = 1L;
        private final BackendStore mStore;

        BlobServlet(BackendStore store) {
            mStore = store;
        }

        @Override
        protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
            String id = req.getPathInfo() != null ? req.getPathInfo().substring(1) : "";
            BackendStore.Blob blob;
            synchronized (mStore) {
                blob = mStore.blobs.get(id);
            }
            if (blob == null) {
                resp.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            resp.setContentType(blob.contentType);
            resp.setContentLength(blob.data.length);
            resp.getOutputStream().write(blob.data);
        }
    }

    /** Starts the server as main does: args are [port [name:password[:first[:last]]]...]. */
    public static BackendServer start(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer server = new BackendServer(port);
        for (int i = 1; i < args.length; i++) {
            server.addUser(args[i]);
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args);
        System.out.println("backend stand-in serving " + server.url());
        server.join();
    }
}
