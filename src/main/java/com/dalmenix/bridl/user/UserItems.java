/*
 * Holds a struct of seven optional fields (a user info value, a notification summary, and lists of
 * contacts, groups, tag infos, threads and notifications) that can be read from a
 * RidlProtocolReader, written to a RidlProtocolWriter, deep-copied, and passed through an Android
 * Parcel. Each field pairs a member with one slot in $fieldIsSet. The setters, the unset methods
 * and write all keep to that flag array, so write emits a field only when its value is non-null
 * and its flag is true. Reading maps each tag name to a field index and builds nested values
 * through their own read. It keeps any tag it cannot map as an UnknownField, which write emits
 * again after the known fields. The Parcel form is separate from the RIDL wire form and works only
 * while writeToParcel and the Parcel constructor handle the same values in the same order.
 */
package com.dalmenix.bridl.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.ridl.RidlAnyValue;
import com.dalmenix.ridl.RidlTag;
import com.dalmenix.ridl.RidlValue;
import com.dalmenix.ridl.RidlValueBase;
import com.dalmenix.ridl.RidlValueFactory;
import com.dalmenix.ridl.UnknownField;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.util.ArrayList;
import java.util.List;

public class UserItems extends RidlValueBase
    implements android.os.Parcelable
{
    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list change
     * this object and what write sends later. The other getters behave the same way.
     */
    public List<Contact> getContacts()
    {
        return mContacts;
    }

    /**
     * Clears the flag and the value together, so fieldIsSetContacts returns false and write skips
     * the field.
     */
    public void fieldUnsetContacts()
    {
        $fieldIsSet[0] = false;
        mContacts = null;
    }

    public boolean fieldIsSetContacts()
    {
        return $fieldIsSet[0];
    }

    /**
     * Stores the caller's list by reference. Passing null leaves the flag false, the same end
     * state as fieldUnsetContacts. Returns this so calls chain, e.g.
     * init().setContacts(a).setGroups(b).
     */
    public UserItems setContacts( List<Contact> contacts )
    {
        this.mContacts = contacts;
        
        // Flag slot 0 equals $INDEX_CONTACTS. The setters and write use literal slot numbers, so
        // changing an index constant means changing these literals too.
        $fieldIsSet[0] = mContacts != null;
        
        return this;
    }
    
    public List<Group> getGroups()
    {
        return mGroups;
    }

    public void fieldUnsetGroups()
    {
        $fieldIsSet[1] = false;
        mGroups = null;
    }

    public boolean fieldIsSetGroups()
    {
        return $fieldIsSet[1];
    }

    /**
     * Same pattern as setContacts, using flag slot 1 ($INDEX_GROUPS).
     */
    public UserItems setGroups( List<Group> groups )
    {
        this.mGroups = groups;
        
        $fieldIsSet[1] = mGroups != null;
        
        return this;
    }
    
    public NotificationSummary getNotification()
    {
        return mNotification;
    }

    public void fieldUnsetNotification()
    {
        $fieldIsSet[2] = false;
        mNotification = null;
    }

    public boolean fieldIsSetNotification()
    {
        return $fieldIsSet[2];
    }

    /**
     * Same pattern for the single struct field, using flag slot 2 ($INDEX_NOTIFICATION). The slot
     * number follows the constant, not the order of the getters.
     */
    public UserItems setNotification( NotificationSummary notification )
    {
        this.mNotification = notification;
        
        $fieldIsSet[2] = mNotification != null;
        
        return this;
    }
    
    public List<Notification> getNotifications()
    {
        return mNotifications;
    }

    public void fieldUnsetNotifications()
    {
        $fieldIsSet[3] = false;
        mNotifications = null;
    }

    public boolean fieldIsSetNotifications()
    {
        return $fieldIsSet[3];
    }

    /**
     * Uses flag slot 3 ($INDEX_NOTIFICATIONS).
     */
    public UserItems setNotifications( List<Notification> notifications )
    {
        this.mNotifications = notifications;
        
        $fieldIsSet[3] = mNotifications != null;
        
        return this;
    }
    
    public List<TagInfo> getTagsInfo()
    {
        return mTagsInfo;
    }

    public void fieldUnsetTagsInfo()
    {
        $fieldIsSet[4] = false;
        mTagsInfo = null;
    }

    public boolean fieldIsSetTagsInfo()
    {
        return $fieldIsSet[4];
    }

    /**
     * Uses flag slot 4 ($INDEX_TAGSINFO).
     */
    public UserItems setTagsInfo( List<TagInfo> tagsInfo )
    {
        this.mTagsInfo = tagsInfo;
        
        $fieldIsSet[4] = mTagsInfo != null;
        
        return this;
    }
    
    public List<ThreadSummary> getThreads()
    {
        return mThreads;
    }

    public void fieldUnsetThreads()
    {
        $fieldIsSet[5] = false;
        mThreads = null;
    }

    public boolean fieldIsSetThreads()
    {
        return $fieldIsSet[5];
    }

    /**
     * Uses flag slot 5 ($INDEX_THREADS).
     */
    public UserItems setThreads( List<ThreadSummary> threads )
    {
        this.mThreads = threads;
        
        $fieldIsSet[5] = mThreads != null;
        
        return this;
    }
    
    public UserInfo getUserInfo()
    {
        return mUserInfo;
    }

    public void fieldUnsetUserInfo()
    {
        $fieldIsSet[6] = false;
        mUserInfo = null;
    }

    public boolean fieldIsSetUserInfo()
    {
        return $fieldIsSet[6];
    }

    /**
     * Uses flag slot 6 ($INDEX_USERINFO).
     */
    public UserItems setUserInfo( UserInfo userInfo )
    {
        this.mUserInfo = userInfo;
        
        $fieldIsSet[6] = mUserInfo != null;
        
        return this;
    }    

	/**
	 * Returns 0 because no file descriptors are flattened into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	    out.writeValue( $fieldIsSet );
	    out.writeValue(mUserInfo);
	    out.writeValue(mContacts);
		out.writeValue(mGroups);
		out.writeValue(mTagsInfo);
		out.writeValue(mThreads);
		out.writeValue(mNotifications);
		out.writeValue(mNotification);
	}
	
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds UserItems
     * objects from a Parcel.
     */
    public static final Parcelable.Creator<UserItems> CREATOR = new Parcelable.Creator<UserItems>() {
		@Override
		public UserItems createFromParcel(Parcel in) {
			return new UserItems(in);
		}

		@Override
		public UserItems[] newArray(int size) {
			return new UserItems[size];
		}
    };

    /**
     * Reads values in exactly the order writeToParcel wrote them. Any change to one order must be
     * made in the other. The flag array read here replaces the default seven-slot array.
     */
    private UserItems( Parcel in )
    {
        // This class's loader is passed to readValue so it can load the nested value types of this
        // package while unparcelling.
        ClassLoader cl = UserItems.class.getClassLoader();
        
        $fieldIsSet = (boolean[]) in.readValue( cl );
		mUserInfo = (UserInfo) in.readValue(cl);
		mContacts = (List<Contact>) in.readValue(cl);
		mGroups = (List<Group>) in.readValue(cl);
		mTagsInfo = (List<TagInfo>) in.readValue(cl);
		mThreads = (List<ThreadSummary>) in.readValue(cl);
		mNotifications = (List<Notification>) in.readValue(cl);
		mNotification = (NotificationSummary) in.readValue(cl);
    }
    
    @Override
    public RidlValue ridlCopy()
    {
        // Both copy methods use the deep-copying constructor. ridlCopy satisfies the RidlValue
        // contract, and copy returns the narrower UserItems type.
        return new UserItems( this );
    }
    
    public UserItems copy()
    {
        return new UserItems( this );
    }
    
    /**
     * Returns the internal list. It is null until read meets an unmapped tag, or when the object
     * was copied from one that had none.
     */
    public List<UnknownField> unknownFields()
    {
        return $unknownFields;
    }
    
    /**
     * The namespace, short name and full type name are fixed strings. The full name is the
     * namespace, a dot, and the short name.
     */
    public String ridlNamespace()
    {
        return "user";
    }
    
    public String ridlShortTypeName()
    {
        return "UserItems";
    }
    
    public String ridlTypeName()
    {
        return "user.UserItems";
    }
    
    /**
     * Starts from an empty object and fills it from the reader. It throws RidlProtocolException if
     * the reader is not at a struct begin or if any field has the wrong shape.
     */
    public UserItems( RidlProtocolReader reader )
    throws RidlProtocolException
    {
        this();
        
        this.read( reader );
    }
    
    /**
     * Maps a wire tag name to a field index by switching on the first character and then comparing
     * with exact, case-sensitive equals. Null, empty or unmatched names give -1, which read stores
     * as an unknown field. Example: "threads" goes to case 't', fails "tagsInfo", matches
     * "threads" and returns 5, while "Threads" hits the default branch and returns -1.
     */
    private static int ridlFieldIndex( String name )
    {
        int ret;
        
        if ( name == null ) {
            ret = -1;
        }
        else if ( name.length() == 0 ) {
            ret = -1;
        }
        else {
            switch (name.charAt(0)) {
                case 'c':
                    if ( name.equals($NAME_CONTACTS) ) { // Contact
                        ret = $INDEX_CONTACTS;
                        break;
                    }
                    
                    ret = -1;
                    break;
                case 'g':
                    if ( name.equals($NAME_GROUPS) ) { // Group
                        ret = $INDEX_GROUPS;
                        break;
                    }
                    
                    ret = -1;
                    break;
                // Two names share 'n'. Because equals is exact, "notifications" fails the first
                // test and returns 3 from the second, so the order of the tests does not change
                // the result.
                case 'n':
                    if ( name.equals($NAME_NOTIFICATION) ) { // NotificationSummary
                        ret = $INDEX_NOTIFICATION;
                        break;
                    }
                    
                    if ( name.equals($NAME_NOTIFICATIONS) ) { // Notification
                        ret = $INDEX_NOTIFICATIONS;
                        break;
                    }
                    
                    ret = -1;
                    break;
                // "tagsInfo" returns 4 and "threads" returns 5. Any other name starting with 't'
                // returns -1.
                case 't':
                    if ( name.equals($NAME_TAGSINFO) ) { // TagInfo
                        ret = $INDEX_TAGSINFO;
                        break;
                    }
                    
                    if ( name.equals($NAME_THREADS) ) { // ThreadSummary
                        ret = $INDEX_THREADS;
                        break;
                    }
                    
                    ret = -1;
                    break;
                    
                case 'u':
                    if ( name.equals($NAME_USERINFO) ) { // UserInfo
                        ret = $INDEX_USERINFO;
                        break;
                    }
                    
                    ret = -1;
                    break;
                default:
                    ret = -1;
                    break;
            }
        }
    
        return ret;
    }
    
    /**
     * Returns -1 for every id. Since read consults the id whenever a tag has one, any tag carrying
     * an id goes to the unknown-field branch, even if it also carries a known name.
     */
    private static int ridlFieldIndex( int id )
    {
        return -1;
    }
    
    
    /**
     * Returns an empty object with all seven flags false and no unknown fields.
     */
    public static UserItems init()
    {
        return new UserItems();
    }
    
    /**
     * Each call returns a new factory. Its getValue returns a fresh empty UserItems for code that
     * creates values without naming the type.
     */
    public static RidlValueFactory<UserItems> ridlFactory()
    {
        return new $Factory();
    }
    
    private static class $Factory
        implements RidlValueFactory<UserItems>
    {
        public UserItems getValue()
        throws RidlProtocolException
        {
            return new UserItems();
        }
    }
    
    /**
     * Leaves every field null, every flag false and $unknownFields null.
     */
    public UserItems()
    {
    }
    
    /**
     * Builds a deep copy, so later changes to either object or its nested values do not show in
     * the other.
     */
    public UserItems( UserItems that )
    {
        // Copies the seven flags as they are, so a flag stays set in the copy even where the
        // source value is dropped by the null checks below.
        System.arraycopy( that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length );
        
        // Each UnknownField is copied with its own copy constructor, so the two objects share
        // neither the list nor its entries.
        if ( that.$unknownFields != null ) {
            $unknownFields = new ArrayList<UnknownField> ();
            for ( UnknownField uf : that.$unknownFields )  {
                $unknownFields.add( new UnknownField( uf ) );
            }
        }
        
        if ( that.mUserInfo != null ) {
            this.mUserInfo = that.mUserInfo.copy();
        }
        
        // Rebuilds the list as a new ArrayList of element copies and drops null elements. For
        // example, a source of [a, null, b] gives a copy of [a', b'], two entries long.
        if ( that.mContacts != null ) {
            List<Contact> tmpList0 = new ArrayList<Contact> ();
            for ( Contact tmpValue0 : that.mContacts ) {
                if ( tmpValue0 != null ) {
                    tmpList0.add( tmpValue0.copy() );
                }
            }
            this.mContacts = tmpList0;
        }
        
        if ( that.mGroups != null ) {
            List<Group> tmpList0 = new ArrayList<Group> ();
            for ( Group tmpValue0 : that.mGroups ) {
                if ( tmpValue0 != null ) {
                    tmpList0.add( tmpValue0.copy() );
                }
            }
            this.mGroups = tmpList0;
        }
        
        if ( that.mTagsInfo != null ) {
            List<TagInfo> tmpList0 = new ArrayList<TagInfo> ();
            for ( TagInfo tmpValue0 : that.mTagsInfo ) {
                if ( tmpValue0 != null ) {
                    tmpList0.add( tmpValue0.copy() );
                }
            }
            this.mTagsInfo = tmpList0;
        }
        
        if ( that.mThreads != null ) {
            List<ThreadSummary> tmpList0 = new ArrayList<ThreadSummary> ();
            for ( ThreadSummary tmpValue0 : that.mThreads ) {
                if ( tmpValue0 != null ) {
                    tmpList0.add( tmpValue0.copy() );
                }
            }
            this.mThreads = tmpList0;
        }
        
        if ( that.mNotifications != null ) {
            List<Notification> tmpList0 = new ArrayList<Notification> ();
            for ( Notification tmpValue0 : that.mNotifications ) {
                if ( tmpValue0 != null ) {
                    tmpList0.add( tmpValue0.copy() );
                }
            }
            this.mNotifications = tmpList0;
        }
        
        if ( that.mNotification != null ) {
            this.mNotification = that.mNotification.copy();
        }
    }

    /**
     * Consumes one whole struct from the reader, including its begin and end tokens. Each tag is
     * followed by exactly one value, which goes into a field or into the unknown list.
     */
    @Override
    public void read( RidlProtocolReader reader )
    throws RidlProtocolException
    {
        int index;
        // The reader must be at a struct begin, otherwise this throws before anything is consumed.
        // The begin token is then consumed here.
        if ( ! reader.isStructBegin() ) {
            throw new RidlProtocolException( "expecting struct begin for 'UserItems'" );
        }
        reader.consume();
        
        // Loops until the struct-end token. The end token is consumed after the loop.
        while ( ! reader.isStructEnd() ) {
            if ( ! reader.isTag() ) {
                throw new RidlProtocolException( "expecting tag for struct 'UserItems'" );
            }
            RidlTag tag = reader.getTag();
            
            // An id, when present, takes precedence over the name.
            if ( tag.hasId() ) {
                index = ridlFieldIndex( tag.getId() );
            }
            else {
                index = ridlFieldIndex( tag.getName() );
            }
            
            // Every case ends in continue or throw, so no case falls through and control returns
            // to the loop test.
            switch ( index ) {
                case $INDEX_USERINFO:
                    // The struct-begin token is left in place because UserInfo.read checks and
                    // consumes it itself, just as this method does.
                    if ( reader.isStructBegin() ) {//struct
                        UserInfo tmp0 = new UserInfo();
                        tmp0.read(reader);
                        setUserInfo(tmp0);
                        continue;
                    }
                    else if ( reader.isNull() ) {
                        reader.consume();
                        continue;
                    }
                    else {//error type
                        throw new RidlProtocolException( "expecting UserInfo for UserItems.userInfo" );
                    }

                case $INDEX_CONTACTS:
                    // The list-begin token is consumed before the size is read.
                    if ( reader.isListBegin() ) {
                        reader.consume();
                        
                        int size0 = reader.getListSize();
                        // A size of zero or less is used as 0, because ArrayList rejects a
                        // negative capacity. The size is only a capacity hint, and the loop below
                        // reads until the list-end token whatever the size says.
                        if ( size0 <= 0 ) {
                            size0 = 0;
                        }
                        List<Contact> tmp0 = new ArrayList<Contact>( size0 );
                        while ( ! reader.isListEnd() ) {
                            if ( reader.isStructBegin() ) {
                                Contact tmp1 = new Contact();
                                tmp1.read( reader );
                                tmp0.add( tmp1 );
                            }
                            else if ( reader.isNull() ) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException( "expecting Contact for UserItems.contacts" );
                            }
                        }
                        
                        // A repeated tag replaces the earlier list, so the last occurrence wins.
                        // The following consume removes the list-end token.
                        setContacts( tmp0 );
                        reader.consume();
                        continue;
                    }
                    else if ( reader.isNull() ) {
                        reader.consume();
                        continue;
                    }
                    else {
                        throw new RidlProtocolException( "expecting list<Contact> for UserItems.contacts" );
                    }
                    
                // Same list handling as contacts, with Group elements.
                case $INDEX_GROUPS:
                    if ( reader.isListBegin() ) {
                        reader.consume();
                        
                        int size0 = reader.getListSize();
                        if ( size0 <= 0 ) {
                            size0 = 0;
                        }
                        List<Group> tmp0 = new ArrayList<Group>( size0 );
                        while ( ! reader.isListEnd() ) {
                            if ( reader.isStructBegin() ) {
                                Group tmp1 = new Group();
                                tmp1.read( reader );
                                tmp0.add( tmp1 );
                            }
                            else if ( reader.isNull() ) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException( "expecting Group for UserItems.groups" );
                            }
                        }
                        
                        setGroups( tmp0 );
                        reader.consume();
                        continue;
                    }
                    else if ( reader.isNull() ) {
                        reader.consume();
                        continue;
                    }
                    else {
                        throw new RidlProtocolException( "expecting list<Group> for UserItems.groups" );
                    }
                    
                // Same list handling, with ThreadSummary elements.
                case $INDEX_THREADS:
                    if ( reader.isListBegin() ) {
                        reader.consume();
                        
                        int size0 = reader.getListSize();
                        if ( size0 <= 0 ) {
                            size0 = 0;
                        }
                        List<ThreadSummary> tmp0 = new ArrayList<ThreadSummary>( size0 );
                        while ( ! reader.isListEnd() ) {
                            if ( reader.isStructBegin() ) {
                                ThreadSummary tmp1 = new ThreadSummary();
                                tmp1.read( reader );
                                tmp0.add( tmp1 );
                            }
                            else if ( reader.isNull() ) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException( "expecting ThreadSummary for UserItems.threads" );
                            }
                        }
                        
                        setThreads( tmp0 );
                        reader.consume();
                        continue;
                    }
                    else if ( reader.isNull() ) {
                        reader.consume();
                        continue;
                    }
                    else {
                        throw new RidlProtocolException( "expecting list<ThreadSummary> for UserItems.threads" );
                    }
                    
                // Same list handling, with Notification elements.
                case $INDEX_NOTIFICATIONS:
                    if ( reader.isListBegin() ) {
                        reader.consume();
                        
                        int size0 = reader.getListSize();
                        if ( size0 <= 0 ) {
                            size0 = 0;
                        }
                        List<Notification> tmp0 = new ArrayList<Notification>( size0 );
                        while ( ! reader.isListEnd() ) {
                            if ( reader.isStructBegin() ) {
                                Notification tmp1 = new Notification();
                                tmp1.read( reader );
                                tmp0.add( tmp1 );
                            }
                            else if ( reader.isNull() ) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException( "expecting Notification for UserItems.notifications" );
                            }
                        }
                        
                        setNotifications( tmp0 );
                        reader.consume();
                        continue;
                    }
                    else if ( reader.isNull() ) {
                        reader.consume();
                        continue;
                    }
                    else {
                        throw new RidlProtocolException( "expecting list<Notification> for UserItems.notifications" );
                    }
                    
                // Same list handling, with TagInfo elements.
                case $INDEX_TAGSINFO:
                    if ( reader.isListBegin() ) {
                        reader.consume();
                        
                        int size0 = reader.getListSize();
                        if ( size0 <= 0 ) {
                            size0 = 0;
                        }
                        List<TagInfo> tmp0 = new ArrayList<TagInfo>( size0 );
                        while ( ! reader.isListEnd() ) {
                            if ( reader.isStructBegin() ) {
                                TagInfo tmp1 = new TagInfo();
                                tmp1.read( reader );
                                tmp0.add( tmp1 );
                            }
                            else if ( reader.isNull() ) {
                                reader.consume();
                            }
                            else {
                                throw new RidlProtocolException( "expecting TagInfo for UserItems.tagsInfo" );
                            }
                        }
                        
                        setTagsInfo( tmp0 );
                        reader.consume();
                        continue;
                    }
                    else if ( reader.isNull() ) {
                        reader.consume();
                        continue;
                    }
                    else {
                        throw new RidlProtocolException( "expecting list<TagInfo> for UserItems.tagsInfo" );
                    }
                    
                case $INDEX_NOTIFICATION:
                    // Same as userInfo: NotificationSummary.read consumes its own struct begin.
                    if ( reader.isStructBegin() ) {//struct
                        NotificationSummary tmp0 = new NotificationSummary();
                        tmp0.read(reader);
                        setNotification(tmp0);
                        continue;
                    }
                    else if ( reader.isNull() ) {
                        reader.consume();
                        continue;
                    }
                    else {//error type
                        throw new RidlProtocolException( "expecting NotificationSummary for UserItems.notification" );
                    }


                    // Handles index -1. The tag and its value, read by RidlAnyValue.readValue
                    // whatever its shape, are kept so write can send them back. The list is
                    // created on first use and keeps arrival order.
                    default:
                    if ( $unknownFields == null ) {
                        $unknownFields = new ArrayList<UnknownField> ();
                    }
                    $unknownFields.add( new UnknownField( tag, RidlAnyValue.readValue( reader ) ) );
                    continue;
            }
        }
        
        // Consumes the struct-end token. validate then runs on the filled object, and it performs
        // no checks.
        reader.consume();
        
        validate();
    }
    
    @Override
    public void write( RidlProtocolWriter writer )
    throws RidlProtocolException
    {
        // Validation runs before any token is written, so a failure leaves no partial struct in
        // the writer.
        validate();
        
        writer.writeStructBegin();
        
        // A field is written only when its value is non-null and its flag is true. Tags are always
        // names, never ids. The output order is userInfo, contacts, groups, tagsInfo, threads,
        // notifications, notification, which differs from the index order.
        if (mUserInfo != null && $fieldIsSet[6]) {
            writer.writeTag($NAME_USERINFO);//tag
            mUserInfo.write(writer);
        }
        
        if ( mContacts != null && $fieldIsSet[0] ) {
            writer.writeTag($NAME_CONTACTS);//tag
            // The list size is written before its elements, and each element writes itself as a
            // full struct.
            writer.writeListBegin( mContacts.size() );
            for ( Contact tmp0 : mContacts ) {
                tmp0.write( writer );
            }
            writer.writeListEnd();
        }
        
        if ( mGroups != null && $fieldIsSet[1] ) {
            writer.writeTag($NAME_GROUPS);//tag
            writer.writeListBegin( mGroups.size() );
            for ( Group tmp0 : mGroups ) {
                tmp0.write( writer );
            }
            writer.writeListEnd();
        }
        
        if ( mTagsInfo != null && $fieldIsSet[4] ) {
            writer.writeTag($NAME_TAGSINFO);//tag
            writer.writeListBegin( mTagsInfo.size() );
            for ( TagInfo tmp0 : mTagsInfo ) {
                tmp0.write( writer );
            }
            writer.writeListEnd();
        }
        
        if ( mThreads != null && $fieldIsSet[5] ) {
            writer.writeTag($NAME_THREADS);//tag
            writer.writeListBegin( mThreads.size() );
            for ( ThreadSummary tmp0 : mThreads ) {
                tmp0.write( writer );
            }
            writer.writeListEnd();
        }
        
        if ( mNotifications != null && $fieldIsSet[3] ) {
            writer.writeTag($NAME_NOTIFICATIONS);//tag
            writer.writeListBegin( mNotifications.size() );
            for ( Notification tmp0 : mNotifications ) {
                tmp0.write( writer );
            }
            writer.writeListEnd();
        }
        
        if (mNotification != null && $fieldIsSet[2]) {
            writer.writeTag($NAME_NOTIFICATION);//tag
            mNotification.write(writer);
        }

        // Unknown fields follow the known ones in the order read collected them. Each UnknownField
        // writes its own tag and value.
        if ($unknownFields != null) {
            for (UnknownField field : $unknownFields) field.write(writer);
        }
        
        writer.writeStructEnd();
    }
    
    /**
     * Has an empty body, because every field is optional. read calls it after parsing and write
     * calls it before output.
     */
    public void validate()
    throws RidlProtocolException
    {
    }

    /**
     * Seven flags, one per field, indexed by the $INDEX_ constants below. A Parcel read replaces
     * this array with the one that was parcelled.
     */
    private boolean[] $fieldIsSet = new boolean[7];
    private List<Contact> mContacts;
    private List<Group> mGroups;
    private NotificationSummary mNotification;
    private List<Notification> mNotifications;
    private List<TagInfo> mTagsInfo;
    private List<ThreadSummary> mThreads;
    private UserInfo mUserInfo;
    /**
     * Stays null until read finds an unmapped tag.
     */
    private List<UnknownField> $unknownFields;

    /**
     * The $NAME_ strings are the case-sensitive tag names used on the wire by both read and write.
     * The $INDEX_ values serve as flag slots and as the case labels in read.
     */
    private static final String $NAME_CONTACTS = "contacts";//Contact
    private static final int $INDEX_CONTACTS = 0;
    private static final String $NAME_GROUPS = "groups";//Group
    private static final int $INDEX_GROUPS = 1;
    private static final String $NAME_NOTIFICATION = "notification";//NotificationSummary
    private static final int $INDEX_NOTIFICATION = 2;
    private static final String $NAME_NOTIFICATIONS = "notifications";//Notification
    private static final int $INDEX_NOTIFICATIONS = 3;
    private static final String $NAME_TAGSINFO = "tagsInfo";//TagInfo
    private static final int $INDEX_TAGSINFO = 4;
    private static final String $NAME_THREADS = "threads";//ThreadSummary
    private static final int $INDEX_THREADS = 5;
    private static final String $NAME_USERINFO = "userInfo";//UserInfo
    private static final int $INDEX_USERINFO = 6;
}
