/*
 * Defines one remote service of seven calls for sign-up, username checks, address confirmation,
 * account recovery and unsubscribing, for both the calling side and the serving side. Client sends
 * each call at once over a RidlTransport and passes a shared static list of exception resolvers
 * with it. Batch queues calls and returns future wrappers bound to response slots that are filled
 * when execute runs. Handler maps method names to fixed indices 0–6 through ridlFieldIndex and
 * uses those indices to decode arguments, answer the auth check and dispatch to abstract methods.
 * Both client paths rethrow each call's declared exceptions and wrap any other RidlException in
 * ProtocolException.
 */
package com.dalmenix.bridl.signup;

import com.dalmenix.bridl.user.InvalidPasswordException;
import com.dalmenix.bridl.user.UserExceptionResolver;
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

public class SignUpService {
   /**
    * The full type name is the namespace and the short name joined by a dot. The static getters,
    * Client, Batch and Handler each spell out the same literals rather than reading these
    * constants, so renaming the service means changing every copy.
    */
   private static final String $RIDL_TYPE_NAME = "signup.SignUpService";
   private static final String $RIDL_SHORT_TYPE_NAME = "SignUpService";
   private static final String $RIDL_NAMESPACE = "signup";
   /**
    * Each method name is paired with the index ridlFieldIndex(String) returns for it. Indices
    * follow the alphabetical order of the names, from checkUsername at 0 to
    * verifyAccountRecoveryToken at 6, not the order listed here.
    */
   private static final String $NAME_SIGNUP = "signUp";
   private static final int $INDEX_SIGNUP = 3;
   private static final String $NAME_SIGNUPFACEBOOK = "signUpFacebook";
   private static final int $INDEX_SIGNUPFACEBOOK = 4;
   private static final String $NAME_CHECKUSERNAME = "checkUsername";
   private static final int $INDEX_CHECKUSERNAME = 0;
   private static final String $NAME_CONFIRMEXTERNALADDRESS = "confirmExternalAddress";
   private static final int $INDEX_CONFIRMEXTERNALADDRESS = 2;
   private static final String $NAME_VERIFYACCOUNTRECOVERYTOKEN = "verifyAccountRecoveryToken";
   private static final int $INDEX_VERIFYACCOUNTRECOVERYTOKEN = 6;
   private static final String $NAME_CONFIRMACCOUNTRECOVERY = "confirmAccountRecovery";
   private static final int $INDEX_CONFIRMACCOUNTRECOVERY = 1;
   private static final String $NAME_UNSUBSCRIBEXADDRESS = "unsubscribeXAddress";
   private static final int $INDEX_UNSUBSCRIBEXADDRESS = 5;

   public static String getRidlNamespace() {
      return "signup";
   }

   public static String getRidlShortTypeName() {
      return "SignUpService";
   }

   public static String getRidlTypeName() {
      return "signup.SignUpService";
   }

   /**
    * Numeric tags resolve to no method: whatever the id, the result is -1, which the Handler's
    * getParams, needAuth and handle switches reject as an unhandled method.
    */
   private static int ridlFieldIndex(int id) {
      return -1;
   }

   /**
    * Finds a method's index by switching on the first character and then comparing whole names
    * exactly and case-sensitively. For example, "signUpFacebook" takes the 's' branch, fails
    * equals("signUp") and matches the second test, giving 4. A prefix such as "sign", or a
    * capitalised "SignUp" that lands in default, gives -1.
    */
   private static int ridlFieldIndex(String name) {
      // Null and empty names are screened out first, because charAt(0) would throw on either.
      if (name == null || name.length() == 0) {
         return -1;
      }
      switch (name.charAt(0)) {
         case 'c':
            if (name.equals("checkUsername")) {
               return 0;
            }
            if (name.equals("confirmAccountRecovery")) {
               return 1;
            }
            if (name.equals("confirmExternalAddress")) {
               return 2;
            }
            break;
         case 's':
            if (name.equals("signUp")) {
               return 3;
            }
            if (name.equals("signUpFacebook")) {
               return 4;
            }
            break;
         case 'u':
            if (name.equals("unsubscribeXAddress")) {
               return 5;
            }
            break;
         case 'v':
            if (name.equals("verifyAccountRecoveryToken")) {
               return 6;
            }
            break;
         default:
            break;
      }

      // -1 is the not-found value. Callers pass it on unchanged, and the Handler switches turn it
      // into an "unhandled method" RidlProtocolException.
      return -1;
   }

