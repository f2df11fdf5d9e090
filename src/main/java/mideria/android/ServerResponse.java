package mideria.android;

/**
 * Server response. If an error occurs, mThrowable holds the exception.
 */
public class ServerResponse {
	
	/**
	 * Each constructor sets only one field; the other stays null.
	 */
	public Object mResponse;
	public Throwable mThrowable;
	
	public ServerResponse(Object response) {
		mResponse = response;
	}
	
	public ServerResponse(Throwable throwable) {
		mThrowable = throwable;
	}

}
