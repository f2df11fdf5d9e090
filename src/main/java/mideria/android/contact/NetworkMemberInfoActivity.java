/*
 * Shows one network member's profile: name, picture, mute state, other email and phone addresses,
 * and the groups shared with the viewer. When the member is the signed-in user, it also lets them
 * edit their name, picture and addresses. initializeState takes the member from the bundle, or
 * fetches it by address, and populateLayout then renders views from the fields mMember, mIsMe,
 * mIsEmail, mIsEditing and mGroups. Each server call runs as a BaseAsyncTask passed to addTask.
 * Each task's post-execute step updates those fields or the cached User info, then re-renders only
 * the parts of the layout that changed.
 */
package mideria.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.dalmenix.bridl.user.AddExternalAddressRequest;
import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.ExternalAddress;
import com.dalmenix.bridl.user.ExternalAddressExistsException;
import com.dalmenix.bridl.user.GetCommonGroupsRequest;
import com.dalmenix.bridl.user.GetCommonGroupsResponse;
import com.dalmenix.bridl.user.GetNetworkMemberRequest;
import com.dalmenix.bridl.user.GetNetworkMemberResponse;
import com.dalmenix.bridl.user.MarkAsPrimaryAddressRequest;
import com.dalmenix.bridl.user.ModifyNetworkMemberRequest;
import com.dalmenix.bridl.user.ModifyUserInfoRequest;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.RemoveExternalAddressRequest;
import com.dalmenix.bridl.user.RemoveExternalAddressResponse;
import com.dalmenix.bridl.user.SetProfileImageResponse;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.Constants;
import mideria.android.FullImageActivity;
import mideria.android.MainActivity;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.activity.BaseActivity;
import mideria.android.adapter.ParticipantsAdapter;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.InitiateConfirmTask;
import mideria.android.task.SetProfileImageTask;
import mideria.android.util.Activities;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.util.ViewUtil;
import mideria.android.view.TitleBar;

public class NetworkMemberInfoActivity extends BaseActivity implements SetProfileImageTask.OnSetProfileImageResponse {
    /**
     * Bundle keys start with the class's toString form followed by a suffix, so they cannot
     * collide with keys written by other classes; storeState writes them and initializeState reads
     * them back.
     */
    private static final String EXTRA_LOADED_INFO = NetworkMemberInfoActivity.class + ":loadedInfo";
    private static final String EXTRA_GROUPS = NetworkMemberInfoActivity.class + ":groups";
    private static final String EXTRA_EDITING = NetworkMemberInfoActivity.class + ":editing";
    private static final String EXTRA_IS_ME = NetworkMemberInfoActivity.class + ":me";

    /**
     * True once the member and group fetch has been started, so populateLayout, which runs on
     * every resume and every edit toggle, starts it only once per saved state.
     */
    private boolean mLoadedInfo;
    /**
     * Derived from the member's address type; email members are never fetched, have no groups and
     * cannot be muted.
     */
    private boolean mIsEmail;
    private boolean mIsEditing;
    private boolean mIsMe;

    /**
     * Built by Util.getActionListener from the method name "showGroup" given as a string, so that
     * string must match the method if it is renamed.
     */
    private final View.OnClickListener mOnGroupClickListener = Util.getActionListener(this, "showGroup");
    /**
     * Assigned to each address row in bindItemView when not editing.
     */
    private final View.OnClickListener mOnEmailPhoneClickListener = null;

    private NetworkMember mMember;
    /**
     * Common groups filled in by GetGroupsTask and saved across restarts; null until that task
     * succeeds.
     */
    private ArrayList<Participant> mGroups;

    /**
     * Wired to the title bar action button by initializeTitleBar, which only does so when viewing
     * oneself.
     */
    public void toggleEditing(View v) {
        setEditing(!isEditing());
    }

//// PROFILE IMAGE METHODS ////////////////////////////////////////////////////

    public void onImageClick(View view) {
        // In edit mode a click changes the picture: with a camera a context menu offers pick or
        // take, and without one the picker opens directly. Outside edit mode the full image is
        // shown.
        if (isEditing()) {
            if (App.hasCamera()) {
                View v = findViewById(R.id.image);
                // The context menu is registered on demand, and its items are handled in
                // onCreateContextMenu and onContextItemSelected.
                registerForContextMenu(v);
                openContextMenu(v);
            } else {
                Activities.pickPicture(this);
            }
        } else {
            showImage(view);
        }
    }

    public void showImage(View view) {
        if (mMember != null) {
            Intent intent = new Intent(this, FullImageActivity.class);
            // The normal-size URL is derived from the member's image URL, while the inline view in
            // populateInfo uses the small size.
            intent.putExtra(FullImageActivity.IMAGE_URL, ImageUtil.imageUrlNormal(mMember.getAddress().getImageUrl()));
            startActivity(intent);
        }
    }

//// NETWORK MEMBER METHODS ///////////////////////////////////////////////////

    public void sendMessage(View view) {
        Activities.createThread(this, mMember.getAddress());
    }