   /**
    * Blocking client: each call hands mTransport.sendRequest the full service name, the method
    * name, the request, a factory for the reply type and the shared resolver list, then returns
    * the typed reply.
    */
   public static class Client {
      /**
       * Static, so a single list is shared by every Client and by every Batch created through
       * newBatch. The static block below fills it once, in the order signup, user, then generic
       * resolvers, and it is passed to the transport with each request.
       */
      private static List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<>();

      static {
         mResolvers.add(SignupExceptionResolver.getExceptionResolver());
         mResolvers.add(UserExceptionResolver.getExceptionResolver());
         mResolvers.add(RidlExceptionResolver.getExceptionResolver());
      }

      /**
       * Set once in the constructor. The setters below write the auth token, user agent, via value
       * and compression flag onto this transport object itself, so they also affect any Batch or
       * other Client holding the same transport.
       */
      private RidlTransport mTransport;

      public Client(RidlTransport transport) {
         this.mTransport = transport;
      }

      public RidlTransport ridlTransport() {
         return this.mTransport;
      }

      public void setAuthToken(String authToken) {
         this.ridlTransport().setAuthToken(authToken);
      }

      public void setUserAgent(String userAgent) {
         this.ridlTransport().setUserAgent(userAgent);
      }

      public void setVia(String via) {
         this.ridlTransport().setVia(via);
      }

      public void setSendCompressed(boolean sendCompressed) {
         this.ridlTransport().setSendCompressed(sendCompressed);
      }

      public String ridlNamespace() {
         return "signup";
      }

      public String ridlShortTypeName() {
         return "SignUpService";
      }

      public String ridlTypeName() {
         return "signup.SignUpService";
      }

      /**
       * The batch receives this client's transport and the static resolver list by reference. A
       * token or other setting changed on the client before the batch executes therefore also
       * applies to the batch.
       */
      public SignUpService.Batch newBatch(boolean continueOnError) {
         return new SignUpService.Batch(continueOnError, this.mTransport, mResolvers);
      }

      /**
       * Each catch clause rethrows one of the declared exceptions unchanged, so the caller sees
       * the typed failure the transport raised. Any other RidlException is wrapped in
       * ProtocolException. Every call in this class passes false as the last argument.
       */
      public SignUpResponse signUp(SignUpRequest request) throws SignUpUserExistsException, InvalidPasswordException, SignUpInvalidUsernameException, ServiceException {
         try {
            return this.mTransport.sendRequest("signup.SignUpService", "signUp", request, SignUpResponse.ridlFactory(), mResolvers, false);
         } catch (SignUpUserExistsException e) {
            throw e;
         } catch (InvalidPasswordException e) {
            throw e;
         } catch (SignUpInvalidUsernameException e) {
            throw e;
         } catch (ServiceException e) {
            throw e;
         } catch (RidlException e) {
            throw new ProtocolException(e);
         }
      }

      /**
       * Same pattern as signUp, with two extra typed failures. The reply is decoded with the same
       * SignUpResponse factory.
       */
      public SignUpResponse signUpFacebook(SignUpFacebookRequest request) throws SignUpUserExistsException, SignUpFacebookAuthException, SignUpFacebookUserExistsException, InvalidPasswordException, SignUpInvalidUsernameException, ServiceException {
         try {
            return this.mTransport.sendRequest("signup.SignUpService", "signUpFacebook", request, SignUpResponse.ridlFactory(), mResolvers, false);
         } catch (SignUpUserExistsException e) {
            throw e;
         } catch (SignUpFacebookAuthException e) {
            throw e;
         } catch (SignUpFacebookUserExistsException e) {
            throw e;
         } catch (InvalidPasswordException e) {
            throw e;
         } catch (SignUpInvalidUsernameException e) {
            throw e;
         } catch (ServiceException e) {
            throw e;
         } catch (RidlException e) {
            throw new ProtocolException(e);
         }
      }

