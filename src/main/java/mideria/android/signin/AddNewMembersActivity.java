/*
 * Lets the user choose people to add to the network's all group during sign-up or a later invite.
 * There are two sources: a list of addresses returned by FindInNetworkTask, and rows where the
 * user types a name that is joined to mEmailDomain. onCreate sets the header from mSignup and
 * builds the first typed row. It loads the list at once if address book access was allowed before,
 * and otherwise asks through two confirm dialogs. List picks are stored in mEmailsToAdd as they
 * are tapped, while typed rows are read only when onDone runs. onDone turns both into Participants
 * and queues a single AddGroupMembersTask.
 */
package mideria.android.signin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import mideria.android.Analytics;
import mideria.android.Constants;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseSignUpActivity;
import mideria.android.contact.Participant;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.task.AddGroupMembersTask;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.FindInNetworkTask;
import mideria.android.task.TaskManager;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.ListItemView;
import mideria.android.view.SectionedLinearLayout;

public class AddNewMembersActivity extends BaseSignUpActivity {

	/**
	 * Created by setInProgress(true) only when null and cleared once dismissed, so repeated true
	 * calls reuse one dialog.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Defaults to true and is overwritten from EXTRA_SIGNUP in initializeState. It picks the
	 * header texts in onCreate and decides whether onDone shows an invite toast.
	 */
	private boolean mSignup = true;
	private boolean mReadAddressBook;
	private String mEmailDomain;
	/**
	 * Keyed by Address id. A key is present exactly while that list row is selected, and the
	 * values become Participants in onDone.
	 */
	private final HashMap<String, Address> mEmailsToAdd = new  HashMap<String, Address>();
	/**
	 * Holds the running FindInNetworkTask so that onPause can cancel it.
	 */
	private BaseAsyncTask mTask;

