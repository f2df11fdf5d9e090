/*
 * Downloads the first given URI on a background thread into a temp file beside the target, renames
 * it onto the target, and reports the outcome on the UI thread through OnResourceAvailable. A
 * missing or empty target triggers recursive retries from the finally block. The retry count and
 * URI live in fields, so each instance serves one download.
 */
package mideria.android.util;

import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import mideria.android.Services;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpParams;

/**
 * Downloads a URI into a file, retrying a few times if the file ends up missing or empty.
 */
public class UriLoader extends AsyncTask<Uri, Void, Boolean> {
	/**
	 * Starts at 1, and retries run while it is 1, 2 or 3, giving up to four attempts in total.
	 */
	private int mRetryCount = 1;
	
	public interface OnResourceAvailable {
		public void onResourceAvailable(Uri uri, boolean success);
	}
	
	private final File mFile;

	private final OnResourceAvailable mOnResourceAvailable;

	private Uri mUri;

	public UriLoader(File file, OnResourceAvailable onResourceAvailable) {
		mFile = file;
		mOnResourceAvailable = onResourceAvailable;
	}

	@Override
	protected Boolean doInBackground(Uri... uris) {
		mUri = uris[0];

		HttpClient httpClient = null;
		HttpResponse response = null;
		File tempFile = null;
		OutputStream output = null;

		try {
			// Created in the target's directory so that the later renameTo stays on the same
			// filesystem.
			tempFile = File.createTempFile("UriLoader-", mFile.getName(), mFile.getParentFile());
			output = new FileOutputStream(tempFile);

			// create a client with timeouts
			httpClient = Services.getAndroidHttpClient();
			HttpParams params = httpClient.getParams();

			// Sets a 30 s socket read timeout and a 10 s connect timeout on the client's params.
			params.setIntParameter("http.socket.timeout", 30000);
			params.setIntParameter("http.connection.timeout", 10000);

			// fetch, save
			HttpGet httpget = new HttpGet(mUri.toString());
			response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.writeTo(output);
			}
			output.close();

			// The result is whether the rename succeeded; if the finally block starts a retry,
			// that retry's result replaces this one.
			boolean swapped = tempFile.renameTo(mFile);
			return swapped;
		} catch (Exception e) {
			Logger.cache.error(e, "download failed: %s", mUri);
		} finally {

			try {
				// The connection manager is shut down only for clients that are not
				// AndroidHttpClient.
				if (httpClient != null && httpClient instanceof AndroidHttpClient != true) {
					httpClient.getConnectionManager().shutdown();
				}

			} catch (Exception e) {
				Logger.cache.error(e, "error shutting down http client");
			}

			try {
				output.close();
			} catch (Exception e) {
			}

			try {
				// After a successful rename the temp path no longer exists; otherwise this removes
				// the partial download.
				tempFile.delete();
			} catch (Exception e) {
			}

			// retry if the file is missing or empty
			boolean abort = !(mFile.exists() == true && mFile.length() != 0);

			// retry a few times in case its temporary network failure
			if (abort == true && mRetryCount <= 3) {
				Logger.cache.info("retry %d: %s", mRetryCount, mUri);
				mRetryCount++;
				return doInBackground(uris);
				
			} else if (mRetryCount > 3) {
				Logger.cache.info("exceeded retry count for: %s", mUri);
			}
		}

		return false;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);

		// tell the caller
		if (mOnResourceAvailable != null) {
			// Runs on the UI thread and passes the URI saved in doInBackground together with the
			// final result.
			mOnResourceAvailable.onResourceAvailable(mUri, success);
		}
	}
}