      /**
       * Only the invalid-username failure and ServiceException pass through as they are; any other
       * RidlException becomes a ProtocolException.
       */
      public CheckUsernameResponse checkUsername(CheckUsernameRequest request) throws SignUpInvalidUsernameException, ServiceException {
         try {
            return this.mTransport.sendRequest("signup.SignUpService", "checkUsername", request, CheckUsernameResponse.ridlFactory(), mResolvers, false);
         } catch (SignUpInvalidUsernameException e) {
            throw e;
         } catch (ServiceException e) {
            throw e;
         } catch (RidlException e) {
            throw new ProtocolException(e);
         }
      }

      /**
       * Declares no call-specific failure, so only ServiceException is rethrown directly; any
       * other RidlException is wrapped in ProtocolException.
       */
      public ConfirmExternalAddressResponse confirmExternalAddress(ConfirmExternalAddressRequest request) throws ServiceException {
         try {
            return this.mTransport.sendRequest("signup.SignUpService", "confirmExternalAddress", request, ConfirmExternalAddressResponse.ridlFactory(), mResolvers, false);
         } catch (ServiceException e) {
            throw e;
         } catch (RidlException e) {
            throw new ProtocolException(e);
         }
      }

      public VerifyAccountRecoveryTokenResponse verifyAccountRecoveryToken(VerifyAccountRecoveryTokenRequest request) throws ServiceException {
         try {
            return this.mTransport.sendRequest("signup.SignUpService", "verifyAccountRecoveryToken", request, VerifyAccountRecoveryTokenResponse.ridlFactory(), mResolvers, false);
         } catch (ServiceException e) {
            throw e;
         } catch (RidlException e) {
            throw new ProtocolException(e);
         }
      }

      /**
       * InvalidPasswordException is the one typed failure for this call, rethrown ahead of the
       * general ServiceException clause.
       */
      public ConfirmAccountRecoveryResponse confirmAccountRecovery(ConfirmAccountRecoveryRequest request) throws InvalidPasswordException, ServiceException {
         try {
            return this.mTransport.sendRequest("signup.SignUpService", "confirmAccountRecovery", request, ConfirmAccountRecoveryResponse.ridlFactory(), mResolvers, false);
         } catch (InvalidPasswordException e) {
            throw e;
         } catch (ServiceException e) {
            throw e;
         } catch (RidlException e) {
            throw new ProtocolException(e);
         }
      }

      /**
       * Passing null instead of a response factory means no reply type is supplied. Whatever
       * sendRequest returns is dropped, since this method returns void.
       */
      public void unsubscribeXAddress(UnsubscribeXAddressRquest request) throws ServiceException {
         try {
            this.mTransport.sendRequest("signup.SignUpService", "unsubscribeXAddress", request, null, mResolvers, false);
         } catch (ServiceException e) {
            throw e;
         } catch (RidlException e) {
            throw new ProtocolException(e);
         }
      }
   }

   /**
    * Collects calls without sending them. Each call method appends a request and a fresh response
    * slot, then returns a future that holds that same slot object. Nothing is passed to the
    * transport until execute, and the futures are read after it.
    */
   public static class Batch {
      private RidlTransport mTransport;
      /**
       * The empty list from this initializer is replaced in the constructor by the client's shared
       * static list, so the batch does not own its resolvers.
       */
      private List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<>();
      /**
       * mRequests and mResponses grow in step, one entry each per queued call, so position i in
       * both lists belongs to the same call.
       */
      private List<RidlClientRequest> mRequests = new ArrayList<>();
      private List<RidlClientResponse<? extends RidlValue>> mResponses = new ArrayList<>();
      /**
       * Handed to sendBatchRequest at execute time, so setContinueOnError takes effect for any
       * execute that follows it.
       */
      private boolean mContinueOnError;