    public void toggleMute(View view) {
        // Sends the inverse of the current muted flag; mMember and the button label change only
        // once ModifyNetworkMemberTask's post-execute step runs.
        String userId = mMember.getAddress().getAddress().getId();
        addTask(new ModifyNetworkMemberTask(userId, !mMember.isMuted()));
    }

    public void showGroup(View view) {
        // The clicked group row is expected to carry its Participant as the view tag.
        Participant p = (Participant)view.getTag();
        ContactUtil.showDisplayAddress(this, p.getDisplayAddress());
    }

    public void onEmailPhoneClick(View view) {
        Address a = (Address)view.getTag();
        Util.notImplementedDialog(this);
    }

//// EXTERNAL ADDRESS METHODS /////////////////////////////////////////////////

    public void addAddress(View view) {
        // The add button's tag is set to EMAIL or PHONE in createAddView, which selects both the
        // input field and the validation rules.
        AddressType at = (AddressType)view.getTag();
        addAddress(getEditText(at), at);
    }

    public void deleteAddress(View view) {
        // The ExternalAddress comes from the trash icon's tag, which bindItemView sets.
        final ExternalAddress ea = (ExternalAddress)view.getTag();
        String address = ContactUtil.beautifyAddressId(ea.getAddress());
        Util.confirmDialog(
            this,
            new Runnable() {
                public void run() {
                    // Checked when the user confirms, not when the dialog opens, because another
                    // task may have started while the dialog was showing.
                    if (!isTaskRunning()) {
                        addTask(new RemoveExternalAddressTask(ea));
                    }
                }
            },
            getString(R.string.delete_contact_info),
            getString(R.string.delete_contact_info_message, address),
            null
        );
    }

    public void resendVerification(View view) {
        if (!isTaskRunning()) {
            // The tag is set on the resend control by bindItemView.
            ExternalAddress external = (ExternalAddress)view.getTag();
            InitiateConfirmTask.OnInitiateConfirm listener = new InitiateConfirmTask.DefaultListener(this);
            addTask(new InitiateConfirmTask(listener, external.getAddress()));
        }
    }

    public void makePrimary(final View view) {
        if (!isTaskRunning()) {
            BaseAsyncTask task = new BaseAsyncTask() {
                protected ServerResponse myDoInBackground(Void... params) {
                    ServerResponse response;
                    try {
                        // The view tag is read inside the background step, when the task runs
                        // rather than when the button is clicked.
                        ExternalAddress external = (ExternalAddress)view.getTag();
                        MarkAsPrimaryAddressRequest request = MarkAsPrimaryAddressRequest.init();
                        request.setAddress(external.getAddress());
                        UserService.Client client = Services.getUserService();
                        response = new ServerResponse(client.markAsPrimaryAddress(request));
                    } catch (ServiceException e) {
                        response = new ServerResponse(e);
                    }
                    return response;
                }
            };
            addTask(task);
        }
    }

//// EDITING AND INFO METHODS /////////////////////////////////////////////////

    public void setEditing(boolean editing) {
        // The public form only acts on a real change of mode; myResume uses the forced form to
        // re-render the current mode.
        setEditing(editing, false);
    }

    private void setEditing(boolean editing, boolean force) {
        // Proceeds when the mode changes, or when force is set to re-render the unchanged mode, as
        // after a resume.
        if (mIsEditing != editing || force) {
            boolean wasEditing = mIsEditing;
            mIsEditing = editing;

            // Only the transition from editing to not editing saves. Entering edit mode, or a
            // forced refresh, sends nothing.
            if (wasEditing && !editing) { // We are closing the edit window, take care of saving the input data
                Util.hideKeyboard(findViewById(R.id.first_name));
                Util.hideKeyboard(findViewById(R.id.last_name));

                String ofirst = mMember.getFirstName();
                String nfirst = Util.getTextValue(this, R.id.first_name).trim();

                String olast = mMember.getLastName();
                String nlast = Util.getTextValue(this, R.id.last_name).trim();

                // Compares the trimmed input with the stored name. For example, stored "Ann" and
                // typed " Ann " trim to equal strings, so no request is sent. If either name
                // differs, both names are sent together in one ModifyUserNameTask.
                boolean firstChanged = nfirst.equals(ofirst) ? false : true;
                boolean lastChanged = nlast.equals(olast) ? false : true;
                if (firstChanged || lastChanged) {
                    addTask(new ModifyUserNameTask(nfirst, nlast));
                }
            }

            // Only the self view has the Edit/Done action button; for others initializeTitleBar
            // hides it.
            if (mIsMe) {
                getTitleBar().setActionText(editing ? R.string.done : R.string.edit);
            }
            populateLayout();
        }
    }

    public boolean isEditing() {
        return mIsEditing;
    }

