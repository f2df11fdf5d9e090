package mideria.android.task;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.UserFinderRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;

/**
 * Looks up which of the given addresses belong to registered users.
 */
public class UserFinderTask extends BaseAsyncTask
{
	private final OnUserFinderResponse mListener;
	private final List<Address> mAddresses;
	/**
	 * Set to true only by the list constructor.
	 */
	private boolean mBatchFind = false;
	
	/**
	 * Constructs a user finder request for a single address.
	 * @param listener the user finder listener
	 * @param input the input address, which can be an email or phone number; the address type is determined by the address's structure
	 */
	public UserFinderTask(final OnUserFinderResponse listener, final String input)
	{
		super();
		mBatchFind = false;
		mListener = listener;
		final Address address = Address.init();
		// Any "@" after the first character makes it an email. For example "a@b" is an email,
		// while "@b" and "5551234" are phones.
		if (input.indexOf("@") > 0)
			address.setType(AddressType.EMAIL);
		else
			address.setType(AddressType.PHONE); // default to phone
		address.setId(input);
		mAddresses = new ArrayList<Address>(1);
		mAddresses.add(address);
	}
	
	/**
	 * Constructs a batch user finder request for multiple addresses.
	 * @param listener the user finder response listener
	 * @param addresses a list of Addresses to search for
	 */
	public UserFinderTask(final OnUserFinderResponse listener, final List<Address> addresses)
	{
		super();
		mBatchFind = true;
		mListener = listener;
		// The list is used as given, so changes made before the task runs end up in the request.
		mAddresses = addresses;
	}

	@Override
	protected ServerResponse myDoInBackground(Void... voids)
	{
		ServerResponse response;
		try
		{
			// A null or empty list makes no server call and hands the listener a null response.
			if (mAddresses == null || mAddresses.size() == 0)
				response = null;
			else
			{
				// Uses the service client without a timeout.
				final UserService.Client c = Services.getUserServiceNoTimeout();
				final UserFinderRequest request = new UserFinderRequest();
				request.setAddresses(mAddresses);
				request.setCountryCode(User.getCountryCode());
				// Only batch lookups set importResolved on the request.
				if (mBatchFind)
					request.setImportResolved(true);
				response = new ServerResponse(c.userFinder(request));
			}
		}
		catch (Throwable t)
		{
			response = new ServerResponse(t);
		}

		return response;
	}

	@Override
	protected void myPostExecute(ServerResponse response)
	{
		super.myPostExecute(response);
		
		if (mListener != null)
			mListener.onUserFinderResponse(response);
	}

	/**
	 * Implemented by Activities that start UserFinderTask and need to respond to notification.
	 */
	public interface OnUserFinderResponse
	{
		/**
		 * Called when UserFinderTask has completed.
		 * @param response server response with the user finder result or error, or null if there were no addresses
		 */
		void onUserFinderResponse(ServerResponse response);
	}

}