      /**
       * Package-private, so batches are created through Client.newBatch, which supplies the
       * client's transport and resolvers.
       */
      Batch(boolean continueOnError, RidlTransport transport, List<com.dalmenix.ridl.service.RidlExceptionResolver> resolvers) {
         this.mContinueOnError = continueOnError;
         this.mTransport = transport;
         this.mResolvers = resolvers;
      }

      public boolean getContinueOnError() {
         return this.mContinueOnError;
      }

      public void setContinueOnError(boolean coe) {
         this.mContinueOnError = coe;
      }

      /**
       * Sends every queued request and its matching response slot in one sendBatchRequest call
       * under the full service name. The lists are not cleared here, so calling execute a second
       * time passes all the earlier requests again.
       */
      public void execute() throws RidlException {
         this.mTransport.sendBatchRequest("signup.SignUpService", this.mContinueOnError, this.mRequests, this.mResponses, this.mResolvers);
      }

      public SignUpService.Batch.FutureSignUpResponse signUp(SignUpRequest request) {
         this.mRequests.add(new RidlClientRequest("signUp", request));
         // The slot uses the same reply factory as the direct Client.signUp call. The returned
         // future keeps a reference to the very object just added to mResponses.
         RidlClientResponse<SignUpResponse> rcp = new RidlClientResponse<>(SignUpResponse.ridlFactory());
         this.mResponses.add(rcp);
         return new SignUpService.Batch.FutureSignUpResponse(rcp);
      }

      public SignUpService.Batch.FutureSignUpFacebookResponse signUpFacebook(SignUpFacebookRequest request) {
         this.mRequests.add(new RidlClientRequest("signUpFacebook", request));
         // The reply type and factory are the same as for signUp. Only the future type differs,
         // and it tests for the wider set of failures this call declares.
         RidlClientResponse<SignUpResponse> rcp = new RidlClientResponse<>(SignUpResponse.ridlFactory());
         this.mResponses.add(rcp);
         return new SignUpService.Batch.FutureSignUpFacebookResponse(rcp);
      }

      public SignUpService.Batch.FutureCheckUsernameResponse checkUsername(CheckUsernameRequest request) {
         this.mRequests.add(new RidlClientRequest("checkUsername", request));
         RidlClientResponse<CheckUsernameResponse> rcp = new RidlClientResponse<>(CheckUsernameResponse.ridlFactory());
         this.mResponses.add(rcp);
         return new SignUpService.Batch.FutureCheckUsernameResponse(rcp);
      }

      public SignUpService.Batch.FutureConfirmExternalAddressResponse confirmExternalAddress(ConfirmExternalAddressRequest request) {
         this.mRequests.add(new RidlClientRequest("confirmExternalAddress", request));
         RidlClientResponse<ConfirmExternalAddressResponse> rcp = new RidlClientResponse<>(ConfirmExternalAddressResponse.ridlFactory());
         this.mResponses.add(rcp);
         return new SignUpService.Batch.FutureConfirmExternalAddressResponse(rcp);
      }

      public SignUpService.Batch.FutureVerifyAccountRecoveryTokenResponse verifyAccountRecoveryToken(VerifyAccountRecoveryTokenRequest request) {
         this.mRequests.add(new RidlClientRequest("verifyAccountRecoveryToken", request));
         RidlClientResponse<VerifyAccountRecoveryTokenResponse> rcp = new RidlClientResponse<>(VerifyAccountRecoveryTokenResponse.ridlFactory());
         this.mResponses.add(rcp);
         return new SignUpService.Batch.FutureVerifyAccountRecoveryTokenResponse(rcp);
      }