	/**
	 * An invalid or repeated typed address shows an error dialog and keeps the screen open. Every
	 * other path, including one with nothing chosen, ends in gotoMainActivity. For example, 2
	 * picked list rows and 1 typed row give 3 Participants in one queued task and, in invite mode,
	 * the plural toast with 3.
	 */
	public void onDone(View view) {
		List<Address> selected = new ArrayList<Address>(mEmailsToAdd.values());
		List<Address> entered = null;
		try {
			// Throws at the first bad or duplicate row, and the exception message is the full
			// address, which is put into the error text.
			entered = getEnteredEmails();
		} catch (IllegalStateException ise) {
			String message = getString(R.string.error_invalid_or_dup_email, ise.getMessage());
			ErrorUtil.errorDialog(this, message);
			return;
		}
		final boolean hasSelected = selected != null && selected.size() > 0;
		final boolean hasEntered = entered != null && entered.size() > 0;

		// With nothing picked or typed, no task is queued, but the screen still moves on below.
		if (hasSelected || hasEntered) {
			String allGroupId = PeopleOpenHelper.getInstance().getNetworkAllGroup().getId();
			List<Participant> newMembers = new LinkedList<Participant>();
			if (hasSelected) {
				for (Address address : selected) {
					newMembers.add(new Participant(address));
				}
			}
			if (hasEntered) {
				for (Address address : entered) {
					newMembers.add(new Participant(address));
				}
			}
			// The task runs on the background queue, so the screen moves to the main activity
			// without waiting for the server result.
			TaskManager.getBackgroundQueue().addTask(new AddGroupMembersTask(this, allGroupId, newMembers, null, null));

			//	toast on invite
			if (!mSignup) {
				// Shown only in invite mode. The singular text is used when exactly one member was
				// added, and the plural text gets the count.
				String message = newMembers.size() == 1 ? 
					getString(R.string.find_colleagues_invite_sent_singular) :
					getString(R.string.find_colleagues_invite_sent_plural, newMembers.size());
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}
		gotoMainActivity(false);
	}

	/**
	 * Click handler for a row's add button. The button's tag is its row and the row's tag is its
	 * Address, both set in populateInviteListItem. A first tap adds the address to mEmailsToAdd, a
	 * second tap removes it, and the row visuals follow.
	 */
	public void onSelectAddress(final View buttonView) {
		final View listItem = (View)buttonView.getTag();
		if (listItem != null) {
			final Address address = (Address)listItem.getTag();
			if (address != null) {
				final String addressKey = address.getId();
				final boolean selected;
				if (mEmailsToAdd.get(addressKey) == null) {
					selected = true;
					mEmailsToAdd.put(addressKey, address);
				} else {
					selected = false;
					mEmailsToAdd.remove(addressKey);
				}
				toggleInviteListItem(listItem, selected);
			}
		}
	}

	public boolean isSignup() {
		return mSignup;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_members);
		final View header = findViewById(R.id.signin_header);
		// Sign-up mode shows step 3 of 3. Invite mode retitles the bar and hides the step text.
		if (mSignup) {
			Util.setTextValue(header, R.id.title, R.string.sign_up_add_members);
			Util.setTextValue(header, R.id.step, R.string.sign_up_step_of_total, 3, 3);
		} else {
			 getTitleBar().setTitle(R.string.invite);
			 Util.setTextValue(header, R.id.title, R.string.invite_title);
			 header.findViewById(R.id.step).setVisibility(View.GONE);
		}

		// Used as the fixed suffix of every typed row, both as its static text and when building
		// addresses. The help texts use getEmailDomain(false) instead.
		mEmailDomain = Util.getEmailDomain(true);
		initManualAddLayout();
		//	show rationale to user for first time
		mReadAddressBook = Prefs.userAllowedAddressBookAccess();
		// If consent was stored earlier, the list loads straight away. Otherwise the first
		// dialog's yes reads the address book, and its no opens a second dialog. In that second
		// dialog allow still reads the book, while skip stores the refusal and hides the list.
		if (mReadAddressBook) {
			initInviteListLayout();
		} else {
			Util.confirmDialog(this,
					new Runnable() {
						@Override
						public void run() {
							//	stage2 - a different dialog
							Util.confirmDialog(AddNewMembersActivity.this, 
									new Runnable() {
										@Override
										public void run() {
											//	no - remember the refusal and hide the invite list
											Logger.people.debug("User DECLINED permission to read address book");
											Analytics.event("contact.disallow.upload.to.server");
											Prefs.setUserAllowedAddressBookAccess(false);
											setInviteListVisible(false);
										}}, 
									new Runnable() {
										@Override
										public void run() {
											findInAddressBook();
										}}, 
									getString(R.string.skip), getString(R.string.allow), 
									getString(R.string.find_colleagues_rusure_title),
									getString(R.string.find_colleagues_rusure));
						}},  
					new Runnable() {
						@Override
						public void run() {
							//	yes - read the address book
							findInAddressBook();
						}}, 
					getString(R.string.no), getString(R.string.yes),
					getString(R.string.find_colleagues_title),
					getString(R.string.find_colleagues));
		}
	}

	private enum ScrollDirection {TOP, BOTTOM};

	@Override
	protected void onPause() {
		super.onPause();
		// Stops an unfinished address lookup when the screen leaves the foreground and drops the
		// reference so it is not cancelled twice.
		if (mTask != null && !mTask.isCancelled()) {
			mTask.cancel(true);
			mTask = null;
		}
	}

	@Override
	protected void initializeState(Bundle bundle) {
		super.initializeState(bundle);
		// Falls back to sign-up mode when the bundle has no EXTRA_SIGNUP flag.
		mSignup = bundle.getBoolean(Constants.EXTRA_SIGNUP, true);
	}

	@Override
	protected void storeState(Bundle bundle) {
		super.storeState(bundle);
		bundle.putBoolean(Constants.EXTRA_SIGNUP, mSignup);
	}

