/*
 * Starts an embedded Jetty server on the loopback address in the constructor and routes both
 * servlets to one dispatcher, so HTTP and WebSocket calls reach the same service handlers. url
 * builds addresses from the port that was actually bound, and stop shuts the server down.
 */
package com.dalmenix.ridl.service;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * An embedded Jetty 8 on 127.0.0.1 and a free port, serving one dispatcher through RidlServlet
 * at /rpc/* and RidlWebSocketServlet at /ws/*.
 */
final class JettyServer
{
    private final Server mServer = new Server();
    private final SelectChannelConnector mConnector = new SelectChannelConnector();

    JettyServer(ServiceDispatcher dispatcher) throws Exception
    {
        mConnector.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, so the real port is known only after start and
        // is read back through getLocalPort in url.
        mConnector.setPort(0);
        mServer.addConnector(mConnector);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new RidlServlet(dispatcher)), "/rpc/*");
        context.addServlet(new ServletHolder(new RidlWebSocketServlet(dispatcher)), "/ws/*");
        mServer.setHandler(context);
        mServer.start();
    }

    String url(String scheme, String path)
    {
        return scheme + "://127.0.0.1:" + mConnector.getLocalPort() + path;
    }

    void stop() throws Exception
    {
        mServer.stop();
    }
}
