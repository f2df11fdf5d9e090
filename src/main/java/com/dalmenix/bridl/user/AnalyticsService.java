/*
 * Describes the remote "user.AnalyticsService" with two calls that return nothing, install and
 * stat, from both sides of the wire. Client sends each call at once through a RidlTransport. Batch
 * queues calls, sends them together on execute, and hands back future objects that read each
 * call's outcome. Handler is the server side: a method name is resolved to an index with
 * getMethodIndex, and that index then drives argument parsing in getParams, the check in needAuth
 * and routing to the abstract install or stat in handle. The index and name constants at the
 * bottom are shared by all three parts.
 */
package com.dalmenix.bridl.user;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.client.FutureRidlClientResponse;
import com.dalmenix.ridl.client.RidlClientRequest;
import com.dalmenix.ridl.client.RidlClientResponse;
import com.dalmenix.ridl.client.RidlTransport;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.service.ServiceHandler;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.RidlExceptionResolver;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsService {
  private static final String $RIDL_NAMESPACE = "user";
  private static final String $RIDL_SHORT_TYPE_NAME = "AnalyticsService";
  private static final String $RIDL_TYPE_NAME = "user.AnalyticsService";
  public static String getRidlNamespace() {
    return $RIDL_NAMESPACE;
  }

  public static String getRidlShortTypeName() {
    return $RIDL_SHORT_TYPE_NAME;
  }

  public static String getRidlTypeName() {
    return $RIDL_TYPE_NAME;
  }

  public static class Client {
    /**
     * Built once in the static block and shared by every Client; the same list object is handed to
     * each Batch, so both paths resolve errors the same way.
     */
    private static List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers;

    static {
      mResolvers = new ArrayList<com.dalmenix.ridl.service.RidlExceptionResolver>();
      mResolvers.add(RidlExceptionResolver.getExceptionResolver());
    }

    /**
     * The transport is kept as given and shared with every Batch this client creates, so the
     * setters below also affect those batches.
     */
    public Client(RidlTransport transport) {
      mTransport = transport;
    }

    private RidlTransport mTransport;
    public RidlTransport ridlTransport() {
      return mTransport;
    }
    public void setAuthToken(String authToken) {
      ridlTransport().setAuthToken(authToken);
    }
    public void setUserAgent(String userAgent) {
      ridlTransport().setUserAgent(userAgent);
    }
    public void setVia(String via) {
      ridlTransport().setVia(via);
    }
    public void setSendCompressed(boolean sendCompressed) {
      ridlTransport().setSendCompressed(sendCompressed);
    }
    public String ridlNamespace() {
      return $RIDL_NAMESPACE;
    }

    public String ridlShortTypeName() {
      return $RIDL_SHORT_TYPE_NAME;
    }

    public String ridlTypeName() {
      return $RIDL_TYPE_NAME;
    }

    /**
     * continueOnError is passed to sendBatchRequest on execute and can still be changed through
     * setContinueOnError before then.
     */
    public Batch newBatch(boolean continueOnError) {
      return  new Batch(continueOnError, mTransport, mResolvers);
    }

    public void install(InstallRequest request) throws ServiceException {
      // ServiceException is caught first so it passes through unchanged; any other RidlException
      // is wrapped in ProtocolException.
      try {
        mTransport.sendRequest($RIDL_TYPE_NAME, $NAME_INSTALL, request, null, mResolvers, false);
      } catch (ServiceException se) {
        throw se;
      } catch (RidlException re) {
        throw new ProtocolException(re);
      }
    }

    public void stat(StatMetricRequest request) throws ServiceException {
      // Same error handling as install: service errors pass through unchanged and other RIDL
      // errors come back wrapped.
      try {
        mTransport.sendRequest($RIDL_TYPE_NAME, $NAME_STAT, request, null, mResolvers, false);
      } catch (ServiceException se) {
        throw se;
      } catch (RidlException re) {
        throw new ProtocolException(re);
      }
    }
  }

  public static class Batch {
    private List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers;
    Batch(boolean continueOnError, RidlTransport transport, List<com.dalmenix.ridl.service.RidlExceptionResolver> resolvers) {
      mResolvers = new ArrayList<com.dalmenix.ridl.service.RidlExceptionResolver>();
      mContinueOnError = continueOnError;
      mTransport = transport;
      mResolvers = resolvers;
    }

    private boolean mContinueOnError;
    private RidlTransport mTransport;
    /**
     * mRequests and mResponses grow together, one entry each per queued call, so entry i of one
     * list belongs to entry i of the other; both are passed to the transport in execute.
     */
    private List<RidlClientRequest> mRequests = new ArrayList<RidlClientRequest>();
    private List<RidlClientResponse<? extends RidlValue>> mResponses = new ArrayList<RidlClientResponse<? extends RidlValue>>();
    public boolean getContinueOnError() {
      return mContinueOnError;
    }
    public void setContinueOnError(boolean coe) {
      mContinueOnError = coe;
    }

    /**
     * Sends every queued request in one transport call. The futures already handed out hold the
     * same response objects passed here, so they see whatever the transport records in them.
     */
    public void execute() throws RidlException {
      mTransport.sendBatchRequest($RIDL_TYPE_NAME, mContinueOnError, mRequests, mResponses, mResolvers);
    }

    public static class FutureInstallResponse implements FutureRidlClientResponse<RidlValue> {
      FutureInstallResponse(RidlClientResponse<RidlValue> response) {
        mResponse = response;
      }

      private RidlClientResponse<RidlValue> mResponse;
      @Override
      public boolean isValidResponse() {
        return mResponse.isValidResponse();
      }

      @Override
      public RidlValue getResult() throws ServiceException {
        if (!mResponse.isValidResponse()) {
          throw new RuntimeException("not a valid response");
        }
        if (mResponse.getException() != null) {
          RidlException e = mResponse.getException();
          e.fillInStackTrace();
          if (e instanceof ServiceException) {
            throw (ServiceException) e;
          }
          else {
            throw new ProtocolException(e);
          }
        }
        return null;
      }
    }

    public FutureInstallResponse install(InstallRequest request) {
      // The response starts with a null value and is added at the same position as the request;
      // the returned future wraps that same object.
      mRequests.add(new RidlClientRequest($NAME_INSTALL, request));
      RidlClientResponse<RidlValue> response = new RidlClientResponse<RidlValue>(null);
      mResponses.add(response);
      return new FutureInstallResponse(response);
    }
    public static class FutureStatResponse implements FutureRidlClientResponse<RidlValue> {
      FutureStatResponse(RidlClientResponse<RidlValue> response) {
        mResponse = response;
      }

      private RidlClientResponse<RidlValue> mResponse;
      @Override
      public boolean isValidResponse() {
        return mResponse.isValidResponse();
      }

      @Override
      public RidlValue getResult() throws ServiceException {
        if (!mResponse.isValidResponse()) {
          throw new RuntimeException("not a valid response");
        }
        if (mResponse.getException() != null) {
          RidlException e = mResponse.getException();
          e.fillInStackTrace();
          if (e instanceof ServiceException) {
            throw (ServiceException) e;
          }
          else {
            throw new ProtocolException(e);
          }
        }
        return null;
      }
    }

    public FutureStatResponse stat(StatMetricRequest request) {
      mRequests.add(new RidlClientRequest($NAME_STAT, request));
      RidlClientResponse<RidlValue> response = new RidlClientResponse<RidlValue>(null);
      mResponses.add(response);
      return new FutureStatResponse(response);
    }
  }

  /**
   * Server-side base: subclasses implement install and stat, and the overrides here map wire
   * method names to the indices used by getParams, needAuth and handle.
   */
  public static abstract class Handler extends ServiceHandler {
    @Override
    public String ridlNamespace() {
      return $RIDL_NAMESPACE;
    }

    @Override
    public String ridlShortTypeName() {
      return $RIDL_SHORT_TYPE_NAME;
    }

    @Override
    public String ridlTypeName() {
      return $RIDL_TYPE_NAME;
    }

    public abstract void install(ServiceRequestContext requestContext, InstallRequest request) throws ServiceException;
    public abstract void stat(ServiceRequestContext requestContext, StatMetricRequest request) throws ServiceException;
    @Override
    public int getMethodIndex(String name) {
      // A tag carrying a numeric id goes through the int overload, which always returns -1, so
      // only name tags such as "install" resolve to a method; -1 marks an unknown method.
      RidlTag tag = new RidlTag(name);
      return tag.hasId() ? $ridlFieldIndex(tag.getId()) : $ridlFieldIndex(tag.getName());
    }

    @Override
    public RidlValue getParams(RidlProtocolReader reader, int index) throws RidlProtocolException {
      // Both methods take a single struct argument, so anything else is rejected before the index
      // is looked at. The struct is then parsed by the matching request type's reader constructor.
      if (!reader.isStructBegin()) {
        throw new RidlProtocolException("expecting a struct");
      }

      RidlValue ret = null;
      switch (index) {
        case $INDEX_INSTALL:
          ret = new InstallRequest(reader);
          break;
        case $INDEX_STAT:
          ret = new StatMetricRequest(reader);
          break;
      default:
        throw new RidlProtocolException("unhandled method");
      }

      return ret;
    }
    @Override
    public boolean needAuth(int index) throws RidlException, RidlProtocolException {
      // Neither method requires authentication; an index other than 0 or 1 throws instead of
      // falling back to a default.
      boolean ret = false;
      switch (index) {
        case $INDEX_INSTALL:
          ret = false;
          break;
        case $INDEX_STAT:
          ret = false;
          break;
        default:
          throw new RidlProtocolException("unhandled method");
      }
      return ret;
    }

    @Override
    public RidlValue handle(ServiceRequestContext requestContext, int index, RidlValue args) throws RidlException, RidlProtocolException {
      // Both methods return nothing, so the result stays null after dispatch. The casts rely on
      // args having come from getParams with the same index.
      RidlValue ret = null;
      switch (index) {
        case $INDEX_INSTALL:
          install(requestContext, (InstallRequest) args);
          break;
        case $INDEX_STAT:
          stat(requestContext, (StatMetricRequest) args);
          break;
      default:
        throw new RidlProtocolException("unhandled method");
      }
      return ret;
    }
  }

  /**
   * The indices are the values the Handler methods switch on and $ridlFieldIndex returns; the
   * names are the wire method names that Client and Batch send.
   */
  private static final int $INDEX_INSTALL = 0;
  private static final String $NAME_INSTALL = "install";
  private static final int $INDEX_STAT = 1;
  private static final String $NAME_STAT = "stat";

  private static int $ridlFieldIndex(String name) {
    int ret = -1;
    if (name == null || name.length() == 0) {
      return ret;
    }
    // Branches on the first character, then confirms the full name: "stat" gives 1, while "start"
    // also reaches case 's' but fails equals and gives -1. Null or empty names give -1 without
    // reaching the switch.
    switch (name.charAt(0)) {
      case 'i':
        if (name.equals("install")) {
          ret = $INDEX_INSTALL;
          break;
        }
        ret = -1;
        break;
      case 's':
        if (name.equals("stat")) {
          ret = $INDEX_STAT;
          break;
        }
        ret = -1;
        break;
      default:
        ret = -1;
    }
    return ret;
  }

  private static int $ridlFieldIndex(int id) {
    return -1;
  }
}