	@Override
	public void setInProgress(boolean inProgress) {
		if (inProgress) {
			if (mProgressDialog == null) {
				mProgressDialog = Util.getProgressDialog(this, true);
			}
		} else {
			// The dialog is only dismissed and cleared if it is showing. A created but hidden
			// dialog is kept for the next true call.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
	}

	/**
	 * Shows progress, then runs FindInNetworkTask. On error the callback only logs. An empty or
	 * null result shows a message and hides the list section. Otherwise it fills the list with one
	 * inflated row per address.
	 */
	private void initInviteListLayout() {
		setInProgress(true);
		mTask = new FindInNetworkTask(new FindInNetworkTask.OnFindInNetwork() {
			@Override
			public void onFindInNetwork(final ServerResponse response) {
				setInProgress(false);
				if (response.mThrowable != null) {
					Logger.signin.error(response.mThrowable);
				} else {
					final LayoutInflater inflater = getLayoutInflater();
					// The response object is cast to a list of Address. No type check is made
					// here.
					final List<Address> addressesToInvite = (List<Address>)response.mResponse;
					if (addressesToInvite == null || addressesToInvite.size() == 0) {
						ErrorUtil.errorDialog(AddNewMembersActivity.this, 
								AddNewMembersActivity.this.getString(R.string.find_colleagues_title), 
								AddNewMembersActivity.this.getString(R.string.find_colleagues_empty), 
								null, null);
						setInviteListVisible(false);
					} else {
						final TextView headerText = (TextView)findViewById(R.id.contacts_not_in_all_header);
						headerText.setText(
							AddNewMembersActivity.this.getString(R.string.sign_up_add_members_help_text_specific, 
							Util.getEmailDomain(false)));

						setInviteListVisible(true);

						final SectionedLinearLayout listLayout = (SectionedLinearLayout)findViewById(R.id.invite_list);
						for (Address address : addressesToInvite) {
							final View row = inflater.inflate(R.layout.add_new_members_item, null);
							populateInviteListItem(row, address);
							listLayout.addView(row);
						}
					}
				}
			}
		});
		mTask.execute();
	}
	private void setInviteListVisible(boolean visible) {
		findViewById(R.id.layout_contacts_not_in_all).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	/**
	 * Selected rows show a tick and hide the add text, and unselected rows do the reverse.
	 * INVISIBLE keeps each view's space so the row does not shift.
	 */
	private void toggleInviteListItem(View row, boolean selected) {
		row.findViewById(R.id.button_add).setSelected(selected);
		row.findViewById(R.id.button_add_text).setVisibility(selected ? View.INVISIBLE: View.VISIBLE);
		row.findViewById(R.id.button_add_tick).setVisibility(!selected ? View.INVISIBLE: View.VISIBLE);
	}

	private void populateInviteListItem(View row, Address address) {
		final String emailAddress = address.getId();
		TextView t = (TextView) row.findViewById(R.id.contactsItem_displayName);
		t.setText(address.getDisplay());
		t.setVisibility(View.VISIBLE);
		t = (TextView) row.findViewById(R.id.contactsItem_userName);
		t.setText(emailAddress);
		t.setVisibility(View.VISIBLE);
		final View addButton = row.findViewById(R.id.button_add);
		// Restores the selected look for addresses already picked. This uses the same address id
		// as the key in mEmailsToAdd.
		addButton.setSelected(mEmailsToAdd.get(emailAddress) != null);
		// This chain of tags, from button to row to Address, is what onSelectAddress reads back.
		row.setTag(address);
		addButton.setTag(row);
	}

	private SectionedLinearLayout getManualAddLayout() {
		return (SectionedLinearLayout) findViewById(R.id.manual_add_layout);
	}

	/**
	 * Rebuilds the typed area with exactly one row, whose remove icon is hidden.
	 */
	private void initManualAddLayout() {
		TextView helpTextView = (TextView) findViewById(R.id.manual_add_header);
		helpTextView.setText(getString(R.string.find_colleagues_invite_help_text, Util.getEmailDomain(false)));
		SectionedLinearLayout addLayout = getManualAddLayout();
		addLayout.removeAllViews();
		appendManualAddSection(false); 
	}

	private void appendManualAddSection(final boolean removable) {
		appendManualAddSection(removable, null);
	}
	/**
	 * Each row shows mEmailDomain next to its editable text and gets the watcher that grows the
	 * list. Only removable rows that are given a view scroll to the bottom and refocus that view.
	 */
	private void appendManualAddSection(final boolean removable, final View viewToFocus) {
		final SectionedLinearLayout addLayout = getManualAddLayout();
		final ListItemView listItemView = (ListItemView) 
			getLayoutInflater().inflate(R.layout.add_new_members_section, null);
		listItemView.setStaticText(mEmailDomain);
		setSectionTextWatcher(listItemView.getTextView());
		createRemoveButton(listItemView, removable);
		addLayout.addView(listItemView);
		if (removable && viewToFocus != null) {
			scrollTo(ScrollDirection.BOTTOM, viewToFocus);
		}
	}
	private void setSectionTextWatcher(TextView textView) {
		textView.addTextChangedListener(new TextWatcher() { 
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(CharSequence s,int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				final SectionedLinearLayout addLayout = getManualAddLayout();
				if (addLayout != null) {
					// Scans rows in order and stops at the first empty one. If every row has text,
					// a removable row is appended, and focus goes to the last row checked, which
					// is the one before the new row. For example, typing the first letter into the
					// only empty row adds a new blank row beneath it.
					boolean hasEmptyChoice = false;
					TextView lastTextView = null;
					int numItems = addLayout.getChildCount();
					for (int i = 0; i < numItems; i ++) {
						final ListItemView item = (ListItemView) addLayout.getChildAt(i);
						TextView itemText = item.getTextView();
						lastTextView = itemText;
						if (itemText.getText().length() == 0) {
							hasEmptyChoice = true;
							break;
						}
					}
					if (!hasEmptyChoice) {
						appendManualAddSection(true, lastTextView);
					}
				}
			}});
	}
	/**
	 * Every row shows the remove icon. Removable rows get a listener that deletes that row from
	 * the layout, while the first row's icon is made invisible and has no listener.
	 */
	private void createRemoveButton(final ListItemView listItemView, boolean removable) {
		listItemView.setDisclosureVisible(true);
		final ImageView image = listItemView.getDisclosureView();
		image.setBackgroundResource(R.drawable.button_tiny_background);
		image.setImageResource(R.drawable.remove);
		if (removable) {
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LinearLayout addLayout = getManualAddLayout();
					addLayout.removeView(listItemView);
				}});
		} else {
			image.setVisibility(View.INVISIBLE);
		}
	}

	/**Builds an email address from each non-empty manual entry and the email domain.
	 * @return the entered addresses
	 * @throws IllegalStateException with the address as message if it is invalid or duplicated
	 */
	private List<Address> getEnteredEmails() {
		final HashMap<String, String> validEmails = new HashMap<String, String>();
		final ArrayList<Address> entered = new ArrayList<Address>();
		final SectionedLinearLayout addPeopleLayout = getManualAddLayout();
		for (int i = 0; i < addPeopleLayout.getChildCount(); i ++) {
			ListItemView next = (ListItemView)addPeopleLayout.getChildAt(i);
			// The text is trimmed and the domain appended. A blank or all-space row therefore
			// equals mEmailDomain exactly and is skipped below.
			final String enteredEmail = next.getTextView().getText().toString().trim() + mEmailDomain;
			if (!mEmailDomain.equals(enteredEmail)) {
				if (!ContactUtil.isValidEmailAddress(enteredEmail)) {
					throw new IllegalStateException(enteredEmail);
				}
				// The map works as a set of addresses already seen. Matching is by exact string,
				// so entries that differ only in letter case both pass.
				if (validEmails.containsKey(enteredEmail)) {
					throw new IllegalStateException(enteredEmail);
				}

				validEmails.put(enteredEmail, enteredEmail);
				Logger.signin.debug("AddNewMembersActivity adding: " + enteredEmail);
				// Each typed address becomes an EMAIL-type Address with only its id set.
				final Address address = Address.init();
				address.setId(enteredEmail);
				address.setType(AddressType.EMAIL);
				entered.add(address);
			}
		}
		return entered;
	}

	private void scrollTo(final ScrollDirection direction, final View viewToFocus) {
		//	scrolling is delayed to give the view time to update
		final int SCROLL_DELAY = 150;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollview);
				switch (direction) {
				case TOP:
					scrollView.scrollTo(0, 0);
					break;
				case BOTTOM:
					scrollView.fullScroll(View.FOCUS_DOWN);
					if (viewToFocus != null) {
						viewToFocus.requestFocus();
					}
					break;
				default:
					break;
				}
			}
		}, SCROLL_DELAY);
	}

	/**
	 * Stores consent so that later visits load the list without the dialogs, then starts the
	 * lookup.
	 */
	private void findInAddressBook() {
		Logger.people.debug("User gave permission to run read address book");
		Analytics.event("contact.allow.upload.to.server");
		Prefs.setUserAllowedAddressBookAccess(true);
		initInviteListLayout();
	}
}