      public SignUpService.Batch.FutureConfirmAccountRecoveryResponse confirmAccountRecovery(ConfirmAccountRecoveryRequest request) {
         this.mRequests.add(new RidlClientRequest("confirmAccountRecovery", request));
         RidlClientResponse<ConfirmAccountRecoveryResponse> rcp = new RidlClientResponse<>(ConfirmAccountRecoveryResponse.ridlFactory());
         this.mResponses.add(rcp);
         return new SignUpService.Batch.FutureConfirmAccountRecoveryResponse(rcp);
      }

      public SignUpService.Batch.FutureUnsubscribeXAddressResponse unsubscribeXAddress(UnsubscribeXAddressRquest request) {
         this.mRequests.add(new RidlClientRequest("unsubscribeXAddress", request));
         // This call has no reply type, so the slot gets a null factory and the plain RidlValue
         // type parameter.
         RidlClientResponse<RidlValue> rcp = new RidlClientResponse<>(null);
         this.mResponses.add(rcp);
         return new SignUpService.Batch.FutureUnsubscribeXAddressResponse(rcp);
      }

      /**
       * Future for the void unsubscribe call. It exists only to report failure, since a successful
       * result is null.
       */
      public static class FutureUnsubscribeXAddressResponse implements FutureRidlClientResponse<RidlValue> {
         private RidlClientResponse<RidlValue> mResponse;

         FutureUnsubscribeXAddressResponse(RidlClientResponse<RidlValue> response) {
            this.mResponse = response;
         }

         @Override
         public boolean isValidResponse() {
            return this.mResponse.isValidResponse();
         }

         @Override
         public RidlValue getResult() throws ServiceException {
            // Three outcomes are checked in order. A slot with no valid response throws an
            // unchecked RuntimeException. A stored exception is rethrown. Otherwise the call
            // succeeded.
            if (!this.mResponse.isValidResponse()) {
               throw new RuntimeException("not a valid response");
            } else if (this.mResponse.getException() != null) {
               RidlException e = this.mResponse.getException();
               // fillInStackTrace resets the stored exception's stack trace to this getResult
               // call. The trace then points at the code reading the future, not at where the
               // batch response was processed.
               e.fillInStackTrace();
               if (e instanceof ServiceException) {
                  throw (ServiceException)e;
               } else {
                  throw new ProtocolException(e);
               }
            } else {
               // Returns null on success even if the slot holds a value, since this call has no
               // result.
               return null;
            }
         }
      }

      /**
       * Wraps the recovery-confirmation slot so getResult can declare InvalidPasswordException in
       * addition to ServiceException.
       */
      public static class FutureConfirmAccountRecoveryResponse implements FutureRidlClientResponse<ConfirmAccountRecoveryResponse> {
         private RidlClientResponse<ConfirmAccountRecoveryResponse> mResponse;

         FutureConfirmAccountRecoveryResponse(RidlClientResponse<ConfirmAccountRecoveryResponse> response) {
            this.mResponse = response;
         }

         @Override
         public boolean isValidResponse() {
            return this.mResponse.isValidResponse();
         }

         @Override
         public ConfirmAccountRecoveryResponse getResult() throws InvalidPasswordException, ServiceException {
            if (!this.mResponse.isValidResponse()) {
               throw new RuntimeException("not a valid response");
            } else if (this.mResponse.getException() != null) {
               RidlException e = this.mResponse.getException();
               e.fillInStackTrace();
               // Each exception type the method declares gets its own instanceof branch and cast.
               // Anything else stored, including a plain RidlException, is wrapped in
               // ProtocolException.
               if (e instanceof InvalidPasswordException) {
                  throw (InvalidPasswordException)e;
               } else if (e instanceof ServiceException) {
                  throw (ServiceException)e;
               } else {
                  throw new ProtocolException(e);
               }
            } else {
               // Reached only when the slot is valid and holds no exception; returns the decoded
               // reply.
               return this.mResponse.getResult();
            }
         }
      }

