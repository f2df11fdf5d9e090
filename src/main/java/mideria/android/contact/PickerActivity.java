/*
 * Runs a participant picker: a search field and a row of lozenges sit above an expandable list
 * whose sections come from the caller's group list, and tapping a list row adds or removes that
 * participant's lozenge. Each change to the search text runs resetList, which closes the old
 * cursors and builds a new GroupCursor and PickerAdapter that query with the current text;
 * expandListGroups then reopens sections according to mExpandedGroups. Participants passed as
 * EXTRA_INITIAL_PARTICIPANTS are ticked but cannot be toggled. addSelectedParticipants returns
 * only mSelectedParticipants to the caller. Pausing closes every cursor, and resuming rebuilds the
 * list.
 */
package mideria.android.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorTreeAdapter;
import android.widget.TextView;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.activity.BaseActivity;
import mideria.android.adapter.ParticipantsAdapter;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.util.ContactUtil;
import mideria.android.util.ErrorUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.LozengeLayout;
import mideria.android.view.LozengeView;

/**
 * Shared screen for choosing participants of a conversation, groups of the same, etc.
 *
 */
public class PickerActivity extends BaseActivity {

    /**
     * The section names are read from resources through the App singleton when the class loads.
     * Each name serves three purposes: it is the header text, an entry the caller puts in
     * EXTRA_GROUP, and a key in mExpandedGroups.
     */
    public static final String GROUP_RECENT =
            App.getInstance().getString(R.string.picker_section_recent_contacts);
    public static final String GROUP_EMAILS =
            App.getInstance().getString(R.string.picker_section_email_addresses);
    public static final String GROUP_NETWORK_MEMBERS =
            App.getInstance().getString(R.string.picker_section_mideria_contacts);
    public static final String GROUP_GROUPS =
            App.getInstance().getString(R.string.picker_section_groups);
    public static final String GROUP_CONTACT_EMAILS =
            "TODO: Email Contacts";
    public static final String GROUP_CONTACT_NETWORK_EMAILS =
            App.getInstance().getString(R.string.picker_section_email_contacts);
    public static final String GROUP_CONTACT_PHONES =
            App.getInstance().getString(R.string.picker_section_phone_contacts);

    /**
     * View id given to the tick image that newChildView adds to each row, so that updateSelection
     * and doRemoveParticipant can find it again.
     */
    private static final int ID_TICK = 1234;
    /**
     * Columns of the MatrixCursor built by getContactEmailsCursor; bindChildView reads the address
     * and display name back from it by these names.
     */
    private static final String[] COLUMN_NAMES = new String[] {
        ContactsContract.Contacts._ID,
        ContactsContract.CommonDataKinds.Email.DATA,
        ContactsContract.CommonDataKinds.Email.DISPLAY_NAME
    };

    /**
     * Non-email participants from EXTRA_INITIAL_PARTICIPANTS: their rows show a tick, clicks on
     * them are ignored, and they are left out of the result.
     */
    private final ArrayList<Participant> mExcludedParticipants = new ArrayList<Participant>();
    /**
     * Email participants from EXTRA_INITIAL_PARTICIPANTS: listed first in the Emails section and
     * otherwise treated like mExcludedParticipants.
     */
    private final ArrayList<Participant> mExcludedEmailAddresses = new ArrayList<Participant>();

    /**
     * Selected participants in the order their lozenges were added; this list alone becomes
     * EXTRA_PARTICIPANTS.
     */
    private final ArrayList<Participant> mSelectedParticipants = new ArrayList<Participant>();
    /**
     * Addresses entered through tap-to-add, listed after the excluded emails in the Emails
     * section; doRemoveParticipant does not take entries out of it.
     */
    private final ArrayList<Participant> mAddedEmailAddresses = new ArrayList<Participant>();
    /**
     * Open state of each section by name, kept across list rebuilds; expandListGroups unboxes the
     * value, so every name that GroupCursor can list needs an entry here.
     */
    private final HashMap<String, Boolean> mExpandedGroups = new HashMap<String, Boolean>(4);
    /**
     * One shared participant for the tap-to-add row; afterTextChanged overwrites its id with the
     * typed text every time the text is a valid address.
     */
    private final Participant mEmailParticipant;
    /**
     * Section names requested by the caller, in display order; initializeState falls back to
     * network members alone.
     */
    private ArrayList<String> mGroups;
    private String mHint;
    private boolean mAllowTapToAdd;
    /**
     * Replaced on every resetList; the old adapter's cursors are closed first.
     */
    private PickerAdapter mAdapter;