    public void onSetProfileImageResponse(ServerResponse response) {
        // Called by SetProfileImageTask with either a throwable or a SetProfileImageResponse.
        Throwable t = response.mThrowable;
        if (t != null) {
            ErrorUtil.errorDialog(this, getString(R.string.error_profile_image), t);
        } else {
            SetProfileImageResponse r = (SetProfileImageResponse)response.mResponse;
            UserInfo userInfo = r.getUserInfo();

            ImageView iv = (ImageView)findViewById(R.id.image);
            ImageUtil.loadImage(iv, ImageUtil.imageUrlSmall(userInfo.getAddress().getImageUrl()));
            // The returned address replaces the member's, so later full-image views use the new
            // image URL.
            mMember.setAddress(userInfo.getAddress());
        }
    }

//// ACTIVITY METHODS /////////////////////////////////////////////////////////

    @Override
    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);
        setContentView(R.layout.network_member_info);
        initializeTitleBar();

        // One shared listener checks both fields, because moving focus from first to last name
        // sends a loss and a gain. The container stays highlighted while either field has focus.
        View.OnFocusChangeListener ofcl = new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                boolean firstHasFocus = findViewById(R.id.first_name).isFocused();
                boolean lastHasFocus = findViewById(R.id.last_name).isFocused();
                findViewById(R.id.name_edit_container).setSelected(firstHasFocus || lastHasFocus);
            }
        };

        EditText firstInput = (EditText)findViewById(R.id.first_name);
        EditText lastInput = (EditText)findViewById(R.id.last_name);

        firstInput.setOnFocusChangeListener(ofcl);
        lastInput.setOnFocusChangeListener(ofcl);
    }

    @Override
    protected void myResume() {
        super.myResume();
        // Forced so the layout is rebuilt from current state on every resume, even though the
        // editing mode did not change.
        setEditing(mIsEditing, true);
    }

    @Override
    protected void initializeState(Bundle savedInstanceState) {
        super.initializeState(savedInstanceState);
        // A full member saved earlier is used as is. Otherwise only an address may be present, and
        // the member is then fetched from the server.
        mMember = savedInstanceState.getParcelable(Constants.EXTRA_NETWORK_MEMBER);
        if (mMember == null) {
            Address a = savedInstanceState.getParcelable(Constants.EXTRA_ADDRESS);
            if (a != null) {
                // Email addresses are not fetched; mMember stays null, so populateLayout draws
                // nothing for them.
                if (!AddressType.EMAIL.equals(a.getType())) { // Email addresses are not displayed here
                    addTask(new GetNetworkMemberTask(a));
                } else {
                    Logger.people.error("NetworkMemberInfoActivity ignoring request to display Address: " + a.toString(true));
                }
            } else {
                // With neither a member nor an address there is nothing to show, so the activity
                // closes.
                finish();
            }
        }

        // True when the member's address equals the signed-in user's address; false when the
        // member still has to be fetched. GetNetworkMemberTask recomputes it after the fetch.
        boolean isMe = (mMember != null && User.getUserInfo().getAddress().equals(mMember.getAddress())) ? true : false;
        mIsEmail = mMember == null ? false : (AddressType.EMAIL.equals(mMember.getAddress().getAddress().getType()) ? true : false);
        // A saved value takes priority over the one computed just above.
        mIsMe = savedInstanceState.getBoolean(EXTRA_IS_ME, isMe);
        mLoadedInfo = savedInstanceState.getBoolean(EXTRA_LOADED_INFO);
        mGroups = savedInstanceState.getParcelableArrayList(EXTRA_GROUPS);
        mIsEditing = savedInstanceState.getBoolean(EXTRA_EDITING);
    }

    @Override
    protected void storeState(Bundle outState) {
        super.storeState(outState);
        // Saves the fields that initializeState reads back, so a restarted activity can skip
        // refetching.
        outState.putParcelable(Constants.EXTRA_NETWORK_MEMBER, mMember);
        outState.putBoolean(EXTRA_IS_ME, mIsMe);
        outState.putBoolean(EXTRA_LOADED_INFO, mLoadedInfo);
        outState.putParcelableArrayList(EXTRA_GROUPS, mGroups);
        outState.putBoolean(EXTRA_EDITING, mIsEditing);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.picture_change_title);
        getMenuInflater().inflate(R.menu.picture_menu, menu);
        // Both menu items are handled in onContextItemSelected; other item ids fall through to the
        // superclass.
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.picture_pick:
                Activities.pickPicture(this);
                break;
            case R.id.take_picture:
                Activities.takePicture(this);
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for every request code.
        if (resultCode != Activity.RESULT_CANCELED) {
            // After a new thread is created from sendMessage, this screen hands off to
            // MainActivity and closes.
            if (requestCode == Constants.REQUEST_CREATE_THREAD && resultCode == Activity.RESULT_OK) {
                MainActivity.sendTempMessage(this);
                finish();
            } else {
                boolean pickPic = requestCode == Constants.REQUEST_PICK_PICTURE;
                boolean takePic = requestCode == Constants.REQUEST_TAKE_PICTURE;
                if (pickPic || takePic) {
                    Uri uri;
                    // A camera shot is read from the file ImageUtil.getPictureFile names, while a
                    // picked image comes from the returned Intent's data URI.
                    if (takePic) {
                        uri = Uri.fromFile(ImageUtil.getPictureFile(this));
                    } else {
                        uri = data.getData();
                    }

                    // When rotation yields a new file, that file replaces the source URI for
                    // compression.
                    File rotated = ImageUtil.rotateImage(this, uri);
                    if (rotated != null) {
                        uri = Uri.fromFile(rotated);
                    }

                    // compressImage runs before SetProfileImageTask is constructed, so compression
                    // has read the rotated file before the delete below removes it.
                    addTask(new SetProfileImageTask(this, ImageUtil.compressImage(this, uri)));
                    if (rotated != null) {
                        rotated.delete();
                    }
                }
            }
        }
    }