      /**
       * Like the other futures, but only ServiceException is rethrown as it is.
       */
      public static class FutureVerifyAccountRecoveryTokenResponse implements FutureRidlClientResponse<VerifyAccountRecoveryTokenResponse> {
         private RidlClientResponse<VerifyAccountRecoveryTokenResponse> mResponse;

         FutureVerifyAccountRecoveryTokenResponse(RidlClientResponse<VerifyAccountRecoveryTokenResponse> response) {
            this.mResponse = response;
         }

         @Override
         public boolean isValidResponse() {
            return this.mResponse.isValidResponse();
         }

         @Override
         public VerifyAccountRecoveryTokenResponse getResult() throws ServiceException {
            if (!this.mResponse.isValidResponse()) {
               throw new RuntimeException("not a valid response");
            } else if (this.mResponse.getException() != null) {
               RidlException e = this.mResponse.getException();
               e.fillInStackTrace();
               if (e instanceof ServiceException) {
                  throw (ServiceException)e;
               } else {
                  throw new ProtocolException(e);
               }
            } else {
               return this.mResponse.getResult();
            }
         }
      }

      public static class FutureConfirmExternalAddressResponse implements FutureRidlClientResponse<ConfirmExternalAddressResponse> {
         private RidlClientResponse<ConfirmExternalAddressResponse> mResponse;

         FutureConfirmExternalAddressResponse(RidlClientResponse<ConfirmExternalAddressResponse> response) {
            this.mResponse = response;
         }

         @Override
         public boolean isValidResponse() {
            return this.mResponse.isValidResponse();
         }

         @Override
         public ConfirmExternalAddressResponse getResult() throws ServiceException {
            if (!this.mResponse.isValidResponse()) {
               throw new RuntimeException("not a valid response");
            } else if (this.mResponse.getException() != null) {
               RidlException e = this.mResponse.getException();
               e.fillInStackTrace();
               if (e instanceof ServiceException) {
                  throw (ServiceException)e;
               } else {
                  throw new ProtocolException(e);
               }
            } else {
               return this.mResponse.getResult();
            }
         }
      }

      /**
       * The username check's future adds a branch for SignUpInvalidUsernameException ahead of the
       * general one.
       */
      public static class FutureCheckUsernameResponse implements FutureRidlClientResponse<CheckUsernameResponse> {
         private RidlClientResponse<CheckUsernameResponse> mResponse;

         FutureCheckUsernameResponse(RidlClientResponse<CheckUsernameResponse> response) {
            this.mResponse = response;
         }

         @Override
         public boolean isValidResponse() {
            return this.mResponse.isValidResponse();
         }

         @Override
         public CheckUsernameResponse getResult() throws SignUpInvalidUsernameException, ServiceException {
            if (!this.mResponse.isValidResponse()) {
               throw new RuntimeException("not a valid response");
            } else if (this.mResponse.getException() != null) {
               RidlException e = this.mResponse.getException();
               e.fillInStackTrace();
               // Tested before ServiceException so a caller reading this future can catch the
               // narrower declared type.
               if (e instanceof SignUpInvalidUsernameException) {
                  throw (SignUpInvalidUsernameException)e;
               } else if (e instanceof ServiceException) {
                  throw (ServiceException)e;
               } else {
                  throw new ProtocolException(e);
               }
            } else {
               return this.mResponse.getResult();
            }
         }
      }

      /**
       * Holds the same SignUpResponse slot type as FutureSignUpResponse, but its getResult adds
       * branches for the two extra external sign-up failures.
       */
      public static class FutureSignUpFacebookResponse implements FutureRidlClientResponse<SignUpResponse> {
         private RidlClientResponse<SignUpResponse> mResponse;

         FutureSignUpFacebookResponse(RidlClientResponse<SignUpResponse> response) {
            this.mResponse = response;
         }

         @Override
         public boolean isValidResponse() {
            return this.mResponse.isValidResponse();
         }