    /**
     * Makes lozenge selection exclusive: touching a lozenge clears every selection, then flips
     * this one from its earlier state, so a second touch deselects it.
     */
    private final View.OnTouchListener mToggleLozengeListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final boolean isSelected = v.isSelected();
            unselectAllLozenges();
            v.setSelected(!isSelected);
            // Returning false lets the view go on handling the touch itself.
            return false;
        }

    };

    /**
     * Prepares the participant shown in the tap-to-add row.
     */
    public PickerActivity() {
        // The display text is fixed here; only the id changes later, as the search text changes.
        final Address address = Address.init();
        address.setDisplay(App.getInstance().getString(R.string.participants_add_email));
        address.setType(AddressType.EMAIL);
        mEmailParticipant = new Participant(address);
    }

    /**
     * Returns a copy of the selection with RESULT_OK and closes the picker; excluded participants
     * are not included.
     */
    public void addSelectedParticipants(View v) {
        Intent intent = new Intent();
        ArrayList<Participant> selected = new ArrayList<Participant>(mSelectedParticipants);
        intent.putExtra(Constants.EXTRA_PARTICIPANTS, selected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Connected by method name through Util.getActionListener in myCreate, so renaming it breaks
     * the tap-to-add row.
     */
    public void tapToAdd(View v) {
        TextView t = (TextView) findViewById(R.id.search_text);
        String email = t.getText().toString();

        if (!ContactUtil.isValidEmailAddress(email)) {
            ErrorUtil.errorDialog(this, getString(R.string.error_invalid_email));

        } else {
            // The typed text becomes both the id and the display name of a new EMAIL address.
            final Address address = Address.init();
            address.setType(AddressType.EMAIL);
            address.setId(email);
            address.setDisplay(email);
            Participant participant = new Participant(address);
            mAddedEmailAddresses.add(participant);
            doAddParticipant(participant);

            // The Emails section only exists when showEmailsGroup is true, so the list is rebuilt
            // after the address is stored, with that section forced open to show the new entry.
            t.setText(null);
            mExpandedGroups.put(GROUP_EMAILS, Boolean.TRUE);
            resetList();
            expandListGroups();
            enableControls();
            Util.hideKeyboard(t);
        }
    }

    /* (non-Javadoc)
     * @see mideria.android.activity.BaseActivity#myCreate(android.os.Bundle)
     */
    @Override
    protected void myCreate(Bundle savedInstanceState) {
        // resetList needs the content view and mGroups, so it runs after setContentView; lozenges
        // for the restored selection are then added on top.
        super.myCreate(savedInstanceState);
        setContentView(R.layout.picker);

        resetList();
        final EditText searchTextView = (EditText) findViewById(R.id.search_text);
        searchTextView.setHint(mHint);

        // Unlike EXTRA_INITIAL_PARTICIPANTS, these become ordinary selected lozenges that the user
        // can remove again. A recreated picker takes the selection storeState saved.
        ArrayList<Participant> participants = savedInstanceState != null
                ? savedInstanceState.<Participant>getParcelableArrayList(
                        Constants.EXTRA_INITIAL_SELECTION_MUTABLE)
                : getIntent().<Participant>getParcelableArrayListExtra(
                        Constants.EXTRA_INITIAL_SELECTION_MUTABLE);
        // Each participant gets a lozenge through doAddParticipant, and the rows are ticked later
        // when they bind.
        if (participants != null && participants.size() > 0) {
            for (Participant p : participants) {
                doAddParticipant(p);
            }
        }

        // Only the inner contactsItem_layout of the tap-to-add row is made clickable.
        View tapToAdd = findViewById(R.id.tap_to_add).findViewById(R.id.contactsItem_layout);
        tapToAdd.setOnClickListener(Util.getActionListener(this, "tapToAdd"));
        tapToAdd.setClickable(true);

        // Every section starts open, and each known name gets an entry so that expandListGroups
        // never looks up a missing key.
        mExpandedGroups.put(GROUP_RECENT, Boolean.TRUE);
        mExpandedGroups.put(GROUP_EMAILS, Boolean.TRUE);
        mExpandedGroups.put(GROUP_NETWORK_MEMBERS, Boolean.TRUE);
        mExpandedGroups.put(GROUP_GROUPS, Boolean.TRUE);
        mExpandedGroups.put(GROUP_CONTACT_EMAILS, Boolean.TRUE);
        mExpandedGroups.put(GROUP_CONTACT_NETWORK_EMAILS, Boolean.TRUE);
        mExpandedGroups.put(GROUP_CONTACT_PHONES, Boolean.TRUE);
        expandListGroups();

        final ExpandableListView list = getListView();
        list.setGroupIndicator(null);
        // Records expansion the user makes so a rebuilt list keeps it.
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                final String groupName = getGroupAtPosition(groupPosition);
                mExpandedGroups.put(groupName, Boolean.TRUE);
            }

        });

        list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                // With a single section the list could end up showing nothing, so collapsing is
                // undone immediately rather than recorded.
                if (mGroups.size() < 2) {
                    list.expandGroup(groupPosition);

                } else {
                    final String groupName = getGroupAtPosition(groupPosition);
                    mExpandedGroups.put(groupName, Boolean.FALSE);
                }
            }

        });

        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                    int childPosition, long id) {

                // bindChildView stores the row's participant as its tag; a row without one is not
                // acted on.
                Participant p = (Participant) view.getTag();
                if (p != null) {
                    // Clicks on excluded participants are consumed without any change.
                    if (mExcludedParticipants.contains(p)
                            || mExcludedEmailAddresses.contains(p)) {
                        return true;
                    } else if (mSelectedParticipants.contains(p)) {
                        doRemoveParticipant(p);
                    } else {
                        // keep the list scrolled where it was after adding the lozenge
                        int index = list.getFirstVisiblePosition();
                        View v = list.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        doAddParticipant(p);
                        list.setSelectionFromTop(index, top);
                    }
                    // Refreshes this row's tick now, without waiting for the row to rebind.
                    mAdapter.updateSelection(view, p);
                }
                enableControls();
                return true;
            }

        });

        final EditText searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the adapter, so every child cursor queries again with the new
                // text; the Recent section is open only while the text is empty.
                unselectAllLozenges();
                resetList();
                String text = s.toString();
                mExpandedGroups.put(GROUP_RECENT,
                        text.length() == 0 ? Boolean.TRUE : Boolean.FALSE);
                expandListGroups();
                if (mAllowTapToAdd) {
                    final Activity activity = PickerActivity.this;
                    boolean isEmail = text.indexOf("@") > 0
                            && ContactUtil.isValidEmailAddress(text);
                    View tapToAdd = activity.findViewById(R.id.tap_to_add);
                    if (isEmail) {
                        mEmailParticipant.getAddress().setId(text);
                        ParticipantsAdapter.populateView(activity, tapToAdd,
                                mEmailParticipant);
                    }
                    Util.setViewVisible(tapToAdd, isEmail);
                }
            }

        });

        searchText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                int action = event.getAction();
                // Backspace in an empty field works in two steps: the first press selects the last
                // lozenge, and the second removes the selected lozenge.
                if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL
                        && getLozengeEditText().getText().length() == 0) {
                    LozengeView view = getSelectedLozenge();
                    if (view != null) {
                        doRemoveParticipant((Participant) view.getTag());
                    } else {
                        unselectAllLozenges();
                        view = getLastLozenge();
                        if (view != null) {
                            view.setSelected(true);
                        }
                    }
                }
                // Returning false leaves the key to the text field's normal handling.
                return false;
            }

        });

        enableControls();
    }

    /* (non-Javadoc)
     * @see mideria.android.activity.BaseActivity#myPause()
     */
    @Override
    protected void myPause() {
        super.myPause();
        // Closing the cursors here marks them closed, which is how myResume tells that it must
        // rebuild the list.
        Util.hideKeyboard(findViewById(R.id.search_text));
        closeCursors();
    }

    /* (non-Javadoc)
     * @see mideria.android.activity.BaseActivity#myResume()
     */
    @Override
    protected void myResume() {
        super.myResume();
        // After a pause, which closed the adapter's cursors, the list is built again with the
        // current text; myCreate has just built it on the first resume.
        if (getListAdapter().mGroupCursor.isClosed()) {
            resetList();
            expandListGroups();
        }
    }

    /* (non-Javadoc)
     * @see mideria.android.activity.BaseActivity#initializeState(android.os.Bundle)
     */
    @Override
    protected void initializeState(Bundle bundle) {
        super.initializeState(bundle);
        // The title is changed only when one was supplied; otherwise the activity keeps its
        // default.
        String title = bundle.getString(Constants.EXTRA_TITLE);
        if (!Util.isEmpty(title)) {
            setTitle(title);
        }
        mHint = bundle.getString(Constants.EXTRA_HINT);
        if (mHint == null) {
            mHint = getString(R.string.picker_search_field_hint);
        }

        // storeState writes mGroups back under the same key, so a recreated picker shows the same
        // sections.
        mGroups = bundle.getStringArrayList(Constants.EXTRA_GROUP);
        if (mGroups == null || mGroups.size() == 0) {
            mGroups = new ArrayList<String>();
            mGroups.add(GROUP_NETWORK_MEMBERS);
        }

        // Tap-to-add is off unless the caller sets EXTRA_TAG.
        mAllowTapToAdd = bundle.getBoolean(Constants.EXTRA_TAG, Boolean.FALSE);

        // A recreated picker runs this twice (myCreate, then myRestoreInstanceState), so the lists
        // are filled anew rather than added to.
        mExcludedEmailAddresses.clear();
        mExcludedParticipants.clear();
        ArrayList<Participant> participants =
                bundle.getParcelableArrayList(Constants.EXTRA_INITIAL_PARTICIPANTS);
        // Entries are split by isAddress; storeState merges both lists under one key, and this
        // split separates them again on restore.
        if (participants != null) {
            for (Participant p : participants) {
                if (p.isAddress()) {
                    mExcludedEmailAddresses.add(p);
                } else {
                    mExcludedParticipants.add(p);
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see mideria.android.activity.BaseActivity#storeState(android.os.Bundle)
     */
    @Override
    protected void storeState(Bundle bundle) {
        super.storeState(bundle);
        // Saved under the same keys that initializeState reads, so the bundle makes a round trip.
        bundle.putString(Constants.EXTRA_TITLE, getTitle().toString());
        bundle.putString(Constants.EXTRA_HINT, mHint);
        bundle.putStringArrayList(Constants.EXTRA_GROUP, mGroups);
        bundle.putBoolean(Constants.EXTRA_TAG, mAllowTapToAdd);

        // get excluded emails and participants
        if (mExcludedEmailAddresses.size() > 0 || mExcludedParticipants.size() > 0) {
            ArrayList<Participant> participants = new ArrayList<Participant>();
            participants.addAll(mExcludedEmailAddresses);
            participants.addAll(mExcludedParticipants);
            bundle.putParcelableArrayList(Constants.EXTRA_INITIAL_PARTICIPANTS, participants);
        }

        // get selection
        bundle.putParcelableArrayList(Constants.EXTRA_INITIAL_SELECTION_MUTABLE,
                new ArrayList<Participant>(mSelectedParticipants));
    }

    private void doAddParticipant(Participant participant) {
        // The participant is appended without a duplicate check; onChildClick checks contains
        // before calling this.
        mSelectedParticipants.add(participant);

        LozengeLayout layout = getLozengeLayout();
        LozengeView view = (LozengeView) LayoutInflater.from(layout.getContext()).inflate(
                R.layout.lozenge, layout, false);

        Address address = participant.getAddress();
        AddressType type = (address != null) ? address.getType() : null;
        // Any type other than USER or GROUP, and a missing address or type, counts as external: an
        // EMAIL or PHONE participant gets the external background.
        boolean isEmail = type == null
                || !AddressType.USER.equals(type)
                && !AddressType.GROUP.equals(type);
        if (isEmail) {
            view.setBackgroundResource(R.drawable.lozenge_external_background);
        }

        String name = participant.getDisplayName();
        // Falls back to the participant's id when it has no display name.
        if (Util.isEmpty(name)) {
            name = participant.getId();
        }

        view.setTag(participant);
        view.setName(name);
        view.setOnTouchListener(mToggleLozengeListener);
        layout.addView(view);

        // After the first lozenge the field shows no hint; doRemoveParticipant restores it.
        EditText text = layout.getEditText();
        text.setHint("");
        text.setText("");
    }

    private void doRemoveParticipant(Participant participant) {

        mSelectedParticipants.remove(participant);

        LozengeLayout layout = getLozengeLayout();
        // count is read before the removal. With the edit text and one lozenge, count is 2; after
        // that lozenge is removed count - 1 is 1, so the hint comes back.
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof LozengeView && participant.equals(child.getTag())) {
                layout.removeView(child);
                // Only the first lozenge that matches is removed.
                break;
            }
        }
        if (count - 1 == 1) {
            layout.getEditText().setHint(R.string.picker_search_field_hint);
        }

        // Hides the tick on every row view registered through addViewToUnbind whose tag matches,
        // because those rows do not rebind here.
        for (Iterator<View> i = viewsToUnbind(); i.hasNext();) {
            View v = i.next();
            if (participant.equals(v.getTag())) {
                Util.setViewVisible(v, ID_TICK, false);
            }
        }
    }

    private LozengeLayout getLozengeLayout() {
        return (LozengeLayout) findViewById(R.id.lozenge_layout);
    }

    private EditText getLozengeEditText() {
        return getLozengeLayout().getEditText();
    }

    /**
     * Clears all selections first, then returns the last LozengeView child, or null when there are
     * none.
     */
    private LozengeView getLastLozenge() {
        unselectAllLozenges();
        ViewGroup layout = getLozengeLayout();
        int count = layout.getChildCount();
        LozengeView view = null;
        for (int i = 0; i < count; i++) {
            View next = layout.getChildAt(i);
            if (next instanceof LozengeView) {
                view = (LozengeView) next;
            }
        }
        return view;
    }

    /**
     * Returns the first selected lozenge, or null; the touch listener keeps at most one selected.
     */
    private LozengeView getSelectedLozenge() {
        ViewGroup layout = getLozengeLayout();
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View next = layout.getChildAt(i);
            if (next instanceof LozengeView && next.isSelected()) {
                return (LozengeView) next;
            }
        }
        return null;
    }

    private void unselectAllLozenges() {
        ViewGroup layout = getLozengeLayout();
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View next = layout.getChildAt(i);
            if (next instanceof LozengeView) {
                next.setSelected(false);
            }
        }
    }

    private ExpandableListView getListView() {
        return (ExpandableListView) findViewById(R.id.picker_list);
    }

    private PickerAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * A new adapter starts with every section collapsed, so callers run expandListGroups
     * afterwards. GroupCursor reads mGroups and the email lists at construction, so a change to
     * those only shows after this call.
     */
    private void resetList() {
        closeCursors();
        if (mAdapter != null) {
            closeCursor(mAdapter.mGroupCursor);
            if (mAdapter.mChildCursors != null) {
                for (Cursor cursor : mAdapter.mChildCursors) {
                    closeCursor(cursor);
                }
            }
        }
        GroupCursor cursor = new GroupCursor();
        mAdapter = new PickerAdapter(cursor);
        ExpandableListView list = getListView();
        list.setAdapter(mAdapter);
    }

    private void expandListGroups() {
        final ExpandableListView listView = getListView();
        final PickerAdapter adapter = getListAdapter();
        int count = adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            String name = getGroupAtPosition(i);
            // Only sections flagged TRUE are expanded; the others stay collapsed as the new
            // adapter created them.
            if (mExpandedGroups.get(name).booleanValue()) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Returns null before the first adapter exists.
     */
    private String getGroupAtPosition(int position) {
        final PickerAdapter adapter = getListAdapter();
        return adapter != null ? adapter.mGroupCursor.getGroupAtPosition(position)
                : null;
    }

    /**
     * Closes the group cursor and every child cursor the adapter has handed out, which
     * getChildrenCursor records in mChildCursors.
     */
    private void closeCursors() {
        if (mAdapter != null) {
            closeCursor(mAdapter.mGroupCursor);
            if (mAdapter.mChildCursors != null) {
                for (Cursor cursor : mAdapter.mChildCursors) {
                    closeCursor(cursor);
                }
            }
        }
    }

    private void closeCursor(Cursor cursor) {
        // A closed cursor is no longer left to Android, which would requery it on restart and throw.
        stopManagingCursor(cursor);
        // Any error from close is logged and does not propagate, so one failure does not stop the
        // remaining cursors from closing.
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        } catch (Throwable t) {
            Logger.people.error(t);
        }
    }

    private void enableControls() {
    }

    /**
     * An in-memory cursor with one row per visible section and a single column, "column", which
     * the adapter binds for the group header.
     */
    private class GroupCursor extends AbstractCursor {

        private final ArrayList<String> mGroupNames = new ArrayList<String>();

        public GroupCursor() {
            // Rows follow the order of mGroups. A requested name matches at most one test; the
            // Emails section also needs showEmailsGroup, and unknown names are dropped.
            for (String group : mGroups) {
                if (group.equals(GROUP_RECENT)) {
                    mGroupNames.add(group);
                }
                if (group.equals(GROUP_EMAILS)
                        && showEmailsGroup()) {
                    mGroupNames.add(group);
                }
                if (group.equals(GROUP_NETWORK_MEMBERS)) {
                    mGroupNames.add(group);
                }
                if (group.equals(GROUP_GROUPS)) {
                    mGroupNames.add(group);
                }
                if (group.equals(GROUP_CONTACT_EMAILS)) {
                    mGroupNames.add(group);
                }
                if (group.equals(GROUP_CONTACT_NETWORK_EMAILS)) {
                    mGroupNames.add(group);
                }
                if (group.equals(GROUP_CONTACT_PHONES)) {
                    mGroupNames.add(group);
                }
            }
        }

        public String getGroupAtPosition(int position) {
            return mGroupNames.get(position);
        }

        /**
         * True once any email participant exists, whether excluded or added through tap-to-add.
         */
        public boolean showEmailsGroup() {
            return mExcludedEmailAddresses.size() > 0
                    || mAddedEmailAddresses.size() > 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[] {
                    "column"
            };
        }

        @Override
        public String getString(int column) {
            // Ignores the column and returns the section name at the current row, so getString(-1)
            // and getString(0) give the same result.
            return getGroupAtPosition(getPosition());
        }

        @Override
        public int getCount() {
            // The numeric getters that follow all return 0; only the string value carries data.
            return mGroupNames.size();
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }

    }

    /**
     * A cursor over the email participants held in memory, with no real columns; bindChildView
     * reads each participant through getEmailParticipantAtPosition, not through the column
     * getters.
     */
    private class EmailsCursor extends AbstractCursor {

        public EmailsCursor() {
        }

        public Participant getEmailParticipantAtPosition(int pos) {
            // Excluded emails come first, then added ones. With 2 excluded and 1 added, position 2
            // gives added index 2 - 2 = 0.
            return pos < mExcludedEmailAddresses.size() ?
                    mExcludedEmailAddresses.get(pos)
                    : mAddedEmailAddresses.get(pos
                            - mExcludedEmailAddresses.size());
        }

        @Override
        public int getCount() {
            return mExcludedEmailAddresses.size()
                    + mAddedEmailAddresses.size();
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            // Every column reads as empty text; the row's content comes from populateView in
            // bindChildView.
            return "";
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }

        @Override
        public int getColumnIndex(String columnName) {
            // Every column name maps to index 0.
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[] {
                    "name"
            };
        }

    }

    /**
     * Supplies each section's rows from a cursor chosen by section name and builds a Participant
     * for each row as it binds, ticking the rows of participants already chosen.
     */
    private class PickerAdapter extends SimpleCursorTreeAdapter {

        public final GroupCursor mGroupCursor;
        /**
         * The contact email and phone cursors are kept so bindChildView can tell by identity which
         * section a row belongs to.
         */
        private Cursor mContactEmailsCursor;
        private Cursor mContactPhonesCursor;
        /**
         * Every non-null child cursor is collected here so closeCursors can close it; it stays
         * null until the first one is handed out.
         */
        public ArrayList<Cursor> mChildCursors;

        public PickerAdapter(GroupCursor cursor) {
            super(PickerActivity.this,
                    cursor,
                    R.layout.picker_group_item,
                    new String[] {
                        "column"
                    },
                    new int[] {
                        R.id.text
                    },
                    R.layout.contacts_item,
                    new String[] {
                        "name"
                    },
                    new int[] {
                        R.id.contactsItem_displayName
                    });
            // Kept as the concrete type so callers can reach getGroupAtPosition.
            mGroupCursor = cursor;
        }

        @Override
        protected Cursor getChildrenCursor(Cursor groupCursor) {
            // Children are queried with the search text as it is when the section expands.
            TextView t = (TextView) findViewById(R.id.search_text);
            String text = t.getText().toString();
            PeopleOpenHelper helper = PeopleOpenHelper.getInstance();
            Cursor cursor = null;
            // When a Recent section is requested, recent ids are removed from the members and
            // groups queries so no one appears twice.
            boolean isRecentSection = mGroups.contains(GROUP_RECENT);
            // GroupCursor ignores the column index
            String group = groupCursor.getString(-1);
            if (GROUP_RECENT.equals(group)) {
                // Recent shows groups when the caller asked for a Groups section, and users
                // otherwise.
                boolean getGroups = mGroups.contains(GROUP_GROUPS);
                cursor = helper.selectRecent(getGroups ? AddressType.GROUP : AddressType.USER);

            } else if (GROUP_EMAILS.equals(group)) {
                cursor = new EmailsCursor();

            } else if (GROUP_NETWORK_MEMBERS.equals(group)) {
                String[] exclusionArray = null;
                if (isRecentSection) {
                    exclusionArray = helper.getRecentIds(AddressType.USER);
                }
                cursor = helper.selectNetworkMembers(text, exclusionArray);

            } else if (GROUP_GROUPS.equals(group)) {
                String[] exclusionArray = null;
                if (isRecentSection) {
                    exclusionArray = helper.getRecentIds(AddressType.GROUP);
                }
                cursor = helper.selectMyGroups(text, exclusionArray);

            } else if (GROUP_CONTACT_EMAILS.equals(group)) {
                // no children for this group

            } else if (GROUP_CONTACT_NETWORK_EMAILS.equals(group)) {
                mContactEmailsCursor = getContactEmailsCursor(text);
                cursor = mContactEmailsCursor;

            } else if (GROUP_CONTACT_PHONES.equals(group)) {
                String where = null;
                String[] whereArgs = null;
                // Filters by name prefix only when text was typed: "jo" becomes the argument
                // "jo%". Otherwise every phone row is returned, sorted by display name.
                if (!Util.isEmpty(text)) {
                    where = new StringBuilder(Phone.DISPLAY_NAME)
                            .append(" LIKE ?")
                            .toString();
                    whereArgs = new String[] {
                        text + "%"
                    };
                }
                mContactPhonesCursor = getContentResolver().query(
                        Phone.CONTENT_URI,
                        ContactUtil.gPhoneProjection,
                        where,
                        whereArgs,
                        Phone.DISPLAY_NAME);
                // The activity manages this cursor; closeCursor stops managing it before it is
                // closed.
                startManagingCursor(mContactPhonesCursor);
                cursor = mContactPhonesCursor;
            }
            // A section without children, such as contact emails, returns null and is not
            // recorded.
            if (cursor != null) {
                if (mChildCursors == null) {
                    mChildCursors = new ArrayList<Cursor>();
                }
                mChildCursors.add(cursor);
            }
            return cursor;
        }

        @Override
        public View newChildView(Context context, Cursor cursor,
                boolean isLastChild, ViewGroup parent) {
            // Registered so that doRemoveParticipant can reach rows that are still bound when it
            // clears ticks.
            ViewGroup view = (ViewGroup) super.newChildView(context, cursor, isLastChild, parent);
            addViewToUnbind(view);

            // The tick starts hidden, pinned to the right edge and centred vertically, square at
            // button_icon_size with a 5dp margin; updateSelection shows or hides it by ID_TICK.
            ImageView tick = new ImageView(context);
            tick.setId(ID_TICK);
            tick.setImageResource(R.drawable.checkbox_tick);
            tick.setVisibility(View.GONE);

            RelativeLayout layout = (RelativeLayout) view.findViewById(
                    R.id.contactsItem_layout);

            int size = context.getResources().getDimensionPixelSize(R.dimen.button_icon_size);
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(size, size);
            lp.rightMargin = Util.dp2px(5);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            layout.addView(tick, lp);

            return view;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            // Reuses a recycled header when one is given; otherwise inflates list_header. Column 0
            // of GroupCursor gives the section name.
            TextView text = (TextView) view;
            if (text == null) {
                text = (TextView) LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_header, parent, false);
            }
            text.setText(getGroup(groupPosition).getString(0));
            return text;
        }

        @Override
        protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
            Participant participant;
            // The participant is built from whichever source the cursor is: an in-memory email
            // list, the contact emails MatrixCursor, the phone query, or else a PeopleOpenHelper
            // row.
            if (cursor instanceof EmailsCursor) {
                EmailsCursor emailCursor = (EmailsCursor) cursor;
                participant = emailCursor
                        .getEmailParticipantAtPosition(cursor.getPosition());

            } else if (cursor == mContactEmailsCursor) {
                final Address address = Address.init();
                address.setType(AddressType.EMAIL);
                address.setId(cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Email.DATA)));
                String display = cursor.getString(
                        cursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));
                address.setDisplay(display);
                participant = new Participant(address);

            } else if (cursor == mContactPhonesCursor) {
                final Address address = Address.init();
                address.setType(AddressType.PHONE);
                address.setId(cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DATA)));
                // Passes the number along with the display name column when resolving the
                // contact's name.
                final String contactName = ContactUtil.getDisplayName(cursor,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        address.getId());
                address.setDisplay(contactName);
                participant = new Participant(address);

            } else {
                participant = PeopleOpenHelper.inflate(cursor);
            }
            ParticipantsAdapter.populateView(App.getInstance(), view, participant);

            updateSelection(view, participant);
            // The tag is set last, and onChildClick reads it.
            view.setTag(participant);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void updateSelection(View row, Participant participant) {
            // The tick shows when the participant is excluded or selected; excluded participants
            // are always ticked.
            Util.setViewVisible(row, ID_TICK,
                    (mExcludedParticipants.contains(participant)
                   || mExcludedEmailAddresses.contains(participant)
                   || mSelectedParticipants.contains(participant)));
        }

        /**
         * The parameter holds the search text, not a section name.
         */
        private Cursor getContactEmailsCursor(String group) {

            final boolean localEmail = true;

            // Matches addresses that end in the domain from Util.getEmailDomain(true). When text
            // is typed, the display name must also start with it, so text "an" gives the arguments
            // ["%" + domain, "an%"].
            String where = new StringBuilder(
                    ContactsContract.CommonDataKinds.Email.DATA)
                    .append(" LIKE ?")
                    .toString();
            String[] whereArgs = new String[] {
                "%" + Util.getEmailDomain(localEmail)
            };
            if (!Util.isEmpty(group)) {
                where += new StringBuilder(" AND ")
                    .append(ContactsContract.Contacts.DISPLAY_NAME)
                    .append(" LIKE ?")
                    .toString();
                whereArgs = new String[] {
                    whereArgs[0],
                    group + "%"
                };
            }
            Cursor c = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    ContactUtil.gEmailProjection,
                    where,
                    whereArgs,
                    ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
            // Managed only while it is read, then closed and unmanaged below; the MatrixCursor it
            // returns is not managed.
            startManagingCursor(c);
            Map<String, Boolean> addedEmails = new HashMap<String, Boolean>(c.getCount());
            MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
            Object[] row = null;
            String email = null;
            String name = null;
            while (c.moveToNext()) {
                email = c.getString(c.getColumnIndex(
                        ContactsContract.CommonDataKinds.Email.DATA));
                // Addresses that repeat are skipped, so the first row for each address wins in
                // display-name order.
                if (addedEmails.get(email) == null) {
                    addedEmails.put(email, Boolean.TRUE);
                    name = ContactUtil.getDisplayName(
                            c,
                            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                            email);
                    // The _ID column holds the current time in milliseconds as text, not a contact
                    // id.
                    row = new Object[] {
                        Long.toString(System.currentTimeMillis()),
                        email,
                        name
                    };
                    cursor.addRow(row);
                }
            }
            c.close();
            stopManagingCursor(c);
            return cursor;
        }

    }

}