//// PRIVATE METHODS //////////////////////////////////////////////////////////

    private void initializeTitleBar() {
        TitleBar titleBar = getTitleBar();

        // Only the self view gets an action button, and it toggles edit mode.
        if (mIsMe) {
            titleBar.setActionText(R.string.edit);
            titleBar.setActionOnClickListener(Util.getActionListener(this, "toggleEditing"));
        } else {
            titleBar.setActionVisibility(View.GONE);
        }
    }

    private EditText getEditText(AddressType at) {
        // In edit mode only the emails list gets an add row, from populateEmailsPhones; looking up
        // the PHONE input finds R.id.phones.
        ViewGroup vg = (ViewGroup)findViewById(AddressType.EMAIL.equals(at) ? R.id.emails : R.id.phones);
        return (EditText)vg.findViewById(R.id.add_input);
    }

    private void addAddress(EditText et, AddressType at) {
        String newAddress = null;
        String error = null;

        switch (at) {
            case EMAIL:
                if (et.getText() != null) {
                    newAddress = et.getText().toString().trim().toLowerCase();
                    // Validate that this is a valid e-mail address
                    if (!Util.isEmpty(newAddress) && !ContactUtil.isValidEmailAddress(newAddress)) {
                        error = getString(R.string.error_invalid_email);
                    }
                }
                break;
            case PHONE:
                if (et.getText() != null) {
                    newAddress = et.getText().toString().trim().toLowerCase();
                    // Validate that this is a valid phone number
                    if (!Util.isEmpty(newAddress) && !ContactUtil.isValidPhoneNumber(newAddress)) {
                        error = getString(R.string.error_invalid_phone);
                    }
                }
                break;
        }

        if (error != null) {
            ErrorUtil.errorDialog(this, error);
        } else if (!Util.isEmpty(newAddress) && !isTaskRunning()) {
            Analytics.event(AddressType.EMAIL.equals(at) ? "settings.email.added" : "settings.phone.added");
            addTask(new AddExternalAddressTask(newAddress, at));
        }
    }

    private void setMuteDisplay(boolean muted) {
        // The label shows the action a tap performs, so a muted member shows "unmute".
        Util.setTextValue(this, R.id.mute_button, muted ? R.string.unmute : R.string.action_mute);
    }

    private void populateLayout() {
        if (mMember != null) {
            boolean editing = isEditing();
            // Edit mode swaps the name display for the first and last name fields and hides the
            // message and mute buttons; those buttons are also hidden for oneself.
            Util.setViewVisible(this, R.id.name_display_container, !editing);
            Util.setViewVisible(this, R.id.name_edit_container, editing);
            Util.setViewVisible(this, R.id.action_buttons, !editing && !mIsMe);

            populateInfo();
            populateLists();

            // Runs once, after the first render, and refreshes the member from the server even
            // when it came from the bundle. GetNetworkMemberTask's own post-execute step calls
            // populateLayout again; by then mLoadedInfo is true, so no second fetch starts.
            if (!mLoadedInfo && !mIsEmail) {
                mLoadedInfo = true;
                addTask(new GetNetworkMemberTask(mMember.getAddress().getAddress()) {
                    @Override
                    protected void myPostExecute(ServerResponse response) {
                        super.myPostExecute(response);
                        // The groups are requested only after a successful member fetch; on
                        // failure the base task finishes the activity.
                        if (response.mResponse != null) {
                            addTask(new GetGroupsTask(mMember.getAddress().getAddress()));
                        }
                    }
                });
            }
        }
    }

    private void populateInfo() {
        ImageView iv = (ImageView)findViewById(R.id.image);
        if (iv != null) {
            String imageUrl = mMember.getAddress().getImageUrl();
            // Passes both the small URL and the full URL to ImageUtil.loadImage.
            ImageUtil.loadImage(iv, ImageUtil.imageUrlSmall(imageUrl), imageUrl);
        }

        // Email members cannot be muted, so the button is disabled instead of labelled.
        if (mIsEmail) {
            findViewById(R.id.mute_button).setEnabled(false);
        } else {
            setMuteDisplay(mMember.isMuted());
        }

        Address a = mMember.getAddress().getAddress();
        String display = a.getDisplay();
        // Falls back to the raw id when the display name is null or empty, so the title is never
        // blank when an id exists.
        if (Util.isEmpty(display)) {
            display = a.getId();
        }

        setTitle(display);
        Util.setTextValue(this, R.id.name, display);

        if (!mIsEmail) {
            Util.setTextValue(this, R.id.first_name, mMember.getFirstName());
            Util.setTextValue(this, R.id.last_name, mMember.getLastName());
        }
    }

    private void populateLists() {
        populateEmailsPhones();
        populateGroups();
    }

    private List<ExternalAddress> getOtherAddresses() {
        List<ExternalAddress> addresses;
        // For oneself the cached user info supplies confirmed and primary flags. For others the
        // bare addresses are wrapped in fresh ExternalAddress objects, and only their address is
        // read in bindItemView.
        if (mIsMe) {
            addresses = User.getUserInfo().getExternalAddresses();
        } else {
            addresses = new LinkedList<ExternalAddress>();
            List<Address> otherAddresses = mMember.getOtherAddresses();
            if (otherAddresses != null) {
                for (Address a : otherAddresses) {
                    ExternalAddress ea = ExternalAddress.init();
                    ea.setAddress(a);
                    addresses.add(ea);
                }
            }
        }

        return addresses;
    }

    private void populateEmailsPhones() {
        List<ExternalAddress> addresses = getOtherAddresses();

        // In edit mode only emails are listed, with an add row, and the combined list is hidden.
        // In view mode emails and phones share one sorted list, and the separate containers are
        // hidden.
        if (isEditing()) {
            Util.setViewVisible(this, R.id.emails_phones_container, false);
            List<ExternalAddress> emails = getEmailsPhones(addresses, AddressType.EMAIL);
            populateEmailsPhones(R.id.emails_container, R.id.emails, emails);
        } else {
            Util.setViewVisible(this, R.id.emails_container, false);
            Util.setViewVisible(this, R.id.phones_container, false);

            List<ExternalAddress> emailsPhones = getEmailsPhones(addresses, AddressType.EMAIL, AddressType.PHONE);
            populateEmailsPhones(R.id.emails_phones_container, R.id.emails_phones, emailsPhones);
        }
    }

    private void populateEmailsPhones(int containerId, int listId, List<ExternalAddress> addresses) {
        final boolean emailType = listId == R.id.emails;
        final boolean isEditing = isEditing();

        // getEmailsPhones returns null for no addresses, so null counts as zero.
        int count = addresses != null ? addresses.size() : 0;
        // In edit mode the container is shown even when empty, so the add row stays reachable.
        boolean visible = (count > 0 || isEditing) ? true : false;
        Util.setViewVisible(this, containerId, visible);

        if (visible) {
            // getView is overridden, so the ArrayAdapter's resource id is never used to inflate
            // rows here.
            ArrayAdapter<ExternalAddress> adapter = new ArrayAdapter<ExternalAddress>(this, -1, addresses) {
                @Override
                public int getCount() {
                    // In edit mode position 0 is the add row and real items shift by one. For
                    // example, two emails give a count of 3: position 0 is the add row, and
                    // position 2 maps to item 1.
                    return super.getCount() + (isEditing ? 1 : 0);
                }

                @Override
                public ExternalAddress getItem(int position) {
                    // Returns null for the add row; getView sends that row to bindAddView, so
                    // bindItemView never receives a null item.
                    return isEditing && position == 0 ? null : super.getItem(position - (isEditing ? 1 : 0));
                }

                @Override
                public long getItemId(int position) {
                    return isEditing && position == 0 ? -1 : super.getItemId(position - (isEditing ? 1 : 0));
                }

                @Override
                public int getViewTypeCount() {
                    // Three row kinds: 0 for plain text items, 1 for editable items shown to
                    // oneself, and 2 for the add row.
                    return 3;
                }

                @Override
                public int getItemViewType(int position) {
                    return isEditing && position == 0 ? 2 : (mIsMe ? 1 : 0);
                }

                public View getView(int position, View convertView, ViewGroup parent) {
                    // Types 0 and 1 are address rows and type 2 is the add row.
                    boolean itemView = getItemViewType(position) < 2;

                    View view = convertView;
                    if (view == null) {
                        if (itemView) {
                            view = createItemView(parent);
                        } else {
                            view = createAddView(parent);
                        }
                    }

                    if (itemView) {
                        bindItemView(position, view);
                    } else {
                        bindAddView(view);
                    }

                    return view;
                }

                private View createItemView(ViewGroup parent) {
                    // Selected by mIsMe, matching view type 1 or 0.
                    int layoutId = mIsMe ? R.layout.edit_contact_item : R.layout.text_item;
                    return LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
                }

                private View createAddView(ViewGroup parent) {
                    final View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_contact_item_add, parent, false);

                    // addAddress(View) reads this tag to choose the list and the validation rules.
                    view.findViewById(R.id.add_button).setTag(emailType ? AddressType.EMAIL : AddressType.PHONE);

                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The add button is enabled only while the field has text.
                            Util.setViewEnabled(view, R.id.add_button, s.length() > 0);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };

                    EditText inputView = (EditText)view.findViewById(R.id.add_input);
                    inputView.setHint(emailType ? R.string.email : R.string.phone);
                    // The watcher is attached before bindAddView clears the text, so that clear
                    // triggers onTextChanged with length 0 and the button starts disabled.
                    inputView.addTextChangedListener(textWatcher);

                    return view;
                }

                private void bindItemView(int position, View view) {
                    ExternalAddress external = getItem(position);
                    Address address = external.getAddress();

                    view.setTag(external);
                    // In edit mode rows are not clickable, leaving the inner controls to handle
                    // taps.
                    view.setOnClickListener(isEditing ? null : mOnEmailPhoneClickListener);

                    if (!mIsMe) {
                        Util.setTextValue(view, R.id.text, ContactUtil.beautifyAddressId(address));
                    } else {
                        Util.setTextValue(view, R.id.edit_contact_item_id, ContactUtil.beautifyAddressId(address));

                        boolean isConfirmed = external.isConfirmed();
                        boolean isPrimary = external.isPrimary();

                        // The trash icon appears only in edit mode and never for the primary
                        // address, so the primary cannot be deleted from this screen. The
                        // confirmed and pending layouts are mutually exclusive.
                        Util.setViewVisible(view, R.id.edit_contact_item_trash, isEditing && !isPrimary);
                        Util.setViewVisible(view, R.id.edit_contact_item_confirmed_layout, isConfirmed);
                        Util.setViewVisible(view, R.id.edit_contact_item_is_primary, isPrimary);
                        Util.setViewVisible(view, R.id.edit_contact_item_make_primary, !isPrimary);
                        Util.setViewVisible(view, R.id.edit_contact_item_pending_layout, !isConfirmed);

                        // deleteAddress, resendVerification and makePrimary read the
                        // ExternalAddress from these tags.
                        ViewUtil.setTag(view, R.id.edit_contact_item_trash, external);
                        ViewUtil.setTag(view, R.id.edit_contact_item_resend, external);
                        ViewUtil.setTag(view, R.id.edit_contact_item_make_primary, external);
                    }
                }

                private void bindAddView(View view) {
                    // Each bind clears the input. populateList always builds new rows, so this
                    // also resets the button state through the watcher.
                    Util.setTextValue(view, R.id.add_input, "");
                }
            };

            populateList(listId, adapter);
        }
    }

    private void populateGroups() {
        // Groups are shown only outside edit mode, for non-email members, once GetGroupsTask has
        // filled a non-empty list.
        boolean visible = (!mIsEmail && !isEditing() && (mGroups != null && mGroups.size() > 0)) ? true : false;
        Util.setViewVisible(this, R.id.groups_container, visible);

        if (visible) {
            ListAdapter adapter = new ArrayAdapter<Participant>(this, -1, mGroups) {
                public View getView(int position, View convertView, ViewGroup parent) {
                    Context context = getContext();
                    View view = convertView;
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(R.layout.group_member, parent, false);
                    }

                    Participant p = getItem(position);
                    ParticipantsAdapter.populateView(context, view, p);
                    // Row clicks open the group through showGroup, except in edit mode.
                    view.setOnClickListener(isEditing() ? null : mOnGroupClickListener);

                    return view;
                }
            };

            populateList(R.id.groups, adapter);
        }
    }

    /**
     * Fills a plain ViewGroup rather than a ListView: all rows are built at once with a null
     * convertView, so nothing is recycled, and each call replaces the previous rows.
     */
    private void populateList(int listId, ListAdapter adapter) {
        ViewGroup listGroup = (ViewGroup)findViewById(listId);
        listGroup.removeAllViews();

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i, null, listGroup);
            listGroup.addView(v);
        }
    }

    /**
     * Keeps only addresses whose type is listed in allowedTypes, then sorts them. Returns null,
     * not an empty list, when the input is null or empty.
     */
    private List<ExternalAddress> getEmailsPhones(List<ExternalAddress> addresses, final AddressType... allowedTypes) {
        if (addresses != null && addresses.size() != 0) {
            List<ExternalAddress> emails = new LinkedList<ExternalAddress>();
            for (ExternalAddress external : addresses) {
                Address address = external.getAddress();
                AddressType type = address.getType();
                for (AddressType allowedType : allowedTypes) {
                    if (allowedType.equals(type)) {
                        emails.add(external);
                    }
                }
            }
            Collections.sort(emails, new Comparator<ExternalAddress>() {
                public int compare(ExternalAddress ea1, ExternalAddress ea2) {
                    Address a1 = ea1.getAddress();
                    Address a2 = ea2.getAddress();

                    AddressType t1 = a1.getType();
                    AddressType t2 = a2.getType();

                    int result;
                    // Addresses of the same type are ordered by display text, or by id when the
                    // display is null, ignoring case. Addresses of different types put
                    // allowedTypes[0] first. With EMAIL and PHONE, every email precedes every
                    // phone, and "alice@x" precedes "Bob@x".
                    if (t1.equals(t2)) {
                        String d1 = a1.getDisplay();
                        String d2 = a2.getDisplay();

                        d1 = d1 != null ? d1 : a1.getId();
                        d2 = d2 != null ? d2 : a2.getId();

                        result = d1.compareToIgnoreCase(d2);
                    } else {
                        result = allowedTypes[0].equals(t1) ? -1 : 1;
                    }

                    return result;
                }
            });

            return emails;
        } else {
            return null;
        }
    }