         @Override
         public SignUpResponse getResult() throws SignUpUserExistsException, SignUpFacebookAuthException, SignUpFacebookUserExistsException, InvalidPasswordException, SignUpInvalidUsernameException, ServiceException {
            if (!this.mResponse.isValidResponse()) {
               throw new RuntimeException("not a valid response");
            } else if (this.mResponse.getException() != null) {
               RidlException e = this.mResponse.getException();
               e.fillInStackTrace();
               // Six declared types are tested in turn. Only an exception that matches none of
               // them is wrapped in ProtocolException.
               if (e instanceof SignUpUserExistsException) {
                  throw (SignUpUserExistsException)e;
               } else if (e instanceof SignUpFacebookAuthException) {
                  throw (SignUpFacebookAuthException)e;
               } else if (e instanceof SignUpFacebookUserExistsException) {
                  throw (SignUpFacebookUserExistsException)e;
               } else if (e instanceof InvalidPasswordException) {
                  throw (InvalidPasswordException)e;
               } else if (e instanceof SignUpInvalidUsernameException) {
                  throw (SignUpInvalidUsernameException)e;
               } else if (e instanceof ServiceException) {
                  throw (ServiceException)e;
               } else {
                  throw new ProtocolException(e);
               }
            } else {
               return this.mResponse.getResult();
            }
         }
      }

      /**
       * Future for plain sign-up: it tests three specific failures, then ServiceException, before
       * wrapping anything else.
       */
      public static class FutureSignUpResponse implements FutureRidlClientResponse<SignUpResponse> {
         private RidlClientResponse<SignUpResponse> mResponse;

         FutureSignUpResponse(RidlClientResponse<SignUpResponse> response) {
            this.mResponse = response;
         }

         @Override
         public boolean isValidResponse() {
            return this.mResponse.isValidResponse();
         }

         @Override
         public SignUpResponse getResult() throws SignUpUserExistsException, InvalidPasswordException, SignUpInvalidUsernameException, ServiceException {
            if (!this.mResponse.isValidResponse()) {
               throw new RuntimeException("not a valid response");
            } else if (this.mResponse.getException() != null) {
               RidlException e = this.mResponse.getException();
               e.fillInStackTrace();
               if (e instanceof SignUpUserExistsException) {
                  throw (SignUpUserExistsException)e;
               } else if (e instanceof InvalidPasswordException) {
                  throw (InvalidPasswordException)e;
               } else if (e instanceof SignUpInvalidUsernameException) {
                  throw (SignUpInvalidUsernameException)e;
               } else if (e instanceof ServiceException) {
                  throw (ServiceException)e;
               } else {
                  throw new ProtocolException(e);
               }
            } else {
               return this.mResponse.getResult();
            }
         }
      }
   }

   /**
    * Server-side base class. Subclasses implement the seven abstract calls. getMethodIndex,
    * getParams, needAuth and handle all key on the same 0–6 index, so ridlFieldIndex and the three
    * switches must agree on which index is which call.
    */
   public abstract static class Handler extends ServiceHandler {
      @Override
      public String ridlNamespace() {
         return "signup";
      }

      @Override
      public String ridlShortTypeName() {
         return "SignUpService";
      }

      @Override
      public String ridlTypeName() {
         return "signup.SignUpService";
      }

      @Override
      public int getMethodIndex(String methodName) {
         // The incoming name is parsed as a RidlTag. A tag carrying an id goes to the numeric
         // overload, which yields -1; otherwise the name is looked up, so "checkUsername" gives 0.
         RidlTag t = new RidlTag(methodName);
         return t.hasId() ? SignUpService.ridlFieldIndex(t.getId()) : SignUpService.ridlFieldIndex(t.getName());
      }