//// TASK CLASSES /////////////////////////////////////////////////////////////

    private class GetNetworkMemberTask extends BaseAsyncTask {
        private final Address mAddress;

        public GetNetworkMemberTask(Address address) {
            mAddress = address;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... arg0) {
            ServerResponse response;
            try {
                GetNetworkMemberRequest request = GetNetworkMemberRequest.init();
                // The member is requested by the address id only.
                request.setUserId(mAddress.getId());

                UserService.Client client = Services.getUserService();
                response = new ServerResponse(client.getNetworkMember(request));
            } catch (Throwable t) {
                response = new ServerResponse(t);
            }
            return response;
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);

            // An unknown or unreachable user shows a toast and closes the screen.
            if (response.mThrowable != null) {
                Logger.people.error(Util.stackTraceToString(response.mThrowable));
                String msg = String.format("[Unknown user %s]", mAddress.getDisplay());
                Toast.makeText(NetworkMemberInfoActivity.this, msg, Toast.LENGTH_LONG).show();
                finish();
            } else {
                GetNetworkMemberResponse r = (GetNetworkMemberResponse)response.mResponse;
                mMember = r.getMember();
                // mIsMe is recomputed from the fetched member, and the title bar is then rebuilt
                // to match it.
                mIsMe = User.getUserInfo().getAddress().equals(mMember.getAddress()) ? true : false;

                initializeTitleBar();
                populateLayout();
            }
        }
    }

    private class GetGroupsTask extends BaseAsyncTask {
        private final Address mUser;

        public GetGroupsTask(Address user) {
            mUser = user;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... arg0) {
            ServerResponse response;
            try {
                GetCommonGroupsRequest request = GetCommonGroupsRequest.init();
                request.setUser(mUser);

                UserService.Client c = Services.getUserService();
                response = new ServerResponse(c.getCommonGroups(request));
            } catch (Throwable t) {
                response = new ServerResponse(t);
            }
            return response;
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);
            GetCommonGroupsResponse r = (GetCommonGroupsResponse)response.mResponse;
            if (r != null) {
                List<DisplayAddress> groups = r.getGroups();
                // Each returned DisplayAddress is wrapped as a Participant, replacing any earlier
                // list, and only the groups section is re-rendered.
                mGroups = new ArrayList<Participant>(groups.size());

                for (DisplayAddress group : groups) {
                    mGroups.add(new Participant(group));
                }

                populateGroups();
            }
        }
    }

    private class ModifyNetworkMemberTask extends BaseAsyncTask {
        private final String mUserId;
        private final boolean mMuted;

        public ModifyNetworkMemberTask(String userId, boolean muted) {
            mUserId = userId;
            mMuted = muted;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... arg0) {
            ServerResponse response;

            try {
                ModifyNetworkMemberRequest request = ModifyNetworkMemberRequest.init();
                request.setUserId(mUserId);
                request.setMuted(mMuted);

                UserService.Client c = Services.getUserService();
                response = new ServerResponse(c.modifyNetworkMember(request));
            } catch (Throwable t) {
                response = new ServerResponse(t);
            }

            return response;
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);
            // On failure the flag reverts to the value before the toggle. For example, requesting
            // mute (true) and failing stores false, and the label again reads mute. The resulting
            // state is also written to the local people database.
            boolean muted = response.mThrowable != null ? (mMuted ? false : true) : mMuted;
            mMember.setMuted(muted);

            PeopleOpenHelper.getInstance().insertOrReplaceNetworkMember(mMember);
            setMuteDisplay(muted);
        }
    }

    private class ModifyUserNameTask extends BaseAsyncTask {
        private final String mFirst;
        private final String mLast;

        public ModifyUserNameTask(String first, String last) {
            mFirst = first;
            mLast = last;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... params) {
            ServerResponse response;
            try {
                ModifyUserInfoRequest request = ModifyUserInfoRequest.init();
                request.setFirstName(mFirst);
                request.setLastName(mLast);

                UserService.Client client = Services.getUserService();
                response = new ServerResponse(client.modifyUserInfo(request));
            } catch (Throwable t) {
                response = new ServerResponse(t);
            }

            return response;
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);
            // On success the signed-in user's cached info and this member's name fields both take
            // the server's values, so the view shows what the server stored rather than what was
            // typed.
            if (response.mResponse != null) {
                UserInfo info = (UserInfo)response.mResponse;
                User.setUserInfo(info);

                mMember.getAddress().getAddress().setDisplay(info.getDisplayName());
                mMember.setFirstName(info.getFirstName());
                mMember.setLastName(info.getLastName());

                populateInfo();
            }
        }
    }

    private class AddExternalAddressTask extends BaseAsyncTask {
        /**
         * Set by detach; myPostExecute then skips every UI and cache update.
         */
        private boolean mDetached = false;
        private final Address mAddress;

        public AddExternalAddressTask(String address, AddressType at) {
            // Marked detachable, unlike the other tasks here.
            setDetachable(true);
            mAddress = Address.init();
            mAddress.setType(at);

            switch (at) {
                case EMAIL:
                    // The id is normalized by type here, and that normalized value is sent and
                    // later cached.
                    mAddress.setId(ContactUtil.normalizeEmail(address));
                    break;
                case PHONE:
                    mAddress.setId(ContactUtil.normalizePhoneNumber(address));
                    break;
            }
        }

        @Override
        public void detach() {
            super.detach();
            mDetached = true;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... arg0) {
            ServerResponse response;

            try {
                UserService.Client c = Services.getUserService();

                AddExternalAddressRequest req = AddExternalAddressRequest.init();
                req.setAddress(mAddress);

                c.addExternalAddress(req);
                response = new ServerResponse(null);
            } catch (Throwable t) {
                response = new ServerResponse(t);
            }

            return response;
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);

            if (!mDetached) {
                NetworkMemberInfoActivity a = NetworkMemberInfoActivity.this;
                if (response.mThrowable == null) {
                    ExternalAddress newEa = ExternalAddress.init();
                    newEa.setAddress(mAddress);

                    // The new address is added to the signed-in user's cached list, which
                    // getOtherAddresses reads for the self view.
                    List<ExternalAddress> eas = User.getUserInfo().getExternalAddresses();

                    // make sure we don't have a duplicate
                    boolean found = false;
                    // Compares ids after normalizeEmail on both sides, whatever the address type,
                    // and stops at the first match.
                    for (ExternalAddress ea: eas) {
                        String eaEmail = ContactUtil.normalizeEmail(ea.getAddress().getId());
                        String newEaEmail = ContactUtil.normalizeEmail(newEa.getAddress().getId());
                        if (eaEmail.equals(newEaEmail)) {
                            found = true;
                            break;
                        }
                    }

                    // Only add to the list if it doesn't already exist
                    if (!found) {
                        eas.add(newEa);
                    }

                    EditText input = null;
                    switch (mAddress.getType()) {
                        case EMAIL:
                            input = getEditText(AddressType.EMAIL);
                            break;
                        case PHONE:
                            input = getEditText(AddressType.PHONE);
                            break;
                    }

                    Util.hideKeyboard(input);
                    // The matching add field is cleared and the keyboard hidden before the lists
                    // are rebuilt.
                    input.setText(null);

                    populateLists();
                } else {
                    // An address that already exists gets its own message; every other failure
                    // gets a generic one.
                    if (response.mThrowable instanceof ExternalAddressExistsException) {
                        ErrorUtil.errorDialog(a, getString(R.string.error_profile_external_address_exists), response.mThrowable);
                    } else {
                        ErrorUtil.errorDialog(a, getString(R.string.error_profile_add_external_address), response.mThrowable);
                    }
                }
            }
        }
    }

    private class RemoveExternalAddressTask extends BaseAsyncTask {
        private final ExternalAddress mExternalAddress;

        public RemoveExternalAddressTask(ExternalAddress ea) {
            mExternalAddress = ea;
        }

        @Override
        protected ServerResponse myDoInBackground(Void... params) {
            ServerResponse response;
            try {
                UserService.Client c = Services.getUserService();
                RemoveExternalAddressRequest request = RemoveExternalAddressRequest.init();
                request.setAddress(mExternalAddress.getAddress());

                response = new ServerResponse(c.removeExternalAddress(request));
            } catch (Throwable t) {
                response = new ServerResponse(t);
            }

            return response;
        }

        @Override
        protected void myPostExecute(ServerResponse response) {
            super.myPostExecute(response);

            NetworkMemberInfoActivity a = NetworkMemberInfoActivity.this;
            Address address = mExternalAddress.getAddress();

            if (response.mThrowable != null) {
                ErrorUtil.errorDialog(a, a.getString(R.string.error_profile_remove_external_address), response.mThrowable);
            } else {
                RemoveExternalAddressResponse r = (RemoveExternalAddressResponse)response.mResponse;
                // The server can succeed yet report the address as not removed; that case is
                // logged and shown as an error.
                if (r.isRemoved()) {
                    ExternalAddress removeMe = null;

                    List<ExternalAddress> eas = User.getUserInfo().getExternalAddresses();
                    for (ExternalAddress ea : eas) {
                        // Removes the first cached entry whose address equals the removed one,
                        // then re-renders the lists.
                        if (ea.getAddress().equals(address)) {
                            removeMe = ea;
                            break;
                        }
                    }

                    if (removeMe != null) {
                        eas.remove(removeMe);
                    }

                    populateLists();
                } else {
                    Logger.people.debug("%s%s", a.getString(R.string.error_profile_remove_external_address), ContactUtil.addressToString(address));
                    ErrorUtil.errorDialog(a, a.getString(R.string.error_profile_remove_external_address));
                }
            }
        }
    }
}