      @Override
      public RidlValue getParams(RidlProtocolReader reader, int methodIndex) throws RidlProtocolException {
         // The reader must be at the start of a struct, and the chosen request type's reader
         // constructor then consumes that struct.
         if (!reader.isStructBegin()) {
            throw new RidlProtocolException("expecting a struct");
         } else {
            RidlValueBase v;
            switch(methodIndex) {
            case 0:
               v = new CheckUsernameRequest(reader);
               break;
            case 1:
               v = new ConfirmAccountRecoveryRequest(reader);
               break;
            case 2:
               v = new ConfirmExternalAddressRequest(reader);
               break;
            case 3:
               v = new SignUpRequest(reader);
               break;
            case 4:
               v = new SignUpFacebookRequest(reader);
               break;
            case 5:
               v = new UnsubscribeXAddressRquest(reader);
               break;
            case 6:
               v = new VerifyAccountRecoveryTokenRequest(reader);
               break;
            default:
               // Reached for -1 from an unknown name or tag, and for any index outside 0–6.
               throw new RidlProtocolException("unhandled method");
            }

            return v;
         }
      }

      @Override
      public boolean needAuth(int methodIndex) throws RidlException, RidlProtocolException {
         // Every known call answers false, sign-up and account recovery included, so none of the
         // seven requires authentication. Unknown indices raise the same protocol error as in the
         // other switches.
         switch(methodIndex) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            return false;
         default:
            throw new RidlProtocolException("unhandled method");
         }
      }

      @Override
      public RidlValue handle(ServiceRequestContext requestContext, int methodIndex, RidlValue args) throws RidlException, RidlProtocolException {
         RidlValueBase response;
         // args must be the value getParams built for the same index. Otherwise the cast in the
         // matching case fails with ClassCastException.
         switch(methodIndex) {
         case 0:
            response = this.checkUsername(requestContext, (CheckUsernameRequest)args);
            break;
         case 1:
            response = this.confirmAccountRecovery(requestContext, (ConfirmAccountRecoveryRequest)args);
            break;
         case 2:
            response = this.confirmExternalAddress(requestContext, (ConfirmExternalAddressRequest)args);
            break;
         case 3:
            response = this.signUp(requestContext, (SignUpRequest)args);
            break;
         case 4:
            response = this.signUpFacebook(requestContext, (SignUpFacebookRequest)args);
            break;
         case 5:
            this.unsubscribeXAddress(requestContext, (UnsubscribeXAddressRquest)args);
            // The void unsubscribe call produces a null response value, matching the null factory
            // the client side uses for it.
            response = null;
            break;
         case 6:
            response = this.verifyAccountRecoveryToken(requestContext, (VerifyAccountRecoveryTokenRequest)args);
            break;
         default:
            throw new RidlProtocolException("unhandled method");
         }

         return response;
      }

      /**
       * Implementations return the reply object that handle passes back. The throws clause for
       * each call matches the one on its Client method and batch future.
       */
      public abstract SignUpResponse signUp(ServiceRequestContext requestContext, SignUpRequest request) throws SignUpUserExistsException, InvalidPasswordException, SignUpInvalidUsernameException, ServiceException;

      public abstract SignUpResponse signUpFacebook(ServiceRequestContext requestContext, SignUpFacebookRequest request) throws SignUpUserExistsException, SignUpFacebookAuthException, SignUpFacebookUserExistsException, InvalidPasswordException, SignUpInvalidUsernameException, ServiceException;

      public abstract CheckUsernameResponse checkUsername(ServiceRequestContext requestContext, CheckUsernameRequest request) throws SignUpInvalidUsernameException, ServiceException;

      public abstract ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext requestContext, ConfirmExternalAddressRequest request) throws ServiceException;

      public abstract VerifyAccountRecoveryTokenResponse verifyAccountRecoveryToken(ServiceRequestContext requestContext, VerifyAccountRecoveryTokenRequest request) throws ServiceException;

      public abstract ConfirmAccountRecoveryResponse confirmAccountRecovery(ServiceRequestContext requestContext, ConfirmAccountRecoveryRequest request) throws InvalidPasswordException, ServiceException;

      /**
       * Returns nothing, and handle reports null for this call.
       */
      public abstract void unsubscribeXAddress(ServiceRequestContext requestContext, UnsubscribeXAddressRquest request) throws ServiceException;
   }
}
