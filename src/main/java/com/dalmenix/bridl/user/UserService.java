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
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.InvalidRequestException;
import com.dalmenix.ridl.service.gen.PermDeniedException;
import com.dalmenix.ridl.service.gen.ProtocolException;
import com.dalmenix.ridl.service.gen.RidlExceptionResolver;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * user.UserService
 * <p>
 * Client-side stubs for the user.UserService RIDL service. Client sends one call per request, and
 * Batch queues calls and sends them together.
 * <p>
 * Holds the Batch type, which queues calls for this service. The string given to each
 * RidlClientRequest names the call and is separate from the Java method name, so renaming a method
 * here must leave that string unchanged.
 * <p>
 * Client-side entry points for the user RPC methods, grouped under Batch.
 * <p>
 * Holds the abstract handler declarations for the user operations, from thread and
 * group handling through to watch requests. The handler methods are declared here
 * without bodies.
 */
public class UserService {

	private static final String $RIDL_NAMESPACE = "user";
	private static final String $RIDL_SHORT_TYPE_NAME = "UserService";
	/**
	 * Evaluates to "user.UserService". The namespace and short type name getters return its two
	 * halves.
	 */
	private static final String $RIDL_TYPE_NAME = $RIDL_NAMESPACE + "." + $RIDL_SHORT_TYPE_NAME;

	/**
	 * Indexes run densely from 0 to 92, one per remote method, in code-point order of the method
	 * names rather than case-insensitive alphabetical order. For example, getDStampSource takes 25
	 * before getDrawingInfo at 26, because 'S' (83) sorts before 'r' (114). Keeping this order
	 * means inserting a method shifts every later index, so these constants and the name lookup
	 * below must change together.
	 */
	private static final int $INDEX_ADDEXTERNALADDRESS = 0;
	private static final int $INDEX_ADDEXTERNALADDRESSBYKEY = 1;
	private static final int $INDEX_ADDGROUPMEMBERS = 2;
	private static final int $INDEX_ADDTOTHREAD = 3;
	private static final int $INDEX_AUTH = 4;
	private static final int $INDEX_AUTOCOMPLETE = 5;
	private static final int $INDEX_CHANGEPASSWORD = 6;
	private static final int $INDEX_CHANGEPRIMARYADDRESS = 7;
	private static final int $INDEX_CHECKAPPVERSION = 8;
	private static final int $INDEX_CHECKNETWORKGROUPNAME = 9;
	private static final int $INDEX_CONFIRMEXTERNALADDRESS = 10;
	private static final int $INDEX_CREATECONTACT = 11;
	private static final int $INDEX_CREATEGROUP = 12;
	private static final int $INDEX_DELETECLIENTPREF = 13;
	private static final int $INDEX_DELETECONTACTS = 14;
	private static final int $INDEX_DELETEGROUP = 15;
	private static final int $INDEX_DELETETHREAD = 16;
	private static final int $INDEX_DELETETHREADMEMBERS = 17;
	private static final int $INDEX_DELETETHREADMESSAGE = 18;
	private static final int $INDEX_GETAUDIOSOURCE = 19;
	private static final int $INDEX_GETCLIENTPREF = 20;
	private static final int $INDEX_GETCOMMONGROUPS = 21;
	private static final int $INDEX_GETCONTACTBYADDRESS = 22;
	private static final int $INDEX_GETCONTACTS = 23;
	private static final int $INDEX_GETCONTACTSBYIDS = 24;
	private static final int $INDEX_GETDSTAMPSOURCE = 25;
	private static final int $INDEX_GETDRAWINGINFO = 26;
	private static final int $INDEX_GETGROUP = 27;
	private static final int $INDEX_GETGROUPMEMBERS = 28;
	private static final int $INDEX_GETGROUPS = 29;
	private static final int $INDEX_GETLIKES = 30;
	private static final int $INDEX_GETMEMETEMPLATE = 31;
	private static final int $INDEX_GETNETWORKGROUPS = 32;
	private static final int $INDEX_GETNETWORKMEMBER = 33;
	private static final int $INDEX_GETNETWORKMEMBERS = 34;
	private static final int $INDEX_GETNOTIFICATIONS = 35;
	private static final int $INDEX_GETPEOPLE = 36;
	private static final int $INDEX_GETPOLL = 37;
	private static final int $INDEX_GETPOLLS = 38;
	private static final int $INDEX_GETTAGSINFO = 39;
	private static final int $INDEX_GETTHREADATTACHMENTS = 40;
	private static final int $INDEX_GETTHREADMEMBERS = 41;
	private static final int $INDEX_GETTHREADMESSAGE = 42;
	private static final int $INDEX_GETTHREADMESSAGES = 43;
	private static final int $INDEX_GETTHREADSUMMARIES = 44;
	private static final int $INDEX_GETTHREADSUMMARIESBYIDS = 45;
	private static final int $INDEX_GETTHREADSUMMARY = 46;
	private static final int $INDEX_GETUSERINFO = 47;
	private static final int $INDEX_IMPORTCONTACTS = 48;
	private static final int $INDEX_IMPORTEXTERNALCONTACTS = 49;
	private static final int $INDEX_INITIATEACCOUNTRECOVERY = 50;
	private static final int $INDEX_INITIATECONFIRMEXTERNALADDRESS = 51;
	private static final int $INDEX_INVALIDATEAUTH = 52;
	private static final int $INDEX_INVITE = 53;
	private static final int $INDEX_JOINGROUP = 54;
	private static final int $INDEX_JOINGROUPS = 55;
	private static final int $INDEX_JOINTHREAD = 56;
	private static final int $INDEX_LEAVEGROUP = 57;
	private static final int $INDEX_LEAVETHREAD = 58;
	private static final int $INDEX_LIKE = 59;
	private static final int $INDEX_MARKASPRIMARYADDRESS = 60;
	private static final int $INDEX_MARKNOTIFICATIONSREAD = 61;
	private static final int $INDEX_MARKTHREADREAD = 62;
	private static final int $INDEX_MODIFYCONTACT = 63;
	private static final int $INDEX_MODIFYGROUP = 64;
	private static final int $INDEX_MODIFYGROUPMEMBER = 65;
	private static final int $INDEX_MODIFYNETWORKMEMBER = 66;
	private static final int $INDEX_MODIFYUSERINFO = 67;
	private static final int $INDEX_MUTETHREAD = 68;
	private static final int $INDEX_NEWMESSAGE = 69;
	private static final int $INDEX_REGISTERAPNS = 70;
	private static final int $INDEX_REGISTERGCM = 71;
	private static final int $INDEX_REGISTERMPNS = 72;
	private static final int $INDEX_REMOVEEXTERNALADDRESS = 73;
	private static final int $INDEX_REMOVEGROUPMEMBERS = 74;
	private static final int $INDEX_SEARCH = 75;
	private static final int $INDEX_SENDTYPINGINDICATOR = 76;
	private static final int $INDEX_SETCLIENTPREF = 77;
	private static final int $INDEX_SETGROUPADMIN = 78;
	private static final int $INDEX_SETGROUPPROFILEIMAGE = 79;
	private static final int $INDEX_SETPROFILEIMAGE = 80;
	private static final int $INDEX_SHARE = 81;
	private static final int $INDEX_SYNC = 82;
	private static final int $INDEX_SYNCNETWORKGROUPS = 83;
	private static final int $INDEX_SYNCNETWORKMEMBERS = 84;
	private static final int $INDEX_TAGTHREAD = 85;
	private static final int $INDEX_UNREGISTERAPNS = 86;
	private static final int $INDEX_UNREGISTERGCM = 87;
	private static final int $INDEX_UNREGISTERMPNS = 88;
	private static final int $INDEX_UNTAGTHREAD = 89;
	private static final int $INDEX_USERFINDER = 90;
	private static final int $INDEX_VOTEINPOLL = 91;
	private static final int $INDEX_WATCH = 92;

	/**
	 * Each name must pair with the $INDEX_ constant that has the same suffix. ridlFieldIndex pairs
	 * them by hand, so a mismatched pair returns the wrong index without any error.
	 */
	private static final String $NAME_ADDEXTERNALADDRESS = "addExternalAddress";
	private static final String $NAME_ADDEXTERNALADDRESSBYKEY = "addExternalAddressByKey";
	private static final String $NAME_ADDGROUPMEMBERS = "addGroupMembers";
	private static final String $NAME_ADDTOTHREAD = "addToThread";
	private static final String $NAME_AUTH = "auth";
	private static final String $NAME_AUTOCOMPLETE = "autoComplete";
	private static final String $NAME_CHANGEPASSWORD = "changePassword";
	private static final String $NAME_CHANGEPRIMARYADDRESS = "changePrimaryAddress";
	private static final String $NAME_CHECKAPPVERSION = "checkAppVersion";
	private static final String $NAME_CHECKNETWORKGROUPNAME = "checkNetworkGroupName";
	private static final String $NAME_CONFIRMEXTERNALADDRESS = "confirmExternalAddress";
	private static final String $NAME_CREATECONTACT = "createContact";
	private static final String $NAME_CREATEGROUP = "createGroup";
	private static final String $NAME_DELETECLIENTPREF = "deleteClientPref";
	private static final String $NAME_DELETECONTACTS = "deleteContacts";
	private static final String $NAME_DELETEGROUP = "deleteGroup";
	private static final String $NAME_DELETETHREAD = "deleteThread";
	private static final String $NAME_DELETETHREADMEMBERS = "deleteThreadMembers";
	private static final String $NAME_DELETETHREADMESSAGE = "deleteThreadMessage";
	private static final String $NAME_GETAUDIOSOURCE = "getAudioSource";
	private static final String $NAME_GETCLIENTPREF = "getClientPref";
	private static final String $NAME_GETCOMMONGROUPS = "getCommonGroups";
	private static final String $NAME_GETCONTACTBYADDRESS = "getContactByAddress";
	private static final String $NAME_GETCONTACTS = "getContacts";
	private static final String $NAME_GETCONTACTSBYIDS = "getContactsByIds";
	private static final String $NAME_GETDSTAMPSOURCE = "getDStampSource";
	private static final String $NAME_GETDRAWINGINFO = "getDrawingInfo";
	private static final String $NAME_GETGROUP = "getGroup";
	private static final String $NAME_GETGROUPMEMBERS = "getGroupMembers";
	private static final String $NAME_GETGROUPS = "getGroups";
	private static final String $NAME_GETLIKES = "getLikes";
	private static final String $NAME_GETMEMETEMPLATE = "getMemeTemplate";
	private static final String $NAME_GETNETWORKGROUPS = "getNetworkGroups";
	private static final String $NAME_GETNETWORKMEMBER = "getNetworkMember";
	private static final String $NAME_GETNETWORKMEMBERS = "getNetworkMembers";
	private static final String $NAME_GETNOTIFICATIONS = "getNotifications";
	private static final String $NAME_GETPEOPLE = "getPeople";
	private static final String $NAME_GETPOLL = "getPoll";
	private static final String $NAME_GETPOLLS = "getPolls";
	private static final String $NAME_GETTAGSINFO = "getTagsInfo";
	private static final String $NAME_GETTHREADATTACHMENTS = "getThreadAttachments";
	private static final String $NAME_GETTHREADMEMBERS = "getThreadMembers";
	private static final String $NAME_GETTHREADMESSAGE = "getThreadMessage";
	private static final String $NAME_GETTHREADMESSAGES = "getThreadMessages";
	private static final String $NAME_GETTHREADSUMMARIES = "getThreadSummaries";
	private static final String $NAME_GETTHREADSUMMARIESBYIDS = "getThreadSummariesByIds";
	private static final String $NAME_GETTHREADSUMMARY = "getThreadSummary";
	private static final String $NAME_GETUSERINFO = "getUserInfo";
	private static final String $NAME_IMPORTCONTACTS = "importContacts";
	private static final String $NAME_IMPORTEXTERNALCONTACTS = "importExternalContacts";
	private static final String $NAME_INITIATEACCOUNTRECOVERY = "initiateAccountRecovery";
	private static final String $NAME_INITIATECONFIRMEXTERNALADDRESS = "initiateConfirmExternalAddress";
	private static final String $NAME_INVALIDATEAUTH = "invalidateAuth";
	private static final String $NAME_INVITE = "invite";
	private static final String $NAME_JOINGROUP = "joinGroup";
	private static final String $NAME_JOINGROUPS = "joinGroups";
	private static final String $NAME_JOINTHREAD = "joinThread";
	private static final String $NAME_LEAVEGROUP = "leaveGroup";
	private static final String $NAME_LEAVETHREAD = "leaveThread";
	private static final String $NAME_LIKE = "like";
	private static final String $NAME_MARKASPRIMARYADDRESS = "markAsPrimaryAddress";
	private static final String $NAME_MARKNOTIFICATIONSREAD = "markNotificationsRead";
	private static final String $NAME_MARKTHREADREAD = "markThreadRead";
	private static final String $NAME_MODIFYCONTACT = "modifyContact";
	private static final String $NAME_MODIFYGROUP = "modifyGroup";
	private static final String $NAME_MODIFYGROUPMEMBER = "modifyGroupMember";
	private static final String $NAME_MODIFYNETWORKMEMBER = "modifyNetworkMember";
	private static final String $NAME_MODIFYUSERINFO = "modifyUserInfo";
	private static final String $NAME_MUTETHREAD = "muteThread";
	private static final String $NAME_NEWMESSAGE = "newMessage";
	private static final String $NAME_REGISTERAPNS = "registerAPNS";
	private static final String $NAME_REGISTERGCM = "registerGCM";
	private static final String $NAME_REGISTERMPNS = "registerMPNS";
	private static final String $NAME_REMOVEEXTERNALADDRESS = "removeExternalAddress";
	private static final String $NAME_REMOVEGROUPMEMBERS = "removeGroupMembers";
	private static final String $NAME_SEARCH = "search";
	private static final String $NAME_SENDTYPINGINDICATOR = "sendTypingIndicator";
	private static final String $NAME_SETCLIENTPREF = "setClientPref";
	private static final String $NAME_SETGROUPADMIN = "setGroupAdmin";
	private static final String $NAME_SETGROUPPROFILEIMAGE = "setGroupProfileImage";
	private static final String $NAME_SETPROFILEIMAGE = "setProfileImage";
	private static final String $NAME_SHARE = "share";
	private static final String $NAME_SYNC = "sync";
	private static final String $NAME_SYNCNETWORKGROUPS = "syncNetworkGroups";
	private static final String $NAME_SYNCNETWORKMEMBERS = "syncNetworkMembers";
	private static final String $NAME_TAGTHREAD = "tagThread";
	private static final String $NAME_UNREGISTERAPNS = "unregisterAPNS";
	private static final String $NAME_UNREGISTERGCM = "unregisterGCM";
	private static final String $NAME_UNREGISTERMPNS = "unregisterMPNS";
	private static final String $NAME_UNTAGTHREAD = "untagThread";
	private static final String $NAME_USERFINDER = "userFinder";
	private static final String $NAME_VOTEINPOLL = "voteInPoll";
	private static final String $NAME_WATCH = "watch";

	/**
	 * @return the namespace for this interface
	 */
	public static String getRidlNamespace() {
		return $RIDL_NAMESPACE;
	}

	/**
	 * @return the short type name for this interface
	 */
	public static String getRidlShortTypeName() {
		return $RIDL_SHORT_TYPE_NAME;
	}

	/**
	 * @return the type name for this interface
	 */
	public static String getRidlTypeName() {
		return $RIDL_TYPE_NAME;
	}

	/**
	 * Maps a method name to its $INDEX_ constant. Null, empty and unknown names all return -1, so
	 * callers must check for -1 before using the result as an index.
	 */
	private static int ridlFieldIndex(String name) {
		int $result = -1;
		// The length check keeps charAt(0) below from throwing StringIndexOutOfBoundsException on
		// an empty string.
		if (name == null || name.length() == 0) {
			return $result;
		}
		// Dispatching on the first character narrows each lookup to a few equals calls. Matching
		// is exact and case-sensitive, so "Auth" or "auth " yields -1. Any name whose first letter
		// has no case here, such as one starting with 'b' or 'e', also yields -1. A new method
		// needs its branch under the case for its first letter, or its name will never resolve.
		switch (name.charAt(0)) {
			case 'a':
				if (name.equals($NAME_ADDEXTERNALADDRESS)) {
					$result = $INDEX_ADDEXTERNALADDRESS;
				} else if (name.equals($NAME_ADDEXTERNALADDRESSBYKEY)) {
					$result = $INDEX_ADDEXTERNALADDRESSBYKEY;
				} else if (name.equals($NAME_ADDGROUPMEMBERS)) {
					$result = $INDEX_ADDGROUPMEMBERS;
				} else if (name.equals($NAME_ADDTOTHREAD)) {
					$result = $INDEX_ADDTOTHREAD;
				} else if (name.equals($NAME_AUTH)) {
					$result = $INDEX_AUTH;
				} else if (name.equals($NAME_AUTOCOMPLETE)) {
					$result = $INDEX_AUTOCOMPLETE;
				}
				break;
			case 'c':
				if (name.equals($NAME_CHANGEPASSWORD)) {
					$result = $INDEX_CHANGEPASSWORD;
				} else if (name.equals($NAME_CHANGEPRIMARYADDRESS)) {
					$result = $INDEX_CHANGEPRIMARYADDRESS;
				} else if (name.equals($NAME_CHECKAPPVERSION)) {
					$result = $INDEX_CHECKAPPVERSION;
				} else if (name.equals($NAME_CHECKNETWORKGROUPNAME)) {
					$result = $INDEX_CHECKNETWORKGROUPNAME;
				} else if (name.equals($NAME_CONFIRMEXTERNALADDRESS)) {
					$result = $INDEX_CONFIRMEXTERNALADDRESS;
				} else if (name.equals($NAME_CREATECONTACT)) {
					$result = $INDEX_CREATECONTACT;
				} else if (name.equals($NAME_CREATEGROUP)) {
					$result = $INDEX_CREATEGROUP;
				}
				break;
			case 'd':
				if (name.equals($NAME_DELETECLIENTPREF)) {
					$result = $INDEX_DELETECLIENTPREF;
				} else if (name.equals($NAME_DELETECONTACTS)) {
					$result = $INDEX_DELETECONTACTS;
				} else if (name.equals($NAME_DELETEGROUP)) {
					$result = $INDEX_DELETEGROUP;
				} else if (name.equals($NAME_DELETETHREAD)) {
					$result = $INDEX_DELETETHREAD;
				} else if (name.equals($NAME_DELETETHREADMEMBERS)) {
					$result = $INDEX_DELETETHREADMEMBERS;
				} else if (name.equals($NAME_DELETETHREADMESSAGE)) {
					$result = $INDEX_DELETETHREADMESSAGE;
				}
				break;
			case 'g':
				if (name.equals($NAME_GETAUDIOSOURCE)) {
					$result = $INDEX_GETAUDIOSOURCE;
				} else if (name.equals($NAME_GETCLIENTPREF)) {
					$result = $INDEX_GETCLIENTPREF;
				} else if (name.equals($NAME_GETCOMMONGROUPS)) {
					$result = $INDEX_GETCOMMONGROUPS;
				} else if (name.equals($NAME_GETCONTACTBYADDRESS)) {
					$result = $INDEX_GETCONTACTBYADDRESS;
				} else if (name.equals($NAME_GETCONTACTS)) {
					$result = $INDEX_GETCONTACTS;
				} else if (name.equals($NAME_GETCONTACTSBYIDS)) {
					$result = $INDEX_GETCONTACTSBYIDS;
				} else if (name.equals($NAME_GETDSTAMPSOURCE)) {
					$result = $INDEX_GETDSTAMPSOURCE;
				} else if (name.equals($NAME_GETDRAWINGINFO)) {
					$result = $INDEX_GETDRAWINGINFO;
				} else if (name.equals($NAME_GETGROUP)) {
					$result = $INDEX_GETGROUP;
				} else if (name.equals($NAME_GETGROUPMEMBERS)) {
					$result = $INDEX_GETGROUPMEMBERS;
				} else if (name.equals($NAME_GETGROUPS)) {
					$result = $INDEX_GETGROUPS;
				} else if (name.equals($NAME_GETLIKES)) {
					$result = $INDEX_GETLIKES;
				} else if (name.equals($NAME_GETMEMETEMPLATE)) {
					$result = $INDEX_GETMEMETEMPLATE;
				} else if (name.equals($NAME_GETNETWORKGROUPS)) {
					$result = $INDEX_GETNETWORKGROUPS;
				} else if (name.equals($NAME_GETNETWORKMEMBER)) {
					$result = $INDEX_GETNETWORKMEMBER;
				} else if (name.equals($NAME_GETNETWORKMEMBERS)) {
					$result = $INDEX_GETNETWORKMEMBERS;
				} else if (name.equals($NAME_GETNOTIFICATIONS)) {
					$result = $INDEX_GETNOTIFICATIONS;
				} else if (name.equals($NAME_GETPEOPLE)) {
					$result = $INDEX_GETPEOPLE;
				} else if (name.equals($NAME_GETPOLL)) {
					$result = $INDEX_GETPOLL;
				} else if (name.equals($NAME_GETPOLLS)) {
					$result = $INDEX_GETPOLLS;
				} else if (name.equals($NAME_GETTAGSINFO)) {
					$result = $INDEX_GETTAGSINFO;
				} else if (name.equals($NAME_GETTHREADATTACHMENTS)) {
					$result = $INDEX_GETTHREADATTACHMENTS;
				} else if (name.equals($NAME_GETTHREADMEMBERS)) {
					$result = $INDEX_GETTHREADMEMBERS;
				} else if (name.equals($NAME_GETTHREADMESSAGE)) {
					$result = $INDEX_GETTHREADMESSAGE;
				} else if (name.equals($NAME_GETTHREADMESSAGES)) {
					$result = $INDEX_GETTHREADMESSAGES;
				} else if (name.equals($NAME_GETTHREADSUMMARIES)) {
					$result = $INDEX_GETTHREADSUMMARIES;
				} else if (name.equals($NAME_GETTHREADSUMMARIESBYIDS)) {
					$result = $INDEX_GETTHREADSUMMARIESBYIDS;
				} else if (name.equals($NAME_GETTHREADSUMMARY)) {
					$result = $INDEX_GETTHREADSUMMARY;
				} else if (name.equals($NAME_GETUSERINFO)) {
					$result = $INDEX_GETUSERINFO;
				}
				break;
			case 'i':
				if (name.equals($NAME_IMPORTCONTACTS)) {
					$result = $INDEX_IMPORTCONTACTS;
				} else if (name.equals($NAME_IMPORTEXTERNALCONTACTS)) {
					$result = $INDEX_IMPORTEXTERNALCONTACTS;
				} else if (name.equals($NAME_INITIATEACCOUNTRECOVERY)) {
					$result = $INDEX_INITIATEACCOUNTRECOVERY;
				} else if (name.equals($NAME_INITIATECONFIRMEXTERNALADDRESS)) {
					$result = $INDEX_INITIATECONFIRMEXTERNALADDRESS;
				} else if (name.equals($NAME_INVALIDATEAUTH)) {
					$result = $INDEX_INVALIDATEAUTH;
				} else if (name.equals($NAME_INVITE)) {
					$result = $INDEX_INVITE;
				}
				break;
			case 'j':
				if (name.equals($NAME_JOINGROUP)) {
					$result = $INDEX_JOINGROUP;
				} else if (name.equals($NAME_JOINGROUPS)) {
					$result = $INDEX_JOINGROUPS;
				} else if (name.equals($NAME_JOINTHREAD)) {
					$result = $INDEX_JOINTHREAD;
				}
				break;
			case 'l':
				if (name.equals($NAME_LEAVEGROUP)) {
					$result = $INDEX_LEAVEGROUP;
				} else if (name.equals($NAME_LEAVETHREAD)) {
					$result = $INDEX_LEAVETHREAD;
				} else if (name.equals($NAME_LIKE)) {
					$result = $INDEX_LIKE;
				}
				break;
			case 'm':
				if (name.equals($NAME_MARKASPRIMARYADDRESS)) {
					$result = $INDEX_MARKASPRIMARYADDRESS;
				} else if (name.equals($NAME_MARKNOTIFICATIONSREAD)) {
					$result = $INDEX_MARKNOTIFICATIONSREAD;
				} else if (name.equals($NAME_MARKTHREADREAD)) {
					$result = $INDEX_MARKTHREADREAD;
				} else if (name.equals($NAME_MODIFYCONTACT)) {
					$result = $INDEX_MODIFYCONTACT;
				} else if (name.equals($NAME_MODIFYGROUP)) {
					$result = $INDEX_MODIFYGROUP;
				} else if (name.equals($NAME_MODIFYGROUPMEMBER)) {
					$result = $INDEX_MODIFYGROUPMEMBER;
				} else if (name.equals($NAME_MODIFYNETWORKMEMBER)) {
					$result = $INDEX_MODIFYNETWORKMEMBER;
				} else if (name.equals($NAME_MODIFYUSERINFO)) {
					$result = $INDEX_MODIFYUSERINFO;
				} else if (name.equals($NAME_MUTETHREAD)) {
					$result = $INDEX_MUTETHREAD;
				}
				break;
			case 'n':
				if (name.equals($NAME_NEWMESSAGE)) {
					$result = $INDEX_NEWMESSAGE;
				}
				break;
			case 'r':
				if (name.equals($NAME_REGISTERAPNS)) {
					$result = $INDEX_REGISTERAPNS;
				} else if (name.equals($NAME_REGISTERGCM)) {
					$result = $INDEX_REGISTERGCM;
				} else if (name.equals($NAME_REGISTERMPNS)) {
					$result = $INDEX_REGISTERMPNS;
				} else if (name.equals($NAME_REMOVEEXTERNALADDRESS)) {
					$result = $INDEX_REMOVEEXTERNALADDRESS;
				} else if (name.equals($NAME_REMOVEGROUPMEMBERS)) {
					$result = $INDEX_REMOVEGROUPMEMBERS;
				}
				break;
			case 's':
				if (name.equals($NAME_SEARCH)) {
					$result = $INDEX_SEARCH;
				} else if (name.equals($NAME_SENDTYPINGINDICATOR)) {
					$result = $INDEX_SENDTYPINGINDICATOR;
				} else if (name.equals($NAME_SETCLIENTPREF)) {
					$result = $INDEX_SETCLIENTPREF;
				} else if (name.equals($NAME_SETGROUPADMIN)) {
					$result = $INDEX_SETGROUPADMIN;
				} else if (name.equals($NAME_SETGROUPPROFILEIMAGE)) {
					$result = $INDEX_SETGROUPPROFILEIMAGE;
				} else if (name.equals($NAME_SETPROFILEIMAGE)) {
					$result = $INDEX_SETPROFILEIMAGE;
				} else if (name.equals($NAME_SHARE)) {
					$result = $INDEX_SHARE;
				} else if (name.equals($NAME_SYNC)) {
					$result = $INDEX_SYNC;
				} else if (name.equals($NAME_SYNCNETWORKGROUPS)) {
					$result = $INDEX_SYNCNETWORKGROUPS;
				} else if (name.equals($NAME_SYNCNETWORKMEMBERS)) {
					$result = $INDEX_SYNCNETWORKMEMBERS;
				}
				break;
			case 't':
				if (name.equals($NAME_TAGTHREAD)) {
					$result = $INDEX_TAGTHREAD;
				}
				break;
			case 'u':
				if (name.equals($NAME_UNREGISTERAPNS)) {
					$result = $INDEX_UNREGISTERAPNS;
				} else if (name.equals($NAME_UNREGISTERGCM)) {
					$result = $INDEX_UNREGISTERGCM;
				} else if (name.equals($NAME_UNREGISTERMPNS)) {
					$result = $INDEX_UNREGISTERMPNS;
				} else if (name.equals($NAME_UNTAGTHREAD)) {
					$result = $INDEX_UNTAGTHREAD;
				} else if (name.equals($NAME_USERFINDER)) {
					$result = $INDEX_USERFINDER;
				}
				break;
			case 'v':
				if (name.equals($NAME_VOTEINPOLL)) {
					$result = $INDEX_VOTEINPOLL;
				}
				break;
			case 'w':
				if (name.equals($NAME_WATCH)) {
					$result = $INDEX_WATCH;
				}
				break;
		}

		return $result;
	}

	/**
	 * Numeric counterpart of the name lookup. The switch has no cases, so every id yields -1,
	 * including 0 through 92.
	 */
	private static int ridlFieldIndex(int id) {
		int $result = -1;
		switch(id) {
		}
		return $result;
	}

	/**
	 * Client for this service, bound to the single transport passed to its constructor.
	 * <p>
     * Remote client for user.UserService. Each call method takes one request object and makes one
     * sendRequest through mTransport. It passes the shared resolver list, rethrows its declared
     * exceptions as they are, and wraps any other RidlException in ProtocolException.
	 * <p>
     * Forwards user-service calls over the RIDL transport and maps
     * transport failures to ProtocolException.
	 * <p>
     * Direct calls: each method sends one request through the transport and blocks for its own
     * decoded response.
	 */
	public static class Client {
		/**
		 * The element type is written out in full because the imported simple name
		 * RidlExceptionResolver refers to the class in the gen package, which is a different type.
		 * The list is static, so every Client instance shares the same list.
		 */
		private static List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<com.dalmenix.ridl.service.RidlExceptionResolver>();
		static {
			mResolvers.add(UserExceptionResolver.getExceptionResolver());
			mResolvers.add(com.dalmenix.ridl.service.gen.RidlExceptionResolver.getExceptionResolver());
		}

		private RidlTransport mTransport;

		/**
		 * The transport is stored as given, without a null check. If it is null, setAuthToken
		 * throws NullPointerException.
		 */
		public Client(RidlTransport transport) {
			mTransport = transport;
		}

		public RidlTransport ridlTransport() {
			return mTransport;
		}
		
		/**
		 * Set an auth token if you are accessing an authenticated service.
		 * @param authToken The authentication token
		 */
		public void setAuthToken(String authToken) {
			// The token is passed straight to the transport, and this Client keeps no copy of it.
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
            return "user";
        }

        public String ridlShortTypeName() {
            return "UserService";
        }

        /**
         * Must equal namespace, then ".", then short name. For example "user" + "." +
         * "UserService" gives "user.UserService", the literal every sendRequest call below passes
         * as its first argument. Change all of them together or requests and the reported type
         * name will disagree.
         */
        public String ridlTypeName() {
            return "user.UserService";
        }

        /**
         * The batch receives this client's transport and the same shared resolver list the client
         * uses. continueOnError is handed over unchanged; what it does is decided by Batch.
         */
        public Batch newBatch(boolean continueOnError) {
            return new Batch(continueOnError, mTransport, mResolvers);
        }

        /**
         * NoFacebookRegisteredUserException and AuthFailureException reach the caller as they are,
         * ahead of the general ServiceException clause.
         */
        public com.dalmenix.bridl.user.AuthResponse auth(com.dalmenix.bridl.user.AuthRequest req)
                throws com.dalmenix.bridl.user.NoFacebookRegisteredUserException,
                com.dalmenix.ridl.service.gen.AuthFailureException,
                com.dalmenix.ridl.service.gen.ServiceException {
            // The catch order is the contract for every call method in this class. The types in
            // the throws clause are rethrown unchanged before the final RidlException clause can
            // wrap them. A new declared exception needs its own rethrow clause above the
            // ServiceException and RidlException clauses. Java rejects a subclass catch placed
            // after its superclass, and a type left unlisted would otherwise come out as
            // ProtocolException.
            try {
                return mTransport.sendRequest("user.UserService", "auth", req, com.dalmenix.bridl.user.AuthResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoFacebookRegisteredUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.AuthFailureException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                // Only RidlExceptions not matched above reach this clause, and the caller sees
                // them as ProtocolException wrapping the original. getUserInfo declares only
                // ServiceException yet throws this too. So ProtocolException must be unchecked or
                // a ServiceException subtype, and that must stay true for these methods to
                // compile.
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * AuthFailureException and InvalidPasswordException are rethrown unchanged. Anything else
         * from the transport that is not a ServiceException becomes ProtocolException.
         */
        public com.dalmenix.bridl.user.ChangePasswordResponse changePassword(com.dalmenix.bridl.user.ChangePasswordRequest req)
                throws com.dalmenix.ridl.service.gen.AuthFailureException,
                com.dalmenix.bridl.user.InvalidPasswordException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "changePassword", req, com.dalmenix.bridl.user.ChangePasswordResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.AuthFailureException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidPasswordException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchUserException is rethrown unchanged; other non-ServiceException RidlExceptions
         * become ProtocolException.
         */
        public com.dalmenix.bridl.user.InitiateAccountRecoveryResponse initiateAccountRecovery(com.dalmenix.bridl.user.InitiateAccountRecoveryRequest req)
                throws com.dalmenix.bridl.user.NoSuchUserException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "initiateAccountRecovery", req, com.dalmenix.bridl.user.InitiateAccountRecoveryResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Only ServiceException passes through unchanged; any other RidlException from the
         * transport arrives as ProtocolException.
         */
        public com.dalmenix.bridl.user.InvalidateAuthResponse invalidateAuth(com.dalmenix.bridl.user.InvalidateAuthRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "invalidateAuth", req, com.dalmenix.bridl.user.InvalidateAuthResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * InvalidImageException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.SetProfileImageResponse setProfileImage(com.dalmenix.bridl.user.SetProfileImageRequest req)
                throws com.dalmenix.bridl.user.InvalidImageException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "setProfileImage", req, com.dalmenix.bridl.user.SetProfileImageResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.InvalidImageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Shares UserInfo as its response type with modifyUserInfo, so a change to
         * UserInfo.ridlFactory() affects both calls. Only ServiceException passes through; other
         * RidlExceptions arrive as ProtocolException.
         */
        public com.dalmenix.bridl.user.UserInfo getUserInfo(com.dalmenix.bridl.user.GetUserInfoRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getUserInfo", req, com.dalmenix.bridl.user.UserInfo.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Five user-specific exceptions are rethrown unchanged ahead of ServiceException. Any
         * other RidlException arrives as ProtocolException. The response is parsed with the same
         * UserInfo factory as getUserInfo.
         */
        public com.dalmenix.bridl.user.UserInfo modifyUserInfo(com.dalmenix.bridl.user.ModifyUserInfoRequest req)
                throws com.dalmenix.bridl.user.UnsupportedLocaleException,
                com.dalmenix.bridl.user.InvalidExternalAccountTypeException,
                com.dalmenix.bridl.user.FacebookAuthException,
                com.dalmenix.bridl.user.FacebookPermissionException,
                com.dalmenix.bridl.user.FacebookAlreadyLinkedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyUserInfo", req, com.dalmenix.bridl.user.UserInfo.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.UnsupportedLocaleException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidExternalAccountTypeException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.FacebookAuthException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.FacebookPermissionException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.FacebookAlreadyLinkedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchUserException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.CreateContactResponse createContact(com.dalmenix.bridl.user.CreateContactRequest req)
                throws com.dalmenix.bridl.user.NoSuchUserException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "createContact", req, com.dalmenix.bridl.user.CreateContactResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.ImportContactsResponse importContacts(com.dalmenix.bridl.user.ImportContactsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                // This is the only call in the client that passes true as the last sendRequest
                // argument. importExternalContacts returns the same response type but passes
                // false, so the two are not interchangeable.
                return mTransport.sendRequest("user.UserService", "importContacts", req, com.dalmenix.bridl.user.ImportContactsResponse.ridlFactory(), mResolvers, true);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Uses the same ImportContactsResponse factory as importContacts. It adds three
         * external-account exceptions that are rethrown unchanged.
         */
        public com.dalmenix.bridl.user.ImportContactsResponse importExternalContacts(com.dalmenix.bridl.user.ImportExternalContactsRequest req)
                throws com.dalmenix.bridl.user.InvalidExternalAccountException,
                com.dalmenix.bridl.user.ExternalAuthException,
                com.dalmenix.bridl.user.ExternalServiceException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "importExternalContacts", req, com.dalmenix.bridl.user.ImportContactsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.InvalidExternalAccountException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.ExternalAuthException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.ExternalServiceException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Both NoSuchContactException and NoSuchUserException are rethrown unchanged, so callers
         * can tell a missing contact from a missing user.
         */
        public com.dalmenix.bridl.user.ModifyContactResponse modifyContact(com.dalmenix.bridl.user.ModifyContactRequest req)
                throws com.dalmenix.bridl.user.NoSuchContactException,
                com.dalmenix.bridl.user.NoSuchUserException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyContact", req, com.dalmenix.bridl.user.ModifyContactResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchContactException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchUserException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetContactsResponse getContacts(com.dalmenix.bridl.user.GetContactsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getContacts", req, com.dalmenix.bridl.user.GetContactsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetContactsByIdsResponse getContactsByIds(com.dalmenix.bridl.user.GetContactsByIdsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getContactsByIds", req, com.dalmenix.bridl.user.GetContactsByIdsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * The Address itself is sent as the request, with no wrapper request type, and a single
         * Contact comes back.
         */
        public com.dalmenix.bridl.user.Contact getContactByAddress(com.dalmenix.bridl.user.Address req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getContactByAddress", req, com.dalmenix.bridl.user.Contact.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.DeleteContactsResponse deleteContacts(com.dalmenix.bridl.user.DeleteContactsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "deleteContacts", req, com.dalmenix.bridl.user.DeleteContactsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetPeopleResponse getPeople(com.dalmenix.bridl.user.GetPeopleRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getPeople", req, com.dalmenix.bridl.user.GetPeopleResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchNetworkException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.AutoCompleteResponse autoComplete(com.dalmenix.bridl.user.AutoCompleteRequest req)
                throws com.dalmenix.bridl.user.NoSuchNetworkException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "autoComplete", req, com.dalmenix.bridl.user.AutoCompleteResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchNetworkException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Returns NewMessageResult, the same type addToThread uses. InvalidAddressException,
         * NoSuchThreadException, InvalidAttachmentException and DuplicateRequestException are each
         * rethrown unchanged before ServiceException.
         */
        public com.dalmenix.bridl.user.NewMessageResult newMessage(com.dalmenix.bridl.user.NewMessageRequest req)
                throws com.dalmenix.bridl.user.InvalidAddressException,
                com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.InvalidAttachmentException,
                com.dalmenix.bridl.user.DuplicateRequestException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "newMessage", req, com.dalmenix.bridl.user.NewMessageResult.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.InvalidAddressException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidAttachmentException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.DuplicateRequestException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.MarkThreadReadResponse markThreadRead(com.dalmenix.bridl.user.MarkThreadReadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "markThreadRead", req, com.dalmenix.bridl.user.MarkThreadReadResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadSummariesResponse getThreadSummaries(com.dalmenix.bridl.user.GetThreadSummariesRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadSummaries", req, com.dalmenix.bridl.user.GetThreadSummariesResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadSummariesByIdsResponse getThreadSummariesByIds(com.dalmenix.bridl.user.GetThreadSummariesByIdsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadSummariesByIds", req, com.dalmenix.bridl.user.GetThreadSummariesByIdsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchThreadException and PermDeniedException are rethrown unchanged. getThreadSummary
         * and getThreadMessages declare the same pair.
         */
        public com.dalmenix.bridl.user.GetThreadMembersResponse getThreadMembers(com.dalmenix.bridl.user.GetThreadMembersRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadMembers", req, com.dalmenix.bridl.user.GetThreadMembersResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadSummaryResponse getThreadSummary(com.dalmenix.bridl.user.GetThreadSummaryRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadSummary", req, com.dalmenix.bridl.user.GetThreadSummaryResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadMessagesResponse getThreadMessages(com.dalmenix.bridl.user.GetThreadMessagesRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadMessages", req, com.dalmenix.bridl.user.GetThreadMessagesResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Adds NoSuchMessageException to the thread and permission exceptions, all rethrown
         * unchanged.
         */
        public com.dalmenix.bridl.user.GetThreadMessageResponse getThreadMessage(com.dalmenix.bridl.user.GetThreadMessageRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadMessage", req, com.dalmenix.bridl.user.GetThreadMessageResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetNotificationsResponse getNotifications(com.dalmenix.bridl.user.GetNotificationsRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getNotifications", req, com.dalmenix.bridl.user.GetNotificationsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void markNotificationsRead(com.dalmenix.bridl.user.MarkNotificationsReadRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                // No response factory is given, matching the void return type, and whatever
                // sendRequest returns is dropped. muteThread, leaveThread, deleteThread,
                // deleteThreadMessage, deleteThreadMembers, joinThread, tagThread, untagThread and
                // sendTypingIndicator follow the same rule.
                mTransport.sendRequest("user.UserService", "markNotificationsRead", req, null, mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchThreadException is rethrown unchanged ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.GetLikesResponse getLikes(com.dalmenix.bridl.user.GetLikesRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getLikes", req, com.dalmenix.bridl.user.GetLikesResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * NoSuchThreadException and NoSuchMessageException are rethrown unchanged ahead of
         * ServiceException.
         */
        public com.dalmenix.bridl.user.LikeResponse like(com.dalmenix.bridl.user.LikeRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "like", req, com.dalmenix.bridl.user.LikeResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public com.dalmenix.bridl.user.GetThreadAttachmentsResponse getThreadAttachments(com.dalmenix.bridl.user.GetThreadAttachmentsRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getThreadAttachments", req, com.dalmenix.bridl.user.GetThreadAttachmentsResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Three lookup exceptions, for thread, attachment and drawing info, are rethrown unchanged
         * ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.GetDrawingInfoResponse getDrawingInfo(com.dalmenix.bridl.user.GetDrawingInfoRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchAttachmentException,
                com.dalmenix.bridl.user.NoDrawingInfoException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getDrawingInfo", req, com.dalmenix.bridl.user.GetDrawingInfoResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchAttachmentException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoDrawingInfoException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. NoSuchThreadException is rethrown unchanged.
         */
        public void muteThread(com.dalmenix.bridl.user.MuteThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "muteThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void leaveThread(com.dalmenix.bridl.user.LeaveThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "leaveThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void deleteThread(com.dalmenix.bridl.user.DeleteThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. NoSuchThreadException and NoSuchMessageException are
         * rethrown unchanged.
         */
        public void deleteThreadMessage(com.dalmenix.bridl.user.DeleteThreadMessageRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteThreadMessage", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void deleteThreadMembers(com.dalmenix.bridl.user.DeleteThreadMembersRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteThreadMembers", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Shares the NewMessageResult factory with newMessage. The two membership exceptions and
         * InvalidAddressException are rethrown unchanged, alongside NoSuchThreadException.
         */
        public com.dalmenix.bridl.user.NewMessageResult addToThread(com.dalmenix.bridl.user.AddToThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.InvalidAddressException,
                com.dalmenix.bridl.user.MemberAlreadyLeftThreadException,
                com.dalmenix.bridl.user.MemberAlreadyOnThreadException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "addToThread", req, com.dalmenix.bridl.user.NewMessageResult.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.InvalidAddressException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.MemberAlreadyLeftThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.MemberAlreadyOnThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. NoSuchThreadException and PermDeniedException are
         * rethrown unchanged.
         */
        public void joinThread(com.dalmenix.bridl.user.JoinThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.PermDeniedException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "joinThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.PermDeniedException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. InvalidRequestException is rethrown unchanged along with
         * NoSuchThreadException; untagThread declares the same pair.
         */
        public void tagThread(com.dalmenix.bridl.user.TagThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.InvalidRequestException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "tagThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.InvalidRequestException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        public void untagThread(com.dalmenix.bridl.user.UntagThreadRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.ridl.service.gen.InvalidRequestException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "untagThread", req, null, mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.InvalidRequestException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Void call with a null factory. Only ServiceException passes through unchanged.
         */
        public void sendTypingIndicator(com.dalmenix.bridl.user.TypingIndicatorRequest req)
                throws com.dalmenix.ridl.service.gen.ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "sendTypingIndicator", req, null, mResolvers, false);
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Four lookup exceptions, for thread, message, poll and attachment, are rethrown unchanged
         * ahead of ServiceException.
         */
        public com.dalmenix.bridl.user.ShareResponse share(com.dalmenix.bridl.user.ShareRequest req)
                throws com.dalmenix.bridl.user.NoSuchThreadException,
                com.dalmenix.bridl.user.NoSuchMessageException,
                com.dalmenix.bridl.user.NoSuchPollException,
                com.dalmenix.bridl.user.NoSuchAttachmentException,
                com.dalmenix.ridl.service.gen.ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "share", req, com.dalmenix.bridl.user.ShareResponse.ridlFactory(), mResolvers, false);
            } catch (com.dalmenix.bridl.user.NoSuchThreadException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchMessageException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchPollException e1) {
                throw e1;
            } catch (com.dalmenix.bridl.user.NoSuchAttachmentException e1) {
                throw e1;
            } catch (com.dalmenix.ridl.service.gen.ServiceException e1) {
                throw e1;
            } catch (RidlException e2) {
                throw new com.dalmenix.ridl.service.gen.ProtocolException(e2);
            }
        }

        /**
         * Network-level calls report an unknown network through NoSuchNetworkException.
         * Member-level calls such as getNetworkMember report an unknown user instead.
         */
        public GetNetworkMembersResponse getNetworkMembers(GetNetworkMembersRequest request)
                throws NoSuchNetworkException, PermDeniedException, ServiceException {
            try {
                // The remote method is chosen by this string, not by the Java method name.
                // Renaming the Java method leaves the wire call unchanged, while editing the
                // string sends a different remote method.
                return mTransport.sendRequest("user.UserService", "getNetworkMembers",
                        request, GetNetworkMembersResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                // The rethrow clauses must stay above the RidlException clause. A declared
                // exception that reaches the last clause is wrapped and reaches the caller as
                // ProtocolException instead of its own type.
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                // Any ServiceException not matched above also passes through unwrapped here,
                // including types the throws clause does not name.
                throw ex;
            } catch (RidlException ex) {
                // Whatever gets past the rethrow clauses becomes a ProtocolException. The original
                // exception is passed into it so its detail travels with it.
                throw new ProtocolException(ex);
            }
        }

        /**
         * Unlike the network-level calls, this one reports a missing member through
         * NoSuchUserException rather than NoSuchNetworkException.
         */
        public GetNetworkMemberResponse getNetworkMember(GetNetworkMemberRequest request)
                throws NoSuchUserException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getNetworkMember",
                        request, GetNetworkMemberResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchUserException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ModifyNetworkMemberResponse modifyNetworkMember(ModifyNetworkMemberRequest request)
                throws NoSuchUserException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyNetworkMember",
                        request, ModifyNetworkMemberResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchUserException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetNetworkGroupsResponse getNetworkGroups(GetNetworkGroupsRequest request)
                throws NoSuchNetworkException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getNetworkGroups",
                        request, GetNetworkGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public CheckNetworkGroupNameResponse checkNetworkGroupName(CheckNetworkGroupNameRequest request)
                throws NoSuchNetworkException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "checkNetworkGroupName",
                        request, CheckNetworkGroupNameResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * The sync calls add InvalidSyncTokenException and MustResyncException to the pass-through
         * set. Callers can then handle a rejected sync state separately from a transport failure.
         */
        public SyncNetworkMembersResponse syncNetworkMembers(SyncNetworkMembersRequest request)
                throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException,
                        MustResyncException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "syncNetworkMembers",
                        request, SyncNetworkMembersResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (InvalidSyncTokenException ex) {
                throw ex;
            } catch (MustResyncException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public SyncNetworkGroupsResponse syncNetworkGroups(SyncNetworkGroupsRequest request)
                throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException,
                        MustResyncException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "syncNetworkGroups",
                        request, SyncNetworkGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchNetworkException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (InvalidSyncTokenException ex) {
                throw ex;
            } catch (MustResyncException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * createGroup passes GroupExistsException and InvalidAddressException through by type.
         * PermDeniedException has no clause of its own here, unlike most group calls.
         */
        public CreateGroupResponse createGroup(CreateGroupRequest request)
                throws GroupExistsException, InvalidAddressException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "createGroup",
                        request, CreateGroupResponse.ridlFactory(), mResolvers, false);
            } catch (GroupExistsException ex) {
                throw ex;
            } catch (InvalidAddressException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * This is a void call. Nothing is read from the reply, so null takes the place of the
         * response factory, and the return value of sendRequest is discarded.
         */
        public void deleteGroup(DeleteGroupRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                // The null factory pairs with the void return. Making this method return a
                // response means passing that response type's ridlFactory() here instead.
                mTransport.sendRequest("user.UserService", "deleteGroup",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public JoinGroupResponse joinGroup(JoinGroupRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "joinGroup",
                        request, JoinGroupResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Only ServiceException is declared. Any service failure for the batch comes back through
         * that single clause, and all other RidlExceptions are wrapped.
         */
        public JoinGroupsResponse joinGroups(JoinGroupsRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "joinGroups",
                        request, JoinGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetGroupsResponse getGroups(GetGroupsRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getGroups",
                        request, GetGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ModifyGroupResponse modifyGroup(ModifyGroupRequest request)
                throws NoSuchGroupException, GroupExistsException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "modifyGroup",
                        request, ModifyGroupResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (GroupExistsException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetGroupResponse getGroup(GetGroupRequest request)
                throws NoSuchGroupException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getGroup",
                        request, GetGroupResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void setGroupAdmin(SetGroupAdminRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "setGroupAdmin",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetGroupMembersResponse getGroupMembers(GetGroupMembersRequest request)
                throws NoSuchGroupException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getGroupMembers",
                        request, GetGroupMembersResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Adding members can also fail with InvalidAddressException, which the removal and
         * modification calls below do not pass through.
         */
        public void addGroupMembers(AddGroupMembersRequest request)
                throws NoSuchGroupException, PermDeniedException,
                        InvalidAddressException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "addGroupMembers",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (InvalidAddressException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void removeGroupMembers(RemoveGroupMembersRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "removeGroupMembers",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void modifyGroupMember(ModifyGroupMemberRequest request)
                throws NoSuchGroupException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "modifyGroupMember",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void leaveGroup(LeaveGroupRequest request)
                throws NoSuchGroupException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "leaveGroup",
                        request, null, mResolvers, false);
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public SetGroupProfileImageResponse setGroupProfileImage(SetGroupProfileImageRequest request)
                throws InvalidImageException, NoSuchGroupException,
                        PermDeniedException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "setGroupProfileImage",
                        request, SetGroupProfileImageResponse.ridlFactory(), mResolvers, false);
            } catch (InvalidImageException ex) {
                throw ex;
            } catch (NoSuchGroupException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetCommonGroupsResponse getCommonGroups(GetCommonGroupsRequest request)
                throws NoSuchUserException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getCommonGroups",
                        request, GetCommonGroupsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchUserException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetTagsInfoResponse getTagsInfo(GetTagsInfoRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getTagsInfo",
                        request, GetTagsInfoResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Each register/unregister pair below is void and declares only ServiceException. The
         * reply carries no body, so no factory is passed.
         */
        public void registerAPNS(RegisterAPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "registerAPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void unregisterAPNS(UnregisterAPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "unregisterAPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void registerGCM(RegisterGCMRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "registerGCM",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void unregisterGCM(UnregisterGCMRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "unregisterGCM",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void registerMPNS(RegisterMPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "registerMPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void unregisterMPNS(UnregisterMPNSRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "unregisterMPNS",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public WatchResponse watch(WatchRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "watch",
                        request, WatchResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Same two sync exceptions as syncNetworkMembers and syncNetworkGroups, without the
         * network and permission ones.
         */
        public SyncResponse sync(SyncRequest request)
                throws InvalidSyncTokenException, MustResyncException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "sync",
                        request, SyncResponse.ridlFactory(), mResolvers, false);
            } catch (InvalidSyncTokenException ex) {
                throw ex;
            } catch (MustResyncException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Three poll and thread exceptions are rethrown by their own type before the
         * ServiceException clause. The order among these rethrows does not change behaviour,
         * because each rethrows the same object.
         */
        public void voteInPoll(VoteInPollRequest request)
                throws NoSuchPollException, InvalidPollChoiceException,
                        NoSuchThreadException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "voteInPoll",
                        request, null, mResolvers, false);
            } catch (NoSuchPollException ex) {
                throw ex;
            } catch (InvalidPollChoiceException ex) {
                throw ex;
            } catch (NoSuchThreadException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetPollResponse getPoll(GetPollRequest request)
                throws NoSuchThreadException, NoSuchPollException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getPoll",
                        request, GetPollResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchThreadException ex) {
                throw ex;
            } catch (NoSuchPollException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetPollsResponse getPolls(GetPollsRequest request)
                throws NoSuchThreadException, ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "getPolls",
                        request, GetPollsResponse.ridlFactory(), mResolvers, false);
            } catch (NoSuchThreadException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public SearchResponse search(SearchRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "search",
                        request, SearchResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public UserFinderResponse userFinder(UserFinderRequest request)
                throws ServiceException {
            try {
                // The last argument is true only here; every other call in this class passes
                // false. Copying this call as a template for another method carries that flag
                // along.
                return mTransport.sendRequest("user.UserService", "userFinder",
                        request, UserFinderResponse.ridlFactory(), mResolvers, true);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Both address-adding calls pass ExternalAddressExistsException through. Only the by-key
         * variant also passes PermDeniedException.
         */
        public void addExternalAddress(AddExternalAddressRequest request)
                throws ExternalAddressExistsException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "addExternalAddress",
                        request, null, mResolvers, false);
            } catch (ExternalAddressExistsException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public void addExternalAddressByKey(AddExternalAddressByKeyRequest request)
                throws ExternalAddressExistsException, PermDeniedException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "addExternalAddressByKey",
                        request, null, mResolvers, false);
            } catch (ExternalAddressExistsException ex) {
                throw ex;
            } catch (PermDeniedException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public InitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(InitiateConfirmExternalAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "initiateConfirmExternalAddress",
                        request, InitiateConfirmExternalAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ConfirmExternalAddressResponse confirmExternalAddress(ConfirmExternalAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "confirmExternalAddress",
                        request, ConfirmExternalAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public RemoveExternalAddressResponse removeExternalAddress(RemoveExternalAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "removeExternalAddress",
                        request, RemoveExternalAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public MarkAsPrimaryAddressResponse markAsPrimaryAddress(MarkAsPrimaryAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "markAsPrimaryAddress",
                        request, MarkAsPrimaryAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public ChangePrimaryAddressResponse changePrimaryAddress(ChangePrimaryAddressRequest request)
                throws ServiceException {
            try {
                return mTransport.sendRequest("user.UserService", "changePrimaryAddress",
                        request, ChangePrimaryAddressResponse.ridlFactory(), mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * The limit, key and value rejections each keep their own type, so callers can tell them
         * apart. Only their common ServiceException handling is shared.
         */
        public void setClientPref(SetClientPrefRequest request)
                throws ClientPrefLimitException, ClientPrefKeyException,
                        ClientPrefValueException, ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "setClientPref",
                        request, null, mResolvers, false);
            } catch (ClientPrefLimitException ex) {
                throw ex;
            } catch (ClientPrefKeyException ex) {
                throw ex;
            } catch (ClientPrefValueException ex) {
                throw ex;
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        /**
         * Deletion declares none of the setClientPref exceptions. A service failure here arrives
         * through the ServiceException clause, and everything else from the transport is wrapped.
         */
        public void deleteClientPref(DeleteClientPrefRequest request)
                throws ServiceException {
            try {
                mTransport.sendRequest("user.UserService", "deleteClientPref",
                        request, null, mResolvers, false);
            } catch (ServiceException ex) {
                throw ex;
            } catch (RidlException ex) {
                throw new ProtocolException(ex);
            }
        }

        public GetClientPrefResponse getClientPref(GetClientPrefRequest request)
                throws ServiceException
        {
            try
            {
                // The service name and the method string must match the names the server
                // dispatches on. Renaming the Java method does not change what is called.
                return mTransport.sendRequest("user.UserService",
                                              "getClientPref",
                                              request,
                                              GetClientPrefResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                // Any other transport or decoding failure is wrapped so that the method lets out
                // only ServiceException and this wrapper.
                throw new ProtocolException(e);
            }
        }

        public InviteResponse invite(InviteRequest request) throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "invite",
                                              request,
                                              InviteResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public GetMemeTemplateResponse getMemeTemplate(GetMemeTemplateRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "getMemeTemplate",
                                              request,
                                              GetMemeTemplateResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public GetAudioSourceResponse getAudioSource(GetAudioSourceRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "getAudioSource",
                                              request,
                                              GetAudioSourceResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public GetDStampSourceResponse getDStampSource(GetDStampSourceRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "getDStampSource",
                                              request,
                                              GetDStampSourceResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }

        public CheckAppVersionResponse checkAppVersion(CheckAppVersionRequest request)
                throws ServiceException
        {
            try
            {
                return mTransport.sendRequest("user.UserService",
                                              "checkAppVersion",
                                              request,
                                              CheckAppVersionResponse.ridlFactory(),
                                              mResolvers, false);
            }
            catch (ServiceException e)
            {
                throw e;
            }
            catch (RidlException e)
            {
                throw new ProtocolException(e);
            }
        }
	}

    /**
     * Collects calls and sends them in one batch request. Results are read afterwards through the
     * returned futures, in any order.
     * <p>
     * An object used to collect many requests
     * <p>
     * Collects calls so they can be issued together. Each enqueue method appends exactly one
     * request and one response, in that order, so index i of mRequests always pairs with index i
     * of mResponses. Enqueue from one thread at a time: ArrayList is not synchronized, and the two
     * lists must grow in lockstep.
     * <p>
     * Futures for batched calls. Each wraps one RidlClientResponse and turns it into either a
     * result or one of the method's declared exceptions.
     */
    public static class Batch
    {

        /**
         * Handle to one queued call's answer. It holds the same RidlClientResponse object that was
         * put into the batch's response list, so it sees the result once execute has filled it.
         */
        public static class FutureImportContactsResponse implements FutureRidlClientResponse<ImportContactsResponse>
        {
            private RidlClientResponse<ImportContactsResponse> mResponse;

            /**
             * Package-private: only the Batch queueing methods create these, always over the
             * response they just queued.
             */
            FutureImportContactsResponse(RidlClientResponse<ImportContactsResponse> response)
            {
                mResponse = response;
            }

            /**
             * Until execute has filled the shared response this returns whatever the response
             * reports, and getResult throws while it is false.
             */
            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public ImportContactsResponse getResult() throws ServiceException
            {
                // The validity test runs first, so reading a future before execute has answered it
                // fails with an unchecked RuntimeException. It does not return an empty or null
                // result.
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                // A stored exception wins over any result. ServiceException is passed on
                // unchanged; any other RidlException is wrapped in ProtocolException, so callers
                // see only the declared types.
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    // The exception was created while the batch ran, not here. Refilling its stack
                    // trace makes the rethrown exception point at the getResult caller.
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                // Reached only for a valid response with no stored exception.
                return mResponse.getResult();
            }
        }

        public static class FutureCreateContactResponse implements FutureRidlClientResponse<CreateContactResponse>
        {
            private RidlClientResponse<CreateContactResponse> mResponse;

            FutureCreateContactResponse(RidlClientResponse<CreateContactResponse> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public CreateContactResponse getResult() throws NoSuchUserException, ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                // Stored exceptions are handled in this order: the declared specific type, then
                // ServiceException unchanged, then anything else wrapped in ProtocolException.
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // NoSuchUserException is tested before the general ServiceException branch so
                    // that it reaches the caller under its own declared type.
                    if (e instanceof NoSuchUserException)
                    {
                        throw (NoSuchUserException) e;
                    }
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetUserInfoResponse implements FutureRidlClientResponse<UserInfo>
        {
            private RidlClientResponse<UserInfo> mResponse;

            FutureGetUserInfoResponse(RidlClientResponse<UserInfo> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public UserInfo getResult() throws ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureSetProfileImageResponse implements FutureRidlClientResponse<SetProfileImageResponse>
        {
            private RidlClientResponse<SetProfileImageResponse> mResponse;

            FutureSetProfileImageResponse(RidlClientResponse<SetProfileImageResponse> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public SetProfileImageResponse getResult() throws InvalidImageException, ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                // Stored exceptions are handled in this order: the declared specific type, then
                // ServiceException unchanged, then anything else wrapped in ProtocolException.
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // InvalidImageException is tested before the general ServiceException branch
                    // so that it reaches the caller under its own declared type.
                    if (e instanceof InvalidImageException)
                    {
                        throw (InvalidImageException) e;
                    }
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureInvalidateAuthResponse implements FutureRidlClientResponse<InvalidateAuthResponse>
        {
            private RidlClientResponse<InvalidateAuthResponse> mResponse;

            FutureInvalidateAuthResponse(RidlClientResponse<InvalidateAuthResponse> response)
            {
                mResponse = response;
            }

            @Override
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }

            @Override
            public InvalidateAuthResponse getResult() throws ServiceException
            {
                if (!mResponse.isValidResponse())
                {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null)
                {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                    {
                        throw (ServiceException) e;
                    }
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        /**
         * Package-private, so batches are only created from inside this package. The resolver list
         * is kept as the given reference, and a null list would be stored as is.
         */
        Batch(boolean continueOnError, RidlTransport transport,
              List<com.dalmenix.ridl.service.RidlExceptionResolver> resolvers)
        {
            mContinueOnError = continueOnError;
            mTransport = transport;
            mResolvers = resolvers;
        }

        /**
         * Field initializers run before the constructor body, so this empty list is always
         * replaced by the constructor argument despite appearing later in the file.
         */
        private List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<>();
        /**
         * Every queued call adds one entry here and one to mResponses at the same moment, so index
         * i of both lists belongs to the same call. Keep each add pair together and in this order,
         * or responses would be matched to the wrong futures.
         */
        private List<RidlClientRequest> mRequests = new ArrayList<>();
        private List<RidlClientResponse<? extends RidlValue>> mResponses = new ArrayList<>();
        private boolean mContinueOnError;
        private RidlTransport mTransport;

        /**
         * Tells whether the batch is sent with continue-on-error set. The transport decides what
         * that means for later calls after a failure.
         */
        public boolean getContinueOnError()
        {
            return mContinueOnError;
        }

        /**
         * Takes effect at the next execute, since the flag is only read there.
         */
        public void setContinueOnError(boolean coe)
        {
            mContinueOnError = coe;
        }

        /**
         * Errors of single calls are not thrown here. They are stored in their responses and come
         * out of each future's getResult.
         */
        public void execute() throws RidlException
        {
            // The lists are not cleared here. A second execute passes every earlier request again,
            // together with the responses that were filled before. The continue-on-error flag is
            // read only now, so changing it after queuing but before this call still takes effect.
            mTransport.sendBatchRequest("user.UserService",
                                        mContinueOnError,
                                        mRequests,
                                        mResponses,
                                        mResolvers);
        }

        /**
         * Every queueing method follows the same shape. It appends the request, appends an empty
         * response built with the result factory, and returns a future over that same response.
         * Nothing is sent until execute.
         */
        public FutureAuthResponse auth(AuthRequest request)
        {
            mRequests.add(new RidlClientRequest("auth", request));
            RidlClientResponse<AuthResponse> rcp =
                    new RidlClientResponse<AuthResponse>(AuthResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureAuthResponse(rcp);
        }

        public FutureChangePasswordResponse changePassword(ChangePasswordRequest request)
        {
            mRequests.add(new RidlClientRequest("changePassword", request));
            RidlClientResponse<ChangePasswordResponse> rcp =
                    new RidlClientResponse<ChangePasswordResponse>(ChangePasswordResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureChangePasswordResponse(rcp);
        }

        public FutureInitiateAccountRecoveryResponse initiateAccountRecovery(InitiateAccountRecoveryRequest request)
        {
            mRequests.add(new RidlClientRequest("initiateAccountRecovery", request));
            RidlClientResponse<InitiateAccountRecoveryResponse> rcp =
                    new RidlClientResponse<InitiateAccountRecoveryResponse>(InitiateAccountRecoveryResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInitiateAccountRecoveryResponse(rcp);
        }

        public FutureInvalidateAuthResponse invalidateAuth(InvalidateAuthRequest request)
        {
            mRequests.add(new RidlClientRequest("invalidateAuth", request));
            RidlClientResponse<InvalidateAuthResponse> rcp =
                    new RidlClientResponse<InvalidateAuthResponse>(InvalidateAuthResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInvalidateAuthResponse(rcp);
        }

        public FutureSetProfileImageResponse setProfileImage(SetProfileImageRequest request)
        {
            mRequests.add(new RidlClientRequest("setProfileImage", request));
            RidlClientResponse<SetProfileImageResponse> rcp =
                    new RidlClientResponse<SetProfileImageResponse>(SetProfileImageResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSetProfileImageResponse(rcp);
        }

        public FutureGetUserInfoResponse getUserInfo(GetUserInfoRequest request)
        {
            mRequests.add(new RidlClientRequest("getUserInfo", request));
            // The result type is UserInfo itself rather than a dedicated response wrapper.
            // modifyUserInfo shares that type.
            RidlClientResponse<UserInfo> rcp =
                    new RidlClientResponse<UserInfo>(UserInfo.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetUserInfoResponse(rcp);
        }

        public FutureModifyUserInfoResponse modifyUserInfo(ModifyUserInfoRequest request)
        {
            mRequests.add(new RidlClientRequest("modifyUserInfo", request));
            // Same UserInfo factory as getUserInfo: the modify call answers with the full user
            // info.
            RidlClientResponse<UserInfo> rcp =
                    new RidlClientResponse<UserInfo>(UserInfo.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyUserInfoResponse(rcp);
        }

        public FutureCreateContactResponse createContact(CreateContactRequest request)
        {
            mRequests.add(new RidlClientRequest("createContact", request));
            RidlClientResponse<CreateContactResponse> rcp =
                    new RidlClientResponse<CreateContactResponse>(CreateContactResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCreateContactResponse(rcp);
        }

        public FutureImportContactsResponse importContacts(ImportContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("importContacts", request));
            RidlClientResponse<ImportContactsResponse> rcp =
                    new RidlClientResponse<ImportContactsResponse>(ImportContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureImportContactsResponse(rcp);
        }

        public FutureImportExternalContactsResponse importExternalContacts(ImportExternalContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("importExternalContacts", request));
            // Reuses the ImportContactsResponse factory of importContacts, although the future
            // type differs.
            RidlClientResponse<ImportContactsResponse> rcp =
                    new RidlClientResponse<ImportContactsResponse>(ImportContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureImportExternalContactsResponse(rcp);
        }

        public FutureModifyContactResponse modifyContact(ModifyContactRequest request)
        {
            mRequests.add(new RidlClientRequest("modifyContact", request));
            RidlClientResponse<ModifyContactResponse> rcp =
                    new RidlClientResponse<ModifyContactResponse>(ModifyContactResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyContactResponse(rcp);
        }

        public FutureGetContactsResponse getContacts(GetContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("getContacts", request));
            RidlClientResponse<GetContactsResponse> rcp =
                    new RidlClientResponse<GetContactsResponse>(GetContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetContactsResponse(rcp);
        }

        public FutureGetContactsByIdsResponse getContactsByIds(GetContactsByIdsRequest request)
        {
            mRequests.add(new RidlClientRequest("getContactsByIds", request));
            RidlClientResponse<GetContactsByIdsResponse> rcp =
                    new RidlClientResponse<GetContactsByIdsResponse>(GetContactsByIdsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetContactsByIdsResponse(rcp);
        }

        /**
         * The Address value is queued as the request body directly, and the answer is decoded as a
         * single Contact.
         */
        public FutureGetContactByAddressResponse getContactByAddress(Address request)
        {
            mRequests.add(new RidlClientRequest("getContactByAddress", request));
            RidlClientResponse<Contact> rcp =
                    new RidlClientResponse<Contact>(Contact.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetContactByAddressResponse(rcp);
        }

        public FutureDeleteContactsResponse deleteContacts(DeleteContactsRequest request)
        {
            mRequests.add(new RidlClientRequest("deleteContacts", request));
            RidlClientResponse<DeleteContactsResponse> rcp =
                    new RidlClientResponse<DeleteContactsResponse>(DeleteContactsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureDeleteContactsResponse(rcp);
        }

        public FutureGetPeopleResponse getPeople(GetPeopleRequest request)
        {
            mRequests.add(new RidlClientRequest("getPeople", request));
            RidlClientResponse<GetPeopleResponse> rcp =
                    new RidlClientResponse<GetPeopleResponse>(GetPeopleResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetPeopleResponse(rcp);
        }

        public FutureAutoCompleteResponse autoComplete(AutoCompleteRequest request)
        {
            mRequests.add(new RidlClientRequest("autoComplete", request));
            RidlClientResponse<AutoCompleteResponse> rcp =
                    new RidlClientResponse<AutoCompleteResponse>(AutoCompleteResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureAutoCompleteResponse(rcp);
        }

        public FutureNewMessageResponse newMessage(NewMessageRequest request)
        {
            mRequests.add(new RidlClientRequest("newMessage", request));
            RidlClientResponse<NewMessageResult> rcp =
                    new RidlClientResponse<NewMessageResult>(NewMessageResult.ridlFactory());
            mResponses.add(rcp);
            return new FutureNewMessageResponse(rcp);
        }

        public FutureMarkThreadReadResponse markThreadRead(MarkThreadReadRequest request)
        {
            mRequests.add(new RidlClientRequest("markThreadRead", request));
            RidlClientResponse<MarkThreadReadResponse> rcp =
                    new RidlClientResponse<MarkThreadReadResponse>(MarkThreadReadResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureMarkThreadReadResponse(rcp);
        }

        public FutureGetThreadSummariesResponse getThreadSummaries(GetThreadSummariesRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadSummaries", request));
            RidlClientResponse<GetThreadSummariesResponse> rcp =
                    new RidlClientResponse<GetThreadSummariesResponse>(GetThreadSummariesResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadSummariesResponse(rcp);
        }

        public FutureGetThreadSummariesByIdsResponse getThreadSummariesByIds(GetThreadSummariesByIdsRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadSummariesByIds", request));
            RidlClientResponse<GetThreadSummariesByIdsResponse> rcp =
                    new RidlClientResponse<GetThreadSummariesByIdsResponse>(GetThreadSummariesByIdsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadSummariesByIdsResponse(rcp);
        }

        public FutureGetThreadMembersResponse getThreadMembers(GetThreadMembersRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadMembers", request));
            RidlClientResponse<GetThreadMembersResponse> rcp =
                    new RidlClientResponse<GetThreadMembersResponse>(GetThreadMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadMembersResponse(rcp);
        }

        public FutureGetThreadSummaryResponse getThreadSummary(GetThreadSummaryRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadSummary", request));
            RidlClientResponse<GetThreadSummaryResponse> rcp =
                    new RidlClientResponse<GetThreadSummaryResponse>(GetThreadSummaryResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadSummaryResponse(rcp);
        }

        public FutureGetThreadMessagesResponse getThreadMessages(GetThreadMessagesRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadMessages", request));
            RidlClientResponse<GetThreadMessagesResponse> rcp =
                    new RidlClientResponse<GetThreadMessagesResponse>(GetThreadMessagesResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadMessagesResponse(rcp);
        }

        public FutureGetThreadMessageResponse getThreadMessage(GetThreadMessageRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadMessage", request));
            RidlClientResponse<GetThreadMessageResponse> rcp =
                    new RidlClientResponse<GetThreadMessageResponse>(GetThreadMessageResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadMessageResponse(rcp);
        }

        public FutureGetNotificationsResponse getNotifications(GetNotificationsRequest request)
        {
            mRequests.add(new RidlClientRequest("getNotifications", request));
            RidlClientResponse<GetNotificationsResponse> rcp =
                    new RidlClientResponse<GetNotificationsResponse>(GetNotificationsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNotificationsResponse(rcp);
        }

        public FutureMarkNotificationsReadResponse markNotificationsRead(MarkNotificationsReadRequest request)
        {
            mRequests.add(new RidlClientRequest("markNotificationsRead", request));
            // No factory is given here, unlike the typed calls, and the future is over plain
            // RidlValue. Any result for this call therefore cannot be decoded into a specific
            // response type.
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureMarkNotificationsReadResponse(rcp);
        }

        public FutureGetLikesResponse getLikes(GetLikesRequest request)
        {
            mRequests.add(new RidlClientRequest("getLikes", request));
            RidlClientResponse<GetLikesResponse> rcp =
                    new RidlClientResponse<GetLikesResponse>(GetLikesResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetLikesResponse(rcp);
        }

        public FutureLikeResponse like(LikeRequest request)
        {
            mRequests.add(new RidlClientRequest("like", request));
            RidlClientResponse<LikeResponse> rcp =
                    new RidlClientResponse<LikeResponse>(LikeResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureLikeResponse(rcp);
        }

        public FutureGetThreadAttachmentsResponse getThreadAttachments(GetThreadAttachmentsRequest request)
        {
            mRequests.add(new RidlClientRequest("getThreadAttachments", request));
            RidlClientResponse<GetThreadAttachmentsResponse> rcp =
                    new RidlClientResponse<GetThreadAttachmentsResponse>(GetThreadAttachmentsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetThreadAttachmentsResponse(rcp);
        }

        public FutureGetDrawingInfoResponse getDrawingInfo(GetDrawingInfoRequest request)
        {
            mRequests.add(new RidlClientRequest("getDrawingInfo", request));
            RidlClientResponse<GetDrawingInfoResponse> rcp =
                    new RidlClientResponse<GetDrawingInfoResponse>(GetDrawingInfoResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetDrawingInfoResponse(rcp);
        }

        public FutureMuteThreadResponse muteThread(MuteThreadRequest request)
        {
            mRequests.add(new RidlClientRequest("muteThread", request));
            // No factory is given here, and the future is over plain RidlValue, the same pattern
            // as markNotificationsRead.
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureMuteThreadResponse(rcp);
        }

        public FutureLeaveThreadResponse leaveThread(LeaveThreadRequest request)
        {
            mRequests.add(new RidlClientRequest("leaveThread", request));
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureLeaveThreadResponse(rcp);
        }

        public FutureDeleteThreadResponse deleteThread(DeleteThreadRequest request)
        {
            mRequests.add(new RidlClientRequest("deleteThread", request));
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteThreadResponse(rcp);
        }

        public FutureDeleteThreadMessageResponse deleteThreadMessage(DeleteThreadMessageRequest request)
        {
            mRequests.add(new RidlClientRequest("deleteThreadMessage", request));
            RidlClientResponse<RidlValue> rcp =
                    new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteThreadMessageResponse(rcp);
        }
        // Each call below queues a request in the batch and returns a future
        // through which its response can be obtained.
        public FutureAddToThreadResponse addToThread(AddToThreadRequest request) {
            // The request goes in first, then its holder, so the pair takes the same next free
            // index in both lists. The request is not checked for null here and is queued exactly
            // as passed.
            mRequests.add(new RidlClientRequest("addToThread", request));
            // The factory passed to the holder decodes the reply into NewMessageResult. Each call
            // has its own factory, and it must match the type parameter of the future that reads
            // the holder.
            RidlClientResponse<NewMessageResult> rcp = new RidlClientResponse<NewMessageResult>(NewMessageResult.ridlFactory());
            mResponses.add(rcp);
            return new FutureAddToThreadResponse(rcp);
        }
        /**
         * Calling a queueing method twice queues two independent entries, each with its own holder
         * and future. Duplicates are never merged or rejected.
         */
        public FutureJoinThreadResponse joinThread(JoinThreadRequest request) {
            mRequests.add(new RidlClientRequest("joinThread", request));
            // A null factory marks a call with no result payload. The holder is still queued so
            // the two lists stay aligned and any exception for this call can be reported.
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureJoinThreadResponse(rcp);
        }
        public FutureTagThreadResponse tagThread(TagThreadRequest request) {
            mRequests.add(new RidlClientRequest("tagThread", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureTagThreadResponse(rcp);
        }
        public FutureUntagThreadResponse untagThread(UntagThreadRequest request) {
            mRequests.add(new RidlClientRequest("untagThread", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUntagThreadResponse(rcp);
        }
        public FutureSendTypingIndicatorResponse sendTypingIndicator(TypingIndicatorRequest request) {
            mRequests.add(new RidlClientRequest("sendTypingIndicator", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureSendTypingIndicatorResponse(rcp);
        }
        /**
         * Return value for {@link #sendTypingIndicator}
         */
        public static class FutureSendTypingIndicatorResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            /**
             * This constructor is package-private, so only code in this package, such as Batch,
             * creates these futures. The future reads the same holder object that Batch put in
             * mResponses, so it reflects whatever is later stored in that holder.
             */
            FutureSendTypingIndicatorResponse(RidlClientResponse<RidlValue> response)
            {
                mResponse = response;
            }
            /**
             * Callers should check this before getResult, which throws if the response is not
             * valid.
             */
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * Checks run in a fixed order: validity first, then any stored exception, then the
             * value. This call has no payload, so a successful call always yields null.
             */
            public RidlValue getResult()
                throws ServiceException 
                {
                // This is an unchecked RuntimeException rather than a declared one, so a caller
                // that skips isValidResponse gets no compile-time prompt to handle it.
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    // fillInStackTrace replaces the stored trace with the current call stack. The
                    // rethrown exception therefore points at this getResult call, not at the place
                    // where the exception object was created.
                    e.fillInStackTrace();
                    // Only the declared exception types are rethrown as they are. Any other
                    // RidlException is wrapped in ProtocolException, so a caller sees either a
                    // declared type or that wrapper.
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    // The original exception is passed in as the wrapped value, so it stays
                    // reachable through the ProtocolException.
                    throw new ProtocolException(e);
                }
                // null is the only successful result here, matching the null factory that
                // sendTypingIndicator gives the holder.
                return null;
            }
        }
        public FutureDeleteThreadMembersResponse deleteThreadMembers(DeleteThreadMembersRequest request) {
            mRequests.add(new RidlClientRequest("deleteThreadMembers", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteThreadMembersResponse(rcp);
        }
        /**
         * Return value for {@link #deleteThreadMembers}
         */
        public static class FutureDeleteThreadMembersResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            FutureDeleteThreadMembersResponse(RidlClientResponse<RidlValue> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * Same steps as the other futures, but one more exception type is declared, so one
             * more instanceof check comes before ServiceException.
             */
            public RidlValue getResult()
                throws NoSuchThreadException, 
                    ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // The more specific declared type is tested first, so the caller can catch
                    // NoSuchThreadException on its own, separately from ServiceException.
                    if (e instanceof NoSuchThreadException)
                        throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // A successful call returns null because deleteThreadMembers queues its holder
                // with a null factory.
                return null;
            }
        }
        public FutureShareResponse share(ShareRequest request) {
            mRequests.add(new RidlClientRequest("share", request));
            RidlClientResponse<ShareResponse> rcp = new RidlClientResponse<ShareResponse>(ShareResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureShareResponse(rcp);
        }
        public FutureGetNetworkMembersResponse getNetworkMembers(GetNetworkMembersRequest request) {
            mRequests.add(new RidlClientRequest("getNetworkMembers", request));
            RidlClientResponse<GetNetworkMembersResponse> rcp = new RidlClientResponse<GetNetworkMembersResponse>(GetNetworkMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNetworkMembersResponse(rcp);
        }
        public FutureGetNetworkMemberResponse getNetworkMember(GetNetworkMemberRequest request) {
            mRequests.add(new RidlClientRequest("getNetworkMember", request));
            RidlClientResponse<GetNetworkMemberResponse> rcp = new RidlClientResponse<GetNetworkMemberResponse>(GetNetworkMemberResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNetworkMemberResponse(rcp);
        }
        public FutureModifyNetworkMemberResponse modifyNetworkMember(ModifyNetworkMemberRequest request) {
            mRequests.add(new RidlClientRequest("modifyNetworkMember", request));
            RidlClientResponse<ModifyNetworkMemberResponse> rcp = new RidlClientResponse<ModifyNetworkMemberResponse>(ModifyNetworkMemberResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyNetworkMemberResponse(rcp);
        }
        public FutureGetNetworkGroupsResponse getNetworkGroups(GetNetworkGroupsRequest request) {
            mRequests.add(new RidlClientRequest("getNetworkGroups", request));
            RidlClientResponse<GetNetworkGroupsResponse> rcp = new RidlClientResponse<GetNetworkGroupsResponse>(GetNetworkGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetNetworkGroupsResponse(rcp);
        }
        public FutureCheckNetworkGroupNameResponse checkNetworkGroupName(CheckNetworkGroupNameRequest request) {
            mRequests.add(new RidlClientRequest("checkNetworkGroupName", request));
            RidlClientResponse<CheckNetworkGroupNameResponse> rcp = new RidlClientResponse<CheckNetworkGroupNameResponse>(CheckNetworkGroupNameResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCheckNetworkGroupNameResponse(rcp);
        }
        public FutureSyncNetworkMembersResponse syncNetworkMembers(SyncNetworkMembersRequest request) {
            mRequests.add(new RidlClientRequest("syncNetworkMembers", request));
            RidlClientResponse<SyncNetworkMembersResponse> rcp = new RidlClientResponse<SyncNetworkMembersResponse>(SyncNetworkMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSyncNetworkMembersResponse(rcp);
        }
        public FutureSyncNetworkGroupsResponse syncNetworkGroups(SyncNetworkGroupsRequest request) {
            mRequests.add(new RidlClientRequest("syncNetworkGroups", request));
            RidlClientResponse<SyncNetworkGroupsResponse> rcp = new RidlClientResponse<SyncNetworkGroupsResponse>(SyncNetworkGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSyncNetworkGroupsResponse(rcp);
        }
        public FutureCreateGroupResponse createGroup(CreateGroupRequest request) {
            mRequests.add(new RidlClientRequest("createGroup", request));
            RidlClientResponse<CreateGroupResponse> rcp = new RidlClientResponse<CreateGroupResponse>(CreateGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCreateGroupResponse(rcp);
        }
        public FutureDeleteGroupResponse deleteGroup(DeleteGroupRequest request) {
            mRequests.add(new RidlClientRequest("deleteGroup", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteGroupResponse(rcp);
        }
        public FutureJoinGroupResponse joinGroup(JoinGroupRequest request) {
            mRequests.add(new RidlClientRequest("joinGroup", request));
            RidlClientResponse<JoinGroupResponse> rcp = new RidlClientResponse<JoinGroupResponse>(JoinGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureJoinGroupResponse(rcp);
        }
        public FutureJoinGroupsResponse joinGroups(JoinGroupsRequest request) {
            mRequests.add(new RidlClientRequest("joinGroups", request));
            RidlClientResponse<JoinGroupsResponse> rcp = new RidlClientResponse<JoinGroupsResponse>(JoinGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureJoinGroupsResponse(rcp);
        }
        /**
         * Return value for {@link #joinGroups}
         */
        public static class FutureJoinGroupsResponse implements FutureRidlClientResponse<JoinGroupsResponse> {
            private RidlClientResponse<JoinGroupsResponse> mResponse;
            FutureJoinGroupsResponse(RidlClientResponse<JoinGroupsResponse> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * Unlike the no-payload futures, this one returns the decoded value, but only after
             * the validity and exception checks pass.
             */
            public JoinGroupsResponse getResult()
                throws ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // This line is reached only when the response is valid and carries no exception.
                // The value is whatever the JoinGroupsResponse factory, set in joinGroups,
                // decoded.
                return mResponse.getResult();
            }
        }
        public FutureGetGroupsResponse getGroups(GetGroupsRequest request) {
            mRequests.add(new RidlClientRequest("getGroups", request));
            RidlClientResponse<GetGroupsResponse> rcp = new RidlClientResponse<GetGroupsResponse>(GetGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetGroupsResponse(rcp);
        }
        /**
         * Return value for {@link #getGroups}
         */
        public static class FutureGetGroupsResponse implements FutureRidlClientResponse<GetGroupsResponse> {
            private RidlClientResponse<GetGroupsResponse> mResponse;
            FutureGetGroupsResponse(RidlClientResponse<GetGroupsResponse> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            public GetGroupsResponse getResult()
                throws ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // The value comes from the GetGroupsResponse factory that getGroups gave the
                // holder.
                return mResponse.getResult();
            }
        }
        public FutureModifyGroupResponse modifyGroup(ModifyGroupRequest request) {
            mRequests.add(new RidlClientRequest("modifyGroup", request));
            RidlClientResponse<ModifyGroupResponse> rcp = new RidlClientResponse<ModifyGroupResponse>(ModifyGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureModifyGroupResponse(rcp);
        }
        public FutureGetGroupResponse getGroup(GetGroupRequest request) {
            mRequests.add(new RidlClientRequest("getGroup", request));
            RidlClientResponse<GetGroupResponse> rcp = new RidlClientResponse<GetGroupResponse>(GetGroupResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetGroupResponse(rcp);
        }
        /**
         * Return value for {@link #getGroup}
         */
        public static class FutureGetGroupResponse implements FutureRidlClientResponse<GetGroupResponse> {
            private RidlClientResponse<GetGroupResponse> mResponse;
            FutureGetGroupResponse(RidlClientResponse<GetGroupResponse> response)
            {
                mResponse = response;
            }
            public boolean isValidResponse()
            {
                return mResponse.isValidResponse();
            }
            /**
             * NoSuchGroupException is declared in addition to ServiceException, and it is tested
             * first in the exception branch below.
             */
            public GetGroupResponse getResult()
                throws NoSuchGroupException, 
                    ServiceException 
                {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Tested before ServiceException so that a missing group reaches the caller
                    // under its own declared type.
                    if (e instanceof NoSuchGroupException)
                        throw (NoSuchGroupException) e;
                    if (e instanceof ServiceException)
                        throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // This line is reached only when the response is valid and has no exception. The
                // value is decoded by the factory that getGroup gave the holder.
                return mResponse.getResult();
            }
        }
        /**
         * Like the other calls that use a null factory, this holder carries no payload. Its future
         * can report only success or an exception.
         */
        public FutureSetGroupAdminResponse setGroupAdmin(SetGroupAdminRequest request) {
            mRequests.add(new RidlClientRequest("setGroupAdmin", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureSetGroupAdminResponse(rcp);
        }
        public FutureGetGroupMembersResponse getGroupMembers(GetGroupMembersRequest request) {
            mRequests.add(new RidlClientRequest("getGroupMembers", request));
            RidlClientResponse<GetGroupMembersResponse> rcp = new RidlClientResponse<GetGroupMembersResponse>(GetGroupMembersResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetGroupMembersResponse(rcp);
        }
        public FutureAddGroupMembersResponse addGroupMembers(AddGroupMembersRequest request) {
            mRequests.add(new RidlClientRequest("addGroupMembers", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureAddGroupMembersResponse(rcp);
        }
        public FutureRemoveGroupMembersResponse removeGroupMembers(RemoveGroupMembersRequest request) {
            mRequests.add(new RidlClientRequest("removeGroupMembers", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRemoveGroupMembersResponse(rcp);
        }
        public FutureModifyGroupMemberResponse modifyGroupMember(ModifyGroupMemberRequest request) {
            mRequests.add(new RidlClientRequest("modifyGroupMember", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureModifyGroupMemberResponse(rcp);
        }
        public FutureLeaveGroupResponse leaveGroup(LeaveGroupRequest request) {
            mRequests.add(new RidlClientRequest("leaveGroup", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureLeaveGroupResponse(rcp);
        }
        public FutureSetGroupProfileImageResponse setGroupProfileImage(SetGroupProfileImageRequest request) {
            mRequests.add(new RidlClientRequest("setGroupProfileImage", request));
            RidlClientResponse<SetGroupProfileImageResponse> rcp = new RidlClientResponse<SetGroupProfileImageResponse>(SetGroupProfileImageResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSetGroupProfileImageResponse(rcp);
        }
        public FutureGetCommonGroupsResponse getCommonGroups(GetCommonGroupsRequest request) {
            mRequests.add(new RidlClientRequest("getCommonGroups", request));
            RidlClientResponse<GetCommonGroupsResponse> rcp = new RidlClientResponse<GetCommonGroupsResponse>(GetCommonGroupsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetCommonGroupsResponse(rcp);
        }
        public FutureGetTagsInfoResponse getTagsInfo(GetTagsInfoRequest request) {
            mRequests.add(new RidlClientRequest("getTagsInfo", request));
            RidlClientResponse<GetTagsInfoResponse> rcp = new RidlClientResponse<GetTagsInfoResponse>(GetTagsInfoResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetTagsInfoResponse(rcp);
        }
        public FutureRegisterAPNSResponse registerAPNS(RegisterAPNSRequest request) {
            mRequests.add(new RidlClientRequest("registerAPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRegisterAPNSResponse(rcp);
        }
        public FutureUnregisterAPNSResponse unregisterAPNS(UnregisterAPNSRequest request) {
            mRequests.add(new RidlClientRequest("unregisterAPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUnregisterAPNSResponse(rcp);
        }
        public FutureRegisterGCMResponse registerGCM(RegisterGCMRequest request) {
            mRequests.add(new RidlClientRequest("registerGCM", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRegisterGCMResponse(rcp);
        }
        public FutureUnregisterGCMResponse unregisterGCM(UnregisterGCMRequest request) {
            mRequests.add(new RidlClientRequest("unregisterGCM", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUnregisterGCMResponse(rcp);
        }
        public FutureRegisterMPNSResponse registerMPNS(RegisterMPNSRequest request) {
            mRequests.add(new RidlClientRequest("registerMPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureRegisterMPNSResponse(rcp);
        }
        public FutureUnregisterMPNSResponse unregisterMPNS(UnregisterMPNSRequest request) {
            mRequests.add(new RidlClientRequest("unregisterMPNS", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureUnregisterMPNSResponse(rcp);
        }
        public FutureWatchResponse watch(WatchRequest request) {
            mRequests.add(new RidlClientRequest("watch", request));
            RidlClientResponse<WatchResponse> rcp = new RidlClientResponse<WatchResponse>(WatchResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureWatchResponse(rcp);
        }
        public FutureSyncResponse sync(SyncRequest request) {
            mRequests.add(new RidlClientRequest("sync", request));
            RidlClientResponse<SyncResponse> rcp = new RidlClientResponse<SyncResponse>(SyncResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSyncResponse(rcp);
        }
        public FutureVoteInPollResponse voteInPoll(VoteInPollRequest request) {
            mRequests.add(new RidlClientRequest("voteInPoll", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureVoteInPollResponse(rcp);
        }
        public FutureGetPollResponse getPoll(GetPollRequest request) {
            mRequests.add(new RidlClientRequest("getPoll", request));
            RidlClientResponse<GetPollResponse> rcp = new RidlClientResponse<GetPollResponse>(GetPollResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetPollResponse(rcp);
        }
        public FutureGetPollsResponse getPolls(GetPollsRequest request) {
            mRequests.add(new RidlClientRequest("getPolls", request));
            RidlClientResponse<GetPollsResponse> rcp = new RidlClientResponse<GetPollsResponse>(GetPollsResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetPollsResponse(rcp);
        }
        public FutureSearchResponse search(SearchRequest request) {
            mRequests.add(new RidlClientRequest("search", request));
            RidlClientResponse<SearchResponse> rcp = new RidlClientResponse<SearchResponse>(SearchResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureSearchResponse(rcp);
        }
        public FutureUserFinderResponse userFinder(UserFinderRequest request) {
            mRequests.add(new RidlClientRequest("userFinder", request));
            RidlClientResponse<UserFinderResponse> rcp = new RidlClientResponse<UserFinderResponse>(UserFinderResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureUserFinderResponse(rcp);
        }
        public FutureAddExternalAddressResponse addExternalAddress(AddExternalAddressRequest request) {
            mRequests.add(new RidlClientRequest("addExternalAddress", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureAddExternalAddressResponse(rcp);
        }
        public FutureAddExternalAddressByKeyResponse addExternalAddressByKey(AddExternalAddressByKeyRequest request) {
            mRequests.add(new RidlClientRequest("addExternalAddressByKey", request));
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureAddExternalAddressByKeyResponse(rcp);
        }
        public FutureInitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(InitiateConfirmExternalAddressRequest request) {
            mRequests.add(new RidlClientRequest("initiateConfirmExternalAddress", request));
            RidlClientResponse<InitiateConfirmExternalAddressResponse> rcp = new RidlClientResponse<InitiateConfirmExternalAddressResponse>(InitiateConfirmExternalAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInitiateConfirmExternalAddressResponse(rcp);
        }
        
        /**
         * Typed handle to one enqueued call. It shares the RidlClientResponse instance stored in
         * mResponses, so whatever is later stored in that instance is what getResult reads.
         */
        public static class FutureConfirmExternalAddressResponse implements FutureRidlClientResponse<ConfirmExternalAddressResponse> {
            private RidlClientResponse<ConfirmExternalAddressResponse> mResponse;
            
            /* package */ FutureConfirmExternalAddressResponse(RidlClientResponse<ConfirmExternalAddressResponse> response) {
                mResponse = response;
            }
            
            /**
             * Check this before getResult. An invalid response makes getResult throw an unchecked
             * RuntimeException, not a ServiceException.
             */
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            /**
             * Returns the decoded result, or rethrows the error recorded on the response.
             */
            public ConfirmExternalAddressResponse getResult() throws  ServiceException {
                // An unset response fails loudly instead of returning null, which would look like
                // an empty success.
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    // Resets the stored exception's trace to the current call stack, so the trace
                    // points at the caller of getResult. Calling getResult again rethrows the same
                    // instance with its trace reset again.
                    e.fillInStackTrace();
                    // Only ServiceException passes through unchanged, because it is the only
                    // checked type this method declares.
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    // Any other RidlException is wrapped. For this to compile, ProtocolException
                    // must be unchecked or assignable to ServiceException.
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues a call and returns its handle. The handle has no result until something stores
         * one in rcp.
         */
        public FutureConfirmExternalAddressResponse confirmExternalAddress(ConfirmExternalAddressRequest r) {
            // The string is the method name this request carries. Renaming the Java method leaves
            // it unchanged.
            mRequests.add(new RidlClientRequest("confirmExternalAddress", r));
            // The result type's factory is passed so the response can build a typed
            // ConfirmExternalAddressResponse rather than a bare RidlValue.
            RidlClientResponse<ConfirmExternalAddressResponse> rcp = new RidlClientResponse<ConfirmExternalAddressResponse>(ConfirmExternalAddressResponse.ridlFactory());
            // Must follow the mRequests.add above so both lists stay index-aligned.
            mResponses.add(rcp);
            return new FutureConfirmExternalAddressResponse(rcp);
        }
            
        /**
         * Same pattern as FutureConfirmExternalAddressResponse, for removeExternalAddress.
         */
        public static class FutureRemoveExternalAddressResponse implements FutureRidlClientResponse<RemoveExternalAddressResponse> {
            private RidlClientResponse<RemoveExternalAddressResponse> mResponse;
            
            /* package */ FutureRemoveExternalAddressResponse(RidlClientResponse<RemoveExternalAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RemoveExternalAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues removeExternalAddress. Request and response are added in matching order.
         */
        public FutureRemoveExternalAddressResponse removeExternalAddress(RemoveExternalAddressRequest r) {
            mRequests.add(new RidlClientRequest("removeExternalAddress", r));
            RidlClientResponse<RemoveExternalAddressResponse> rcp = new RidlClientResponse<RemoveExternalAddressResponse>(RemoveExternalAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureRemoveExternalAddressResponse(rcp);
        }
            
        /**
         * Same pattern, for markAsPrimaryAddress.
         */
        public static class FutureMarkAsPrimaryAddressResponse implements FutureRidlClientResponse<MarkAsPrimaryAddressResponse> {
            private RidlClientResponse<MarkAsPrimaryAddressResponse> mResponse;
            
            /* package */ FutureMarkAsPrimaryAddressResponse(RidlClientResponse<MarkAsPrimaryAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public MarkAsPrimaryAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues markAsPrimaryAddress. Request and response are added in matching order.
         */
        public FutureMarkAsPrimaryAddressResponse markAsPrimaryAddress(MarkAsPrimaryAddressRequest r) {
            mRequests.add(new RidlClientRequest("markAsPrimaryAddress", r));
            RidlClientResponse<MarkAsPrimaryAddressResponse> rcp = new RidlClientResponse<MarkAsPrimaryAddressResponse>(MarkAsPrimaryAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureMarkAsPrimaryAddressResponse(rcp);
        }
            
        /**
         * Same pattern, for changePrimaryAddress.
         */
        public static class FutureChangePrimaryAddressResponse implements FutureRidlClientResponse<ChangePrimaryAddressResponse> {
            private RidlClientResponse<ChangePrimaryAddressResponse> mResponse;
            
            /* package */ FutureChangePrimaryAddressResponse(RidlClientResponse<ChangePrimaryAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public ChangePrimaryAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues changePrimaryAddress. Request and response are added in matching order.
         */
        public FutureChangePrimaryAddressResponse changePrimaryAddress(ChangePrimaryAddressRequest r) {
            mRequests.add(new RidlClientRequest("changePrimaryAddress", r));
            RidlClientResponse<ChangePrimaryAddressResponse> rcp = new RidlClientResponse<ChangePrimaryAddressResponse>(ChangePrimaryAddressResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureChangePrimaryAddressResponse(rcp);
        }
            
        /**
         * Handle for a call with no result body. Success means getResult returns normally, with
         * null.
         */
        public static class FutureSetClientPrefResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureSetClientPrefResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            /**
             * Declares three specific checked exceptions besides ServiceException, so callers can
             * tell a limit, key or value rejection apart.
             */
            public RidlValue getResult() throws  ClientPrefLimitException, ClientPrefKeyException, ClientPrefValueException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // The specific types are tested before ServiceException. If they derive from
                    // it, they are still rethrown as their own type; reordering would hide them
                    // behind the general branch.
                    if (e instanceof ClientPrefLimitException) throw (ClientPrefLimitException) e;
                    if (e instanceof ClientPrefKeyException) throw (ClientPrefKeyException) e;
                    if (e instanceof ClientPrefValueException) throw (ClientPrefValueException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success, since no factory was given to decode a body.
                return null;
            }
        }
        
        /**
         * Enqueues setClientPref.
         */
        public FutureSetClientPrefResponse setClientPref(SetClientPrefRequest r) {
            mRequests.add(new RidlClientRequest("setClientPref", r));
            // A null factory is passed because this call returns nothing to decode. The paired
            // future never reads getResult from it.
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureSetClientPrefResponse(rcp);
        }
            
        /**
         * Handle for deleteClientPref. Like setClientPref it has no result body, and a normal
         * return from getResult means success.
         */
        public static class FutureDeleteClientPrefResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureDeleteClientPrefResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RidlValue getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success, since no factory was given to decode a body.
                return null;
            }
        }
        
        /**
         * Enqueues deleteClientPref.
         */
        public FutureDeleteClientPrefResponse deleteClientPref(DeleteClientPrefRequest r) {
            mRequests.add(new RidlClientRequest("deleteClientPref", r));
            // A null factory is passed because there is no body to decode.
            RidlClientResponse<RidlValue> rcp = new RidlClientResponse<RidlValue>(null);
            mResponses.add(rcp);
            return new FutureDeleteClientPrefResponse(rcp);
        }
            
        /**
         * Same pattern, for getClientPref, which does return a typed result.
         */
        public static class FutureGetClientPrefResponse implements FutureRidlClientResponse<GetClientPrefResponse> {
            private RidlClientResponse<GetClientPrefResponse> mResponse;
            
            /* package */ FutureGetClientPrefResponse(RidlClientResponse<GetClientPrefResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetClientPrefResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getClientPref. Request and response are added in matching order.
         */
        public FutureGetClientPrefResponse getClientPref(GetClientPrefRequest r) {
            mRequests.add(new RidlClientRequest("getClientPref", r));
            RidlClientResponse<GetClientPrefResponse> rcp = new RidlClientResponse<GetClientPrefResponse>(GetClientPrefResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetClientPrefResponse(rcp);
        }
            
        /**
         * Same pattern, for invite.
         */
        public static class FutureInviteResponse implements FutureRidlClientResponse<InviteResponse> {
            private RidlClientResponse<InviteResponse> mResponse;
            
            /* package */ FutureInviteResponse(RidlClientResponse<InviteResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public InviteResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues invite. Request and response are added in matching order.
         */
        public FutureInviteResponse invite(InviteRequest r) {
            mRequests.add(new RidlClientRequest("invite", r));
            RidlClientResponse<InviteResponse> rcp = new RidlClientResponse<InviteResponse>(InviteResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureInviteResponse(rcp);
        }
            
        /**
         * Same pattern, for getMemeTemplate.
         */
        public static class FutureGetMemeTemplateResponse implements FutureRidlClientResponse<GetMemeTemplateResponse> {
            private RidlClientResponse<GetMemeTemplateResponse> mResponse;
            
            /* package */ FutureGetMemeTemplateResponse(RidlClientResponse<GetMemeTemplateResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetMemeTemplateResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getMemeTemplate. Request and response are added in matching order.
         */
        public FutureGetMemeTemplateResponse getMemeTemplate(GetMemeTemplateRequest r) {
            mRequests.add(new RidlClientRequest("getMemeTemplate", r));
            RidlClientResponse<GetMemeTemplateResponse> rcp = new RidlClientResponse<GetMemeTemplateResponse>(GetMemeTemplateResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetMemeTemplateResponse(rcp);
        }
            
        /**
         * Same pattern, for getAudioSource.
         */
        public static class FutureGetAudioSourceResponse implements FutureRidlClientResponse<GetAudioSourceResponse> {
            private RidlClientResponse<GetAudioSourceResponse> mResponse;
            
            /* package */ FutureGetAudioSourceResponse(RidlClientResponse<GetAudioSourceResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetAudioSourceResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getAudioSource. Request and response are added in matching order.
         */
        public FutureGetAudioSourceResponse getAudioSource(GetAudioSourceRequest r) {
            mRequests.add(new RidlClientRequest("getAudioSource", r));
            RidlClientResponse<GetAudioSourceResponse> rcp = new RidlClientResponse<GetAudioSourceResponse>(GetAudioSourceResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetAudioSourceResponse(rcp);
        }
            
        /**
         * Same pattern, for getDStampSource.
         */
        public static class FutureGetDStampSourceResponse implements FutureRidlClientResponse<GetDStampSourceResponse> {
            private RidlClientResponse<GetDStampSourceResponse> mResponse;
            
            /* package */ FutureGetDStampSourceResponse(RidlClientResponse<GetDStampSourceResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetDStampSourceResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues getDStampSource. Request and response are added in matching order.
         */
        public FutureGetDStampSourceResponse getDStampSource(GetDStampSourceRequest r) {
            mRequests.add(new RidlClientRequest("getDStampSource", r));
            RidlClientResponse<GetDStampSourceResponse> rcp = new RidlClientResponse<GetDStampSourceResponse>(GetDStampSourceResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureGetDStampSourceResponse(rcp);
        }
            
        /**
         * Same pattern, for checkAppVersion.
         */
        public static class FutureCheckAppVersionResponse implements FutureRidlClientResponse<CheckAppVersionResponse> {
            private RidlClientResponse<CheckAppVersionResponse> mResponse;
            
            /* package */ FutureCheckAppVersionResponse(RidlClientResponse<CheckAppVersionResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public CheckAppVersionResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Enqueues checkAppVersion. Request and response are added in matching order.
         */
        public FutureCheckAppVersionResponse checkAppVersion(CheckAppVersionRequest r) {
            mRequests.add(new RidlClientRequest("checkAppVersion", r));
            RidlClientResponse<CheckAppVersionResponse> rcp = new RidlClientResponse<CheckAppVersionResponse>(CheckAppVersionResponse.ridlFactory());
            mResponses.add(rcp);
            return new FutureCheckAppVersionResponse(rcp);
        }
            
        /**
         * Typed handle with the same checks, for a result of type
         * InitiateConfirmExternalAddressResponse.
         */
        public static class FutureInitiateConfirmExternalAddressResponse implements FutureRidlClientResponse<InitiateConfirmExternalAddressResponse> {
            private RidlClientResponse<InitiateConfirmExternalAddressResponse> mResponse;
            
            /* package */ FutureInitiateConfirmExternalAddressResponse(RidlClientResponse<InitiateConfirmExternalAddressResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public InitiateConfirmExternalAddressResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Handle for a call with no result body that can fail with ExternalAddressExistsException
         * or PermDeniedException.
         */
        public static class FutureAddExternalAddressByKeyResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureAddExternalAddressByKeyResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RidlValue getResult() throws  ExternalAddressExistsException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Both specific types are tested before ServiceException so they keep their
                    // own type if they derive from it.
                    if (e instanceof ExternalAddressExistsException) throw (ExternalAddressExistsException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success; only the absence of an exception signals the outcome.
                return null;
            }
        }
        
        /**
         * Handle for a call with no result body that can fail with ExternalAddressExistsException.
         */
        public static class FutureAddExternalAddressResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;
            
            /* package */ FutureAddExternalAddressResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public RidlValue getResult() throws  ExternalAddressExistsException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Tested before ServiceException so it keeps its own type if it derives from
                    // it.
                    if (e instanceof ExternalAddressExistsException) throw (ExternalAddressExistsException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                // Always null on success; only the absence of an exception signals the outcome.
                return null;
            }
        }
        
        /**
         * Typed handle with the same checks, for a UserFinderResponse result.
         */
        public static class FutureUserFinderResponse implements FutureRidlClientResponse<UserFinderResponse> {
            private RidlClientResponse<UserFinderResponse> mResponse;
            
            /* package */ FutureUserFinderResponse(RidlClientResponse<UserFinderResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public UserFinderResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Typed handle with the same checks, for a SearchResponse result.
         */
        public static class FutureSearchResponse implements FutureRidlClientResponse<SearchResponse> {
            private RidlClientResponse<SearchResponse> mResponse;
            
            /* package */ FutureSearchResponse(RidlClientResponse<SearchResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public SearchResponse getResult() throws  ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        
        /**
         * Typed handle for a GetPollsResponse result. It adds NoSuchThreadException as a distinct
         * checked failure.
         */
        public static class FutureGetPollsResponse implements FutureRidlClientResponse<GetPollsResponse> {
            private RidlClientResponse<GetPollsResponse> mResponse;
            
            /* package */ FutureGetPollsResponse(RidlClientResponse<GetPollsResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            
            public GetPollsResponse getResult() throws  NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    // Tested before ServiceException so it keeps its own type if it derives from
                    // it.
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * All futures below follow the same rules: isValidResponse is a plain delegate, and
         * getResult checks validity first, then any exception, and only then returns the result.
         */
        public static class FutureGetContactsByIdsResponse implements FutureRidlClientResponse<GetContactsByIdsResponse> {
            
            private RidlClientResponse<GetContactsByIdsResponse> mResponse;
            /**
             * The constructor is package-private, so only code in this package can wrap a
             * response.
             */
            FutureGetContactsByIdsResponse(RidlClientResponse<GetContactsByIdsResponse> response) {
                mResponse = response;
            }
            
            /**
             * Callers should test this before getResult, which throws an unchecked
             * RuntimeException on an invalid response.
             */
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public GetContactsByIdsResponse getResult() throws ServiceException {
                // An invalid response throws an unchecked RuntimeException, which is not a
                // ServiceException. A caller that only catches ServiceException will not catch it,
                // so call isValidResponse before getResult.
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    // fillInStackTrace replaces the exception's recorded trace with the current
                    // thread's stack. The rethrown exception therefore points at the code that
                    // called getResult, not at the place where the response was decoded. Each call
                    // refills the same object, so calling getResult twice overwrites the trace
                    // from the first call.
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    // Any exception that is not ServiceException is wrapped here, so callers only
                    // ever see the types in the throws clause. This method declares only
                    // ServiceException, so ProtocolException must be a ServiceException or
                    // unchecked for this line to compile.
                    throw new ProtocolException(e);
                }
                // The result is returned only when the response is valid and carries no exception.
                return mResponse.getResult();
            }
        }
        /**
         * Same pattern as FutureGetContactsByIdsResponse: only ServiceException passes through,
         * and anything else is wrapped.
         */
        public static class FutureGetContactsResponse implements FutureRidlClientResponse<GetContactsResponse> {
            
            private RidlClientResponse<GetContactsResponse> mResponse;
            FutureGetContactsResponse(RidlClientResponse<GetContactsResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public GetContactsResponse getResult() throws ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * Both NoSuchContactException and NoSuchUserException pass through unwrapped, ahead of the
         * ServiceException fallback.
         */
        public static class FutureModifyContactResponse implements FutureRidlClientResponse<ModifyContactResponse> {
            
            private RidlClientResponse<ModifyContactResponse> mResponse;
            FutureModifyContactResponse(RidlClientResponse<ModifyContactResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public ModifyContactResponse getResult() throws NoSuchContactException,NoSuchUserException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    // Whichever branch matches, the same exception object is thrown; the casts
                    // only satisfy the checked-exception rules of the throws clause. A type added
                    // to the throws clause also needs its own branch here. Without one, it is
                    // rethrown as ServiceException if it is one, and wrapped in ProtocolException
                    // otherwise.
                    if(e instanceof NoSuchContactException) throw (NoSuchContactException)e;
                    if(e instanceof NoSuchUserException) throw (NoSuchUserException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * External import declares account, auth and service failures on top of ServiceException.
         */
        public static class FutureImportExternalContactsResponse implements FutureRidlClientResponse<ImportContactsResponse> {
            
            private RidlClientResponse<ImportContactsResponse> mResponse;
            FutureImportExternalContactsResponse(RidlClientResponse<ImportContactsResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public ImportContactsResponse getResult() throws InvalidExternalAccountException,ExternalAuthException,ExternalServiceException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    // This future and FutureImportContactsResponse share the
                    // ImportContactsResponse result type but declare different exceptions. Merging
                    // them would change which checked exceptions callers must handle.
                    if(e instanceof InvalidExternalAccountException) throw (InvalidExternalAccountException)e;
                    if(e instanceof ExternalAuthException) throw (ExternalAuthException)e;
                    if(e instanceof ExternalServiceException) throw (ExternalServiceException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * The result type is shared with FutureGetUserInfoResponse, but only this future declares
         * the extra locale, account-type and Facebook exceptions.
         */
        public static class FutureModifyUserInfoResponse implements FutureRidlClientResponse<UserInfo> {
            
            private RidlClientResponse<UserInfo> mResponse;
            FutureModifyUserInfoResponse(RidlClientResponse<UserInfo> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            /**
             * Six exception types are passed through unwrapped before the ServiceException
             * fallback. Removing a branch here means that exception reaches the caller as
             * ServiceException or as a wrapped ProtocolException instead of its own type.
             */
            public UserInfo getResult() throws UnsupportedLocaleException,InvalidExternalAccountTypeException,FacebookAuthException,FacebookPermissionException,FacebookAlreadyLinkedException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof UnsupportedLocaleException) throw (UnsupportedLocaleException)e;
                    if(e instanceof InvalidExternalAccountTypeException) throw (InvalidExternalAccountTypeException)e;
                    if(e instanceof FacebookAuthException) throw (FacebookAuthException)e;
                    if(e instanceof FacebookPermissionException) throw (FacebookPermissionException)e;
                    if(e instanceof FacebookAlreadyLinkedException) throw (FacebookAlreadyLinkedException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * NoSuchUserException passes through unwrapped before the ServiceException fallback.
         */
        public static class FutureInitiateAccountRecoveryResponse implements FutureRidlClientResponse<InitiateAccountRecoveryResponse> {
            
            private RidlClientResponse<InitiateAccountRecoveryResponse> mResponse;
            FutureInitiateAccountRecoveryResponse(RidlClientResponse<InitiateAccountRecoveryResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public InitiateAccountRecoveryResponse getResult() throws NoSuchUserException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof NoSuchUserException) throw (NoSuchUserException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * AuthFailureException and InvalidPasswordException pass through unwrapped before the
         * ServiceException fallback.
         */
        public static class FutureChangePasswordResponse implements FutureRidlClientResponse<ChangePasswordResponse> {
            
            private RidlClientResponse<ChangePasswordResponse> mResponse;
            FutureChangePasswordResponse(RidlClientResponse<ChangePasswordResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public ChangePasswordResponse getResult() throws AuthFailureException,InvalidPasswordException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof AuthFailureException) throw (AuthFailureException)e;
                    if(e instanceof InvalidPasswordException) throw (InvalidPasswordException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }
        /**
         * NoFacebookRegisteredUserException and AuthFailureException pass through unwrapped before
         * the ServiceException fallback.
         */
        public static class FutureAuthResponse implements FutureRidlClientResponse<AuthResponse> {
            
            private RidlClientResponse<AuthResponse> mResponse;
            FutureAuthResponse(RidlClientResponse<AuthResponse> response) {
                mResponse = response;
            }
            
            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }
            public AuthResponse getResult() throws NoFacebookRegisteredUserException,AuthFailureException,ServiceException {
                if(!mResponse.isValidResponse()) throw new RuntimeException("not a valid response");
                if(mResponse.getException() != null) {
                    final RidlException e = mResponse.getException(); e.fillInStackTrace();
                    if(e instanceof NoFacebookRegisteredUserException) throw (NoFacebookRegisteredUserException)e;
                    if(e instanceof AuthFailureException) throw (AuthFailureException)e;
                    if(e instanceof ServiceException) throw (ServiceException)e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureAddToThreadResponse implements FutureRidlClientResponse<NewMessageResult> {
            private RidlClientResponse<NewMessageResult> mResponse;

            /* package */ FutureAddToThreadResponse(RidlClientResponse<NewMessageResult> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public NewMessageResult getResult() throws NoSuchThreadException, InvalidAddressException, MemberAlreadyLeftThreadException, MemberAlreadyOnThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof InvalidAddressException) throw (InvalidAddressException) e;
                    if (e instanceof MemberAlreadyLeftThreadException) throw (MemberAlreadyLeftThreadException) e;
                    if (e instanceof MemberAlreadyOnThreadException) throw (MemberAlreadyOnThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureAutoCompleteResponse implements FutureRidlClientResponse<AutoCompleteResponse> {
            private RidlClientResponse<AutoCompleteResponse> mResponse;

            /* package */ FutureAutoCompleteResponse(RidlClientResponse<AutoCompleteResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public AutoCompleteResponse getResult() throws NoSuchNetworkException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchNetworkException) throw (NoSuchNetworkException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureCheckNetworkGroupNameResponse implements FutureRidlClientResponse<CheckNetworkGroupNameResponse> {
            private RidlClientResponse<CheckNetworkGroupNameResponse> mResponse;

            /* package */ FutureCheckNetworkGroupNameResponse(RidlClientResponse<CheckNetworkGroupNameResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public CheckNetworkGroupNameResponse getResult() throws NoSuchNetworkException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchNetworkException) throw (NoSuchNetworkException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureCreateGroupResponse implements FutureRidlClientResponse<CreateGroupResponse> {
            private RidlClientResponse<CreateGroupResponse> mResponse;

            /* package */ FutureCreateGroupResponse(RidlClientResponse<CreateGroupResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public CreateGroupResponse getResult() throws GroupExistsException, InvalidAddressException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof GroupExistsException) throw (GroupExistsException) e;
                    if (e instanceof InvalidAddressException) throw (InvalidAddressException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureDeleteContactsResponse implements FutureRidlClientResponse<DeleteContactsResponse> {
            private RidlClientResponse<DeleteContactsResponse> mResponse;

            /* package */ FutureDeleteContactsResponse(RidlClientResponse<DeleteContactsResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public DeleteContactsResponse getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetCommonGroupsResponse implements FutureRidlClientResponse<GetCommonGroupsResponse> {
            private RidlClientResponse<GetCommonGroupsResponse> mResponse;

            /* package */ FutureGetCommonGroupsResponse(RidlClientResponse<GetCommonGroupsResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetCommonGroupsResponse getResult() throws NoSuchUserException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchUserException) throw (NoSuchUserException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetContactByAddressResponse implements FutureRidlClientResponse<Contact> {
            private RidlClientResponse<Contact> mResponse;

            /* package */ FutureGetContactByAddressResponse(RidlClientResponse<Contact> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public Contact getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetDrawingInfoResponse implements FutureRidlClientResponse<GetDrawingInfoResponse> {
            private RidlClientResponse<GetDrawingInfoResponse> mResponse;

            /* package */ FutureGetDrawingInfoResponse(RidlClientResponse<GetDrawingInfoResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetDrawingInfoResponse getResult() throws NoSuchThreadException, NoSuchAttachmentException, NoDrawingInfoException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof NoSuchAttachmentException) throw (NoSuchAttachmentException) e;
                    if (e instanceof NoDrawingInfoException) throw (NoDrawingInfoException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetGroupMembersResponse implements FutureRidlClientResponse<GetGroupMembersResponse> {
            private RidlClientResponse<GetGroupMembersResponse> mResponse;

            /* package */ FutureGetGroupMembersResponse(RidlClientResponse<GetGroupMembersResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetGroupMembersResponse getResult() throws NoSuchGroupException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetLikesResponse implements FutureRidlClientResponse<GetLikesResponse> {
            private RidlClientResponse<GetLikesResponse> mResponse;

            /* package */ FutureGetLikesResponse(RidlClientResponse<GetLikesResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetLikesResponse getResult() throws NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetNetworkGroupsResponse implements FutureRidlClientResponse<GetNetworkGroupsResponse> {
            private RidlClientResponse<GetNetworkGroupsResponse> mResponse;

            /* package */ FutureGetNetworkGroupsResponse(RidlClientResponse<GetNetworkGroupsResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetNetworkGroupsResponse getResult() throws NoSuchNetworkException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchNetworkException) throw (NoSuchNetworkException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetNetworkMemberResponse implements FutureRidlClientResponse<GetNetworkMemberResponse> {
            private RidlClientResponse<GetNetworkMemberResponse> mResponse;

            /* package */ FutureGetNetworkMemberResponse(RidlClientResponse<GetNetworkMemberResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetNetworkMemberResponse getResult() throws NoSuchUserException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchUserException) throw (NoSuchUserException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetNetworkMembersResponse implements FutureRidlClientResponse<GetNetworkMembersResponse> {
            private RidlClientResponse<GetNetworkMembersResponse> mResponse;

            /* package */ FutureGetNetworkMembersResponse(RidlClientResponse<GetNetworkMembersResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetNetworkMembersResponse getResult() throws NoSuchNetworkException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchNetworkException) throw (NoSuchNetworkException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetNotificationsResponse implements FutureRidlClientResponse<GetNotificationsResponse> {
            private RidlClientResponse<GetNotificationsResponse> mResponse;

            /* package */ FutureGetNotificationsResponse(RidlClientResponse<GetNotificationsResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetNotificationsResponse getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetPeopleResponse implements FutureRidlClientResponse<GetPeopleResponse> {
            private RidlClientResponse<GetPeopleResponse> mResponse;

            /* package */ FutureGetPeopleResponse(RidlClientResponse<GetPeopleResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetPeopleResponse getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetPollResponse implements FutureRidlClientResponse<GetPollResponse> {
            private RidlClientResponse<GetPollResponse> mResponse;

            /* package */ FutureGetPollResponse(RidlClientResponse<GetPollResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetPollResponse getResult() throws NoSuchThreadException, NoSuchPollException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof NoSuchPollException) throw (NoSuchPollException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetTagsInfoResponse implements FutureRidlClientResponse<GetTagsInfoResponse> {
            private RidlClientResponse<GetTagsInfoResponse> mResponse;

            /* package */ FutureGetTagsInfoResponse(RidlClientResponse<GetTagsInfoResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetTagsInfoResponse getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetThreadAttachmentsResponse implements FutureRidlClientResponse<GetThreadAttachmentsResponse> {
            private RidlClientResponse<GetThreadAttachmentsResponse> mResponse;

            /* package */ FutureGetThreadAttachmentsResponse(RidlClientResponse<GetThreadAttachmentsResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetThreadAttachmentsResponse getResult() throws NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetThreadMembersResponse implements FutureRidlClientResponse<GetThreadMembersResponse> {
            private RidlClientResponse<GetThreadMembersResponse> mResponse;

            /* package */ FutureGetThreadMembersResponse(RidlClientResponse<GetThreadMembersResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetThreadMembersResponse getResult() throws NoSuchThreadException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetThreadMessageResponse implements FutureRidlClientResponse<GetThreadMessageResponse> {
            private RidlClientResponse<GetThreadMessageResponse> mResponse;

            /* package */ FutureGetThreadMessageResponse(RidlClientResponse<GetThreadMessageResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetThreadMessageResponse getResult() throws NoSuchThreadException, NoSuchMessageException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof NoSuchMessageException) throw (NoSuchMessageException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetThreadMessagesResponse implements FutureRidlClientResponse<GetThreadMessagesResponse> {
            private RidlClientResponse<GetThreadMessagesResponse> mResponse;

            /* package */ FutureGetThreadMessagesResponse(RidlClientResponse<GetThreadMessagesResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetThreadMessagesResponse getResult() throws NoSuchThreadException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetThreadSummariesResponse implements FutureRidlClientResponse<GetThreadSummariesResponse> {
            private RidlClientResponse<GetThreadSummariesResponse> mResponse;

            /* package */ FutureGetThreadSummariesResponse(RidlClientResponse<GetThreadSummariesResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetThreadSummariesResponse getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetThreadSummariesByIdsResponse implements FutureRidlClientResponse<GetThreadSummariesByIdsResponse> {
            private RidlClientResponse<GetThreadSummariesByIdsResponse> mResponse;

            /* package */ FutureGetThreadSummariesByIdsResponse(RidlClientResponse<GetThreadSummariesByIdsResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetThreadSummariesByIdsResponse getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureGetThreadSummaryResponse implements FutureRidlClientResponse<GetThreadSummaryResponse> {
            private RidlClientResponse<GetThreadSummaryResponse> mResponse;

            /* package */ FutureGetThreadSummaryResponse(RidlClientResponse<GetThreadSummaryResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public GetThreadSummaryResponse getResult() throws NoSuchThreadException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureJoinGroupResponse implements FutureRidlClientResponse<JoinGroupResponse> {
            private RidlClientResponse<JoinGroupResponse> mResponse;

            /* package */ FutureJoinGroupResponse(RidlClientResponse<JoinGroupResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public JoinGroupResponse getResult() throws NoSuchGroupException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureLikeResponse implements FutureRidlClientResponse<LikeResponse> {
            private RidlClientResponse<LikeResponse> mResponse;

            /* package */ FutureLikeResponse(RidlClientResponse<LikeResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public LikeResponse getResult() throws NoSuchThreadException, NoSuchMessageException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof NoSuchMessageException) throw (NoSuchMessageException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureMarkThreadReadResponse implements FutureRidlClientResponse<MarkThreadReadResponse> {
            private RidlClientResponse<MarkThreadReadResponse> mResponse;

            /* package */ FutureMarkThreadReadResponse(RidlClientResponse<MarkThreadReadResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public MarkThreadReadResponse getResult() throws NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureModifyGroupResponse implements FutureRidlClientResponse<ModifyGroupResponse> {
            private RidlClientResponse<ModifyGroupResponse> mResponse;

            /* package */ FutureModifyGroupResponse(RidlClientResponse<ModifyGroupResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public ModifyGroupResponse getResult() throws NoSuchGroupException, GroupExistsException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof GroupExistsException) throw (GroupExistsException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureModifyNetworkMemberResponse implements FutureRidlClientResponse<ModifyNetworkMemberResponse> {
            private RidlClientResponse<ModifyNetworkMemberResponse> mResponse;

            /* package */ FutureModifyNetworkMemberResponse(RidlClientResponse<ModifyNetworkMemberResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public ModifyNetworkMemberResponse getResult() throws NoSuchUserException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchUserException) throw (NoSuchUserException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureNewMessageResponse implements FutureRidlClientResponse<NewMessageResult> {
            private RidlClientResponse<NewMessageResult> mResponse;

            /* package */ FutureNewMessageResponse(RidlClientResponse<NewMessageResult> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public NewMessageResult getResult() throws InvalidAddressException, NoSuchThreadException, InvalidAttachmentException, DuplicateRequestException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof InvalidAddressException) throw (InvalidAddressException) e;
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof InvalidAttachmentException) throw (InvalidAttachmentException) e;
                    if (e instanceof DuplicateRequestException) throw (DuplicateRequestException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureSetGroupProfileImageResponse implements FutureRidlClientResponse<SetGroupProfileImageResponse> {
            private RidlClientResponse<SetGroupProfileImageResponse> mResponse;

            /* package */ FutureSetGroupProfileImageResponse(RidlClientResponse<SetGroupProfileImageResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public SetGroupProfileImageResponse getResult() throws InvalidImageException, NoSuchGroupException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof InvalidImageException) throw (InvalidImageException) e;
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureShareResponse implements FutureRidlClientResponse<ShareResponse> {
            private RidlClientResponse<ShareResponse> mResponse;

            /* package */ FutureShareResponse(RidlClientResponse<ShareResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public ShareResponse getResult() throws NoSuchThreadException, NoSuchMessageException, NoSuchPollException, NoSuchAttachmentException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof NoSuchMessageException) throw (NoSuchMessageException) e;
                    if (e instanceof NoSuchPollException) throw (NoSuchPollException) e;
                    if (e instanceof NoSuchAttachmentException) throw (NoSuchAttachmentException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureSyncResponse implements FutureRidlClientResponse<SyncResponse> {
            private RidlClientResponse<SyncResponse> mResponse;

            /* package */ FutureSyncResponse(RidlClientResponse<SyncResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public SyncResponse getResult() throws InvalidSyncTokenException, MustResyncException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof InvalidSyncTokenException) throw (InvalidSyncTokenException) e;
                    if (e instanceof MustResyncException) throw (MustResyncException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureSyncNetworkGroupsResponse implements FutureRidlClientResponse<SyncNetworkGroupsResponse> {
            private RidlClientResponse<SyncNetworkGroupsResponse> mResponse;

            /* package */ FutureSyncNetworkGroupsResponse(RidlClientResponse<SyncNetworkGroupsResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public SyncNetworkGroupsResponse getResult() throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException, MustResyncException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchNetworkException) throw (NoSuchNetworkException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof InvalidSyncTokenException) throw (InvalidSyncTokenException) e;
                    if (e instanceof MustResyncException) throw (MustResyncException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureSyncNetworkMembersResponse implements FutureRidlClientResponse<SyncNetworkMembersResponse> {
            private RidlClientResponse<SyncNetworkMembersResponse> mResponse;

            /* package */ FutureSyncNetworkMembersResponse(RidlClientResponse<SyncNetworkMembersResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public SyncNetworkMembersResponse getResult() throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException, MustResyncException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchNetworkException) throw (NoSuchNetworkException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof InvalidSyncTokenException) throw (InvalidSyncTokenException) e;
                    if (e instanceof MustResyncException) throw (MustResyncException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureWatchResponse implements FutureRidlClientResponse<WatchResponse> {
            private RidlClientResponse<WatchResponse> mResponse;

            /* package */ FutureWatchResponse(RidlClientResponse<WatchResponse> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public WatchResponse getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return mResponse.getResult();
            }
        }

        public static class FutureAddGroupMembersResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureAddGroupMembersResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchGroupException, PermDeniedException, InvalidAddressException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof InvalidAddressException) throw (InvalidAddressException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureDeleteGroupResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureDeleteGroupResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchGroupException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureDeleteThreadResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureDeleteThreadResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureDeleteThreadMessageResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureDeleteThreadMessageResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchThreadException, NoSuchMessageException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof NoSuchMessageException) throw (NoSuchMessageException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureJoinThreadResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureJoinThreadResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchThreadException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureLeaveGroupResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureLeaveGroupResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchGroupException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureLeaveThreadResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureLeaveThreadResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureMarkNotificationsReadResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureMarkNotificationsReadResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureModifyGroupMemberResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureModifyGroupMemberResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchGroupException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureMuteThreadResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureMuteThreadResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureRegisterAPNSResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureRegisterAPNSResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureRegisterGCMResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureRegisterGCMResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureRegisterMPNSResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureRegisterMPNSResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureRemoveGroupMembersResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureRemoveGroupMembersResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchGroupException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureSetGroupAdminResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureSetGroupAdminResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchGroupException, PermDeniedException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchGroupException) throw (NoSuchGroupException) e;
                    if (e instanceof PermDeniedException) throw (PermDeniedException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureTagThreadResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureTagThreadResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchThreadException, InvalidRequestException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof InvalidRequestException) throw (InvalidRequestException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureUnregisterAPNSResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureUnregisterAPNSResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureUnregisterGCMResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureUnregisterGCMResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureUnregisterMPNSResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureUnregisterMPNSResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureUntagThreadResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureUntagThreadResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchThreadException, InvalidRequestException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof InvalidRequestException) throw (InvalidRequestException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }

        public static class FutureVoteInPollResponse implements FutureRidlClientResponse<RidlValue> {
            private RidlClientResponse<RidlValue> mResponse;

            /* package */ FutureVoteInPollResponse(RidlClientResponse<RidlValue> response) {
                mResponse = response;
            }

            public boolean isValidResponse() {
                return mResponse.isValidResponse();
            }

            public RidlValue getResult() throws NoSuchPollException, InvalidPollChoiceException, NoSuchThreadException, ServiceException {
                if (!mResponse.isValidResponse()) {
                    throw new RuntimeException("not a valid response");
                }
                if (mResponse.getException() != null) {
                    RidlException e = mResponse.getException();
                    e.fillInStackTrace();
                    if (e instanceof NoSuchPollException) throw (NoSuchPollException) e;
                    if (e instanceof InvalidPollChoiceException) throw (InvalidPollChoiceException) e;
                    if (e instanceof NoSuchThreadException) throw (NoSuchThreadException) e;
                    if (e instanceof ServiceException) throw (ServiceException) e;
                    throw new ProtocolException(e);
                }
                return null;
            }
        }
    }

    /**
     * Server-side entry point for user.UserService. It maps method names to indexes and decodes
     * each method's request struct from the protocol reader. Subclasses supply the remaining
     * ServiceHandler behaviour.
     * <p>
     * Abstract dispatcher for the user service: subclasses supply the method bodies declared
     * below, while needAuth and handle turn a numeric method index into an auth decision and a
     * typed call. Indexes run 0 through 92 and follow the ASCII order of the method names, so
     * getDStampSource (25) comes before getDrawingInfo (26) because 'S' sorts before 'r'.
     * Inserting a method by name shifts every later index, and both switch statements must then be
     * renumbered together.
     * <p>
     * Declared static so a concrete handler can subclass it without an enclosing UserService
     * instance. Adding an abstract method here stops every concrete subclass from compiling until
     * it implements that method.
     */
    public static abstract class Handler extends ServiceHandler {
        /**
         * The three names must stay consistent: ridlTypeName is the namespace, a dot and the short
         * name, here "user" + "." + "UserService" = "user.UserService".
         */
        @Override public String ridlNamespace() { return "user"; }
        @Override public String ridlShortTypeName() { return "UserService"; }
        @Override public String ridlTypeName() { return "user.UserService"; }
        /**
         * A tag that carries an id is resolved by the id alone, and the name is consulted only
         * when there is no id. A caller sending both therefore gets the method that matches the
         * id.
         */
        @Override public int getMethodIndex(String name) {
            final RidlTag t = new RidlTag(name);
            return t.hasId() ? ridlFieldIndex(t.getId()) : ridlFieldIndex(t.getName());
        }    
        @Override public RidlValue getParams(RidlProtocolReader r,int methodIndex) throws RidlProtocolException
        {
            // Precondition: the reader must be positioned at the start of a struct. This is
            // checked before any request type is constructed, so no case reads from a reader in
            // the wrong state.
            if(!r.isStructBegin()) throw new RidlProtocolException("expecting a struct");
            RidlValueBase ret;
            // Each case number is a method index. A name resolved by getMethodIndex reaches the
            // right request type only if both use the same numbering. Inserting a method in the
            // middle shifts every later index, and a mismatch sends the params to the wrong
            // request type.
            switch(methodIndex) {
                case 0:
                    ret = new AddExternalAddressRequest(r);
                    break;
                case 1:
                    ret = new AddExternalAddressByKeyRequest(r);
                    break;
                case 2:
                    ret = new AddGroupMembersRequest(r);
                    break;
                case 3:
                    ret = new AddToThreadRequest(r);
                    break;
                case 4:
                    ret = new AuthRequest(r);
                    break;
                case 5:
                    ret = new AutoCompleteRequest(r);
                    break;
                case 6:
                    ret = new ChangePasswordRequest(r);
                    break;
                case 7:
                    ret = new ChangePrimaryAddressRequest(r);
                    break;
                case 8:
                    ret = new CheckAppVersionRequest(r);
                    break;
                case 9:
                    ret = new CheckNetworkGroupNameRequest(r);
                    break;
                case 10:
                    ret = new ConfirmExternalAddressRequest(r);
                    break;
                case 11:
                    ret = new CreateContactRequest(r);
                    break;
                case 12:
                    ret = new CreateGroupRequest(r);
                    break;
                case 13:
                    ret = new DeleteClientPrefRequest(r);
                    break;
                case 14:
                    ret = new DeleteContactsRequest(r);
                    break;
                case 15:
                    ret = new DeleteGroupRequest(r);
                    break;
                case 16:
                    ret = new DeleteThreadRequest(r);
                    break;
                case 17:
                    ret = new DeleteThreadMembersRequest(r);
                    break;
                case 18:
                    ret = new DeleteThreadMessageRequest(r);
                    break;
                case 19:
                    ret = new GetAudioSourceRequest(r);
                    break;
                case 20:
                    ret = new GetClientPrefRequest(r);
                    break;
                case 21:
                    ret = new GetCommonGroupsRequest(r);
                    break;
                case 22:
                    ret = new Address(r);
                    break;
                case 23:
                    ret = new GetContactsRequest(r);
                    break;
                case 24:
                    ret = new GetContactsByIdsRequest(r);
                    break;
                case 25:
                    ret = new GetDStampSourceRequest(r);
                    break;
                case 26:
                    ret = new GetDrawingInfoRequest(r);
                    break;
                case 27:
                    ret = new GetGroupRequest(r);
                    break;
                case 28:
                    ret = new GetGroupMembersRequest(r);
                    break;
                case 29:
                    ret = new GetGroupsRequest(r);
                    break;
                case 30:
                    ret = new GetLikesRequest(r);
                    break;
                case 31:
                    ret = new GetMemeTemplateRequest(r);
                    break;
                case 32:
                    ret = new GetNetworkGroupsRequest(r);
                    break;
                case 33:
                    ret = new GetNetworkMemberRequest(r);
                    break;
                case 34:
                    ret = new GetNetworkMembersRequest(r);
                    break;
                case 35:
                    ret = new GetNotificationsRequest(r);
                    break;
                case 36:
                    ret = new GetPeopleRequest(r);
                    break;
                case 37:
                    ret = new GetPollRequest(r);
                    break;
                case 38:
                    ret = new GetPollsRequest(r);
                    break;
                case 39:
                    ret = new GetTagsInfoRequest(r);
                    break;
                case 40:
                    ret = new GetThreadAttachmentsRequest(r);
                    break;
                case 41:
                    ret = new GetThreadMembersRequest(r);
                    break;
                case 42:
                    ret = new GetThreadMessageRequest(r);
                    break;
                case 43:
                    ret = new GetThreadMessagesRequest(r);
                    break;
                case 44:
                    ret = new GetThreadSummariesRequest(r);
                    break;
                case 45:
                    ret = new GetThreadSummariesByIdsRequest(r);
                    break;
                case 46:
                    ret = new GetThreadSummaryRequest(r);
                    break;
                case 47:
                    ret = new GetUserInfoRequest(r);
                    break;
                case 48:
                    ret = new ImportContactsRequest(r);
                    break;
                case 49:
                    ret = new ImportExternalContactsRequest(r);
                    break;
                case 50:
                    ret = new InitiateAccountRecoveryRequest(r);
                    break;
                case 51:
                    ret = new InitiateConfirmExternalAddressRequest(r);
                    break;
                case 52:
                    ret = new InvalidateAuthRequest(r);
                    break;
                case 53:
                    ret = new InviteRequest(r);
                    break;
                case 54:
                    ret = new JoinGroupRequest(r);
                    break;
                case 55:
                    ret = new JoinGroupsRequest(r);
                    break;
                case 56:
                    ret = new JoinThreadRequest(r);
                    break;
                case 57:
                    ret = new LeaveGroupRequest(r);
                    break;
                case 58:
                    ret = new LeaveThreadRequest(r);
                    break;
                case 59:
                    ret = new LikeRequest(r);
                    break;
                case 60:
                    ret = new MarkAsPrimaryAddressRequest(r);
                    break;
                case 61:
                    ret = new MarkNotificationsReadRequest(r);
                    break;
                case 62:
                    ret = new MarkThreadReadRequest(r);
                    break;
                case 63:
                    ret = new ModifyContactRequest(r);
                    break;
                case 64:
                    ret = new ModifyGroupRequest(r);
                    break;
                case 65:
                    ret = new ModifyGroupMemberRequest(r);
                    break;
                case 66:
                    ret = new ModifyNetworkMemberRequest(r);
                    break;
                case 67:
                    ret = new ModifyUserInfoRequest(r);
                    break;
                case 68:
                    ret = new MuteThreadRequest(r);
                    break;
                case 69:
                    ret = new NewMessageRequest(r);
                    break;
                case 70:
                    ret = new RegisterAPNSRequest(r);
                    break;
                case 71:
                    ret = new RegisterGCMRequest(r);
                    break;
                case 72:
                    ret = new RegisterMPNSRequest(r);
                    break;
                case 73:
                    ret = new RemoveExternalAddressRequest(r);
                    break;
                case 74:
                    ret = new RemoveGroupMembersRequest(r);
                    break;
                case 75:
                    ret = new SearchRequest(r);
                    break;
                case 76:
                    ret = new TypingIndicatorRequest(r);
                    break;
                case 77:
                    ret = new SetClientPrefRequest(r);
                    break;
                case 78:
                    ret = new SetGroupAdminRequest(r);
                    break;
                case 79:
                    ret = new SetGroupProfileImageRequest(r);
                    break;
                case 80:
                    ret = new SetProfileImageRequest(r);
                    break;
                case 81:
                    ret = new ShareRequest(r);
                    break;
                case 82:
                    ret = new SyncRequest(r);
                    break;
                case 83:
                    ret = new SyncNetworkGroupsRequest(r);
                    break;
                case 84:
                    ret = new SyncNetworkMembersRequest(r);
                    break;
                case 85:
                    ret = new TagThreadRequest(r);
                    break;
                case 86:
                    ret = new UnregisterAPNSRequest(r);
                    break;
                case 87:
                    ret = new UnregisterGCMRequest(r);
                    break;
                case 88:
                    ret = new UnregisterMPNSRequest(r);
                    break;
                case 89:
                    ret = new UntagThreadRequest(r);
                    break;
                case 90:
                    ret = new UserFinderRequest(r);
                    break;
                case 91:
                    ret = new VoteInPollRequest(r);
                    break;
                case 92:
                    ret = new WatchRequest(r);
                    break;
                // Indexes outside 0 to 92 are rejected here instead of returning null. That
                // includes the unknown-name result of ridlFieldIndex, if it is outside this range.
                default:
                    throw new RidlProtocolException("unhandled method");
            }
            // ret is assigned in every case that breaks, and the default throws, so it is always
            // set when this line is reached.
            return ret;        
        }

        /**
         * Reports whether the method at methodIndex needs an authenticated caller. Only four
         * indexes return false: 4 (auth), 6 (changePassword), 8 (checkAppVersion) and 50
         * (initiateAccountRecovery). Every other index from 0 to 92 returns true. An index outside
         * that range throws RidlProtocolException rather than falling back to a default, so an
         * unknown method is never reported as needing no authentication.
         */
        @Override
        public boolean needAuth(int methodIndex)
                throws RidlException, RidlProtocolException
        {
            // The false start value is always overwritten by a case or bypassed by the default
            // throw, so it never reaches the return unset.
            boolean needAuth = false;

            // Case values must stay in step with the switch in handle; an index added to one
            // switch and not the other is rejected by the other with "unhandled method".
            switch (methodIndex) {
                case 0: //addExternalAddress
                    needAuth = true;
                    break;

                case 1: //addExternalAddressByKey
                    needAuth = true;
                    break;

                case 2: //addGroupMembers
                    needAuth = true;
                    break;

                case 3: //addToThread
                    needAuth = true;
                    break;

                // One of the four unauthenticated entries; calls to auth reach the implementation
                // with no prior authentication required by this table.
                case 4: //auth
                    needAuth = false;
                    break;

                case 5: //autoComplete
                    needAuth = true;
                    break;

                // changePassword is one of the four entries with no dispatch-level auth
                // requirement. Any credential check for this call therefore happens inside the
                // implementation, which can report it through AuthFailureException.
                case 6: //changePassword
                    needAuth = false;
                    break;

                case 7: //changePrimaryAddress
                    needAuth = true;
                    break;

                // Also reachable without authentication, like auth, changePassword and
                // initiateAccountRecovery.
                case 8: //checkAppVersion
                    needAuth = false;
                    break;

                case 9: //checkNetworkGroupName
                    needAuth = true;
                    break;

                case 10: //confirmExternalAddress
                    needAuth = true;
                    break;

                case 11: //createContact
                    needAuth = true;
                    break;

                case 12: //createGroup
                    needAuth = true;
                    break;

                case 13: //deleteClientPref
                    needAuth = true;
                    break;

                case 14: //deleteContacts
                    needAuth = true;
                    break;

                case 15: //deleteGroup
                    needAuth = true;
                    break;

                case 16: //deleteThread
                    needAuth = true;
                    break;

                case 17: //deleteThreadMembers
                    needAuth = true;
                    break;

                case 18: //deleteThreadMessage
                    needAuth = true;
                    break;

                case 19: //getAudioSource
                    needAuth = true;
                    break;

                case 20: //getClientPref
                    needAuth = true;
                    break;

                case 21: //getCommonGroups
                    needAuth = true;
                    break;

                case 22: //getContactByAddress
                    needAuth = true;
                    break;

                case 23: //getContacts
                    needAuth = true;
                    break;

                case 24: //getContactsByIds
                    needAuth = true;
                    break;

                case 25: //getDStampSource
                    needAuth = true;
                    break;

                case 26: //getDrawingInfo
                    needAuth = true;
                    break;

                case 27: //getGroup
                    needAuth = true;
                    break;

                case 28: //getGroupMembers
                    needAuth = true;
                    break;

                case 29: //getGroups
                    needAuth = true;
                    break;

                case 30: //getLikes
                    needAuth = true;
                    break;

                case 31: //getMemeTemplate
                    needAuth = true;
                    break;

                case 32: //getNetworkGroups
                    needAuth = true;
                    break;

                case 33: //getNetworkMember
                    needAuth = true;
                    break;

                case 34: //getNetworkMembers
                    needAuth = true;
                    break;

                case 35: //getNotifications
                    needAuth = true;
                    break;

                case 36: //getPeople
                    needAuth = true;
                    break;

                case 37: //getPoll
                    needAuth = true;
                    break;

                case 38: //getPolls
                    needAuth = true;
                    break;

                case 39: //getTagsInfo
                    needAuth = true;
                    break;

                case 40: //getThreadAttachments
                    needAuth = true;
                    break;

                case 41: //getThreadMembers
                    needAuth = true;
                    break;

                case 42: //getThreadMessage
                    needAuth = true;
                    break;

                case 43: //getThreadMessages
                    needAuth = true;
                    break;

                case 44: //getThreadSummaries
                    needAuth = true;
                    break;

                case 45: //getThreadSummariesByIds
                    needAuth = true;
                    break;

                case 46: //getThreadSummary
                    needAuth = true;
                    break;

                case 47: //getUserInfo
                    needAuth = true;
                    break;

                case 48: //importContacts
                    needAuth = true;
                    break;

                case 49: //importExternalContacts
                    needAuth = true;
                    break;

                // The fourth and last index that returns false; all later indexes require
                // authentication.
                case 50: //initiateAccountRecovery
                    needAuth = false;
                    break;

                case 51: //initiateConfirmExternalAddress
                    needAuth = true;
                    break;

                case 52: //invalidateAuth
                    needAuth = true;
                    break;

                case 53: //invite
                    needAuth = true;
                    break;

                case 54: //joinGroup
                    needAuth = true;
                    break;

                case 55: //joinGroups
                    needAuth = true;
                    break;

                case 56: //joinThread
                    needAuth = true;
                    break;

                case 57: //leaveGroup
                    needAuth = true;
                    break;

                case 58: //leaveThread
                    needAuth = true;
                    break;

                case 59: //like
                    needAuth = true;
                    break;

                case 60: //markAsPrimaryAddress
                    needAuth = true;
                    break;

                case 61: //markNotificationsRead
                    needAuth = true;
                    break;

                case 62: //markThreadRead
                    needAuth = true;
                    break;

                case 63: //modifyContact
                    needAuth = true;
                    break;

                case 64: //modifyGroup
                    needAuth = true;
                    break;

                case 65: //modifyGroupMember
                    needAuth = true;
                    break;

                case 66: //modifyNetworkMember
                    needAuth = true;
                    break;

                case 67: //modifyUserInfo
                    needAuth = true;
                    break;

                case 68: //muteThread
                    needAuth = true;
                    break;

                case 69: //newMessage
                    needAuth = true;
                    break;

                case 70: //registerAPNS
                    needAuth = true;
                    break;

                case 71: //registerGCM
                    needAuth = true;
                    break;

                case 72: //registerMPNS
                    needAuth = true;
                    break;

                case 73: //removeExternalAddress
                    needAuth = true;
                    break;

                case 74: //removeGroupMembers
                    needAuth = true;
                    break;

                case 75: //search
                    needAuth = true;
                    break;

                case 76: //sendTypingIndicator
                    needAuth = true;
                    break;

                case 77: //setClientPref
                    needAuth = true;
                    break;

                case 78: //setGroupAdmin
                    needAuth = true;
                    break;

                case 79: //setGroupProfileImage
                    needAuth = true;
                    break;

                case 80: //setProfileImage
                    needAuth = true;
                    break;

                case 81: //share
                    needAuth = true;
                    break;

                case 82: //sync
                    needAuth = true;
                    break;

                case 83: //syncNetworkGroups
                    needAuth = true;
                    break;

                case 84: //syncNetworkMembers
                    needAuth = true;
                    break;

                case 85: //tagThread
                    needAuth = true;
                    break;

                case 86: //unregisterAPNS
                    needAuth = true;
                    break;

                case 87: //unregisterGCM
                    needAuth = true;
                    break;

                case 88: //unregisterMPNS
                    needAuth = true;
                    break;

                case 89: //untagThread
                    needAuth = true;
                    break;

                case 90: //userFinder
                    needAuth = true;
                    break;

                case 91: //voteInPoll
                    needAuth = true;
                    break;

                case 92: //watch
                    needAuth = true;
                    break;

                // Reached for any index not listed, including negatives and values above 92.
                default:
                    throw new RidlProtocolException("unhandled method");
            }

            return needAuth;
        }

        /**
         * Casts args to the request type for methodIndex and calls the matching abstract method.
         * Each index here must name the same method as in needAuth, or the auth decision made
         * there would apply to a different call. If args has the wrong runtime type, the cast
         * throws ClassCastException, which is unchecked and propagates beside the declared
         * exceptions. Methods declared void leave retVal null, so the caller receives null for
         * indexes such as 0, 2, 13 and 15.
         */
        @Override
        public RidlValue handle(ServiceRequestContext ctx, int methodIndex,
                                RidlValue args)
                throws RidlException, RidlProtocolException
        {
            // Declared as RidlValueBase, so every non-void result type below, including Contact
            // and NewMessageResult, must be assignable to it. It stays null for methods declared
            // void.
            RidlValueBase retVal = null;

            // Same index numbering as needAuth.
            switch (methodIndex) {
                case 0: //addExternalAddress
                    // Void method: nothing is stored, so retVal stays null for this index.
                    addExternalAddress(ctx, (AddExternalAddressRequest) args);
                    break;

                case 1: //addExternalAddressByKey
                    addExternalAddressByKey(ctx, (AddExternalAddressByKeyRequest) args);
                    break;

                case 2: //addGroupMembers
                    addGroupMembers(ctx, (AddGroupMembersRequest) args);
                    break;

                case 3: //addToThread
                    // The result type here is NewMessageResult rather than a response type named
                    // after the request.
                    retVal = addToThread(ctx, (AddToThreadRequest) args);
                    break;

                case 4: //auth
                    retVal = auth(ctx, (AuthRequest) args);
                    break;

                case 5: //autoComplete
                    retVal = autoComplete(ctx, (AutoCompleteRequest) args);
                    break;

                case 6: //changePassword
                    retVal = changePassword(ctx, (ChangePasswordRequest) args);
                    break;

                case 7: //changePrimaryAddress
                    retVal = changePrimaryAddress(ctx, (ChangePrimaryAddressRequest) args);
                    break;

                case 8: //checkAppVersion
                    retVal = checkAppVersion(ctx, (CheckAppVersionRequest) args);
                    break;

                case 9: //checkNetworkGroupName
                    retVal = checkNetworkGroupName(ctx, (CheckNetworkGroupNameRequest) args);
                    break;

                case 10: //confirmExternalAddress
                    retVal = confirmExternalAddress(ctx, (ConfirmExternalAddressRequest) args);
                    break;

                case 11: //createContact
                    retVal = createContact(ctx, (CreateContactRequest) args);
                    break;

                case 12: //createGroup
                    retVal = createGroup(ctx, (CreateGroupRequest) args);
                    break;

                case 13: //deleteClientPref
                    deleteClientPref(ctx, (DeleteClientPrefRequest) args);
                    break;

                case 14: //deleteContacts
                    retVal = deleteContacts(ctx, (DeleteContactsRequest) args);
                    break;

                case 15: //deleteGroup
                    deleteGroup(ctx, (DeleteGroupRequest) args);
                    break;

                case 16: //deleteThread
                    deleteThread(ctx, (DeleteThreadRequest) args);
                    break;

                case 17: //deleteThreadMembers
                    deleteThreadMembers(ctx, (DeleteThreadMembersRequest) args);
                    break;

                case 18: //deleteThreadMessage
                    deleteThreadMessage(ctx, (DeleteThreadMessageRequest) args);
                    break;

                case 19: //getAudioSource
                    retVal = getAudioSource(ctx, (GetAudioSourceRequest) args);
                    break;

                case 20: //getClientPref
                    retVal = getClientPref(ctx, (GetClientPrefRequest) args);
                    break;

                case 21: //getCommonGroups
                    retVal = getCommonGroups(ctx, (GetCommonGroupsRequest) args);
                    break;

                case 22: //getContactByAddress
                    // Unlike the other cases, the argument is cast to Address itself rather than
                    // to a request wrapper.
                    retVal = getContactByAddress(ctx, (Address) args);
                    break;

                case 23: //getContacts
                    retVal = getContacts(ctx, (GetContactsRequest) args);
                    break;

                case 24: //getContactsByIds
                    retVal = getContactsByIds(ctx, (GetContactsByIdsRequest) args);
                    break;

                case 25: //getDStampSource
                    retVal = getDStampSource(ctx, (GetDStampSourceRequest) args);
                    break;

                case 26: //getDrawingInfo
                    retVal = getDrawingInfo(ctx, (GetDrawingInfoRequest) args);
                    break;

                case 27: //getGroup
                    retVal = getGroup(ctx, (GetGroupRequest) args);
                    break;

                case 28: //getGroupMembers
                    retVal = getGroupMembers(ctx, (GetGroupMembersRequest) args);
                    break;

                case 29: //getGroups
                    retVal = getGroups(ctx, (GetGroupsRequest) args);
                    break;

                case 30: //getLikes
                    retVal = getLikes(ctx, (GetLikesRequest) args);
                    break;

                case 31: //getMemeTemplate
                    retVal = getMemeTemplate(ctx, (GetMemeTemplateRequest) args);
                    break;

                case 32: //getNetworkGroups
                    retVal = getNetworkGroups(ctx, (GetNetworkGroupsRequest) args);
                    break;

                case 33: //getNetworkMember
                    retVal = getNetworkMember(ctx, (GetNetworkMemberRequest) args);
                    break;

                case 34: //getNetworkMembers
                    retVal = getNetworkMembers(ctx, (GetNetworkMembersRequest) args);
                    break;

                case 35: //getNotifications
                    retVal = getNotifications(ctx, (GetNotificationsRequest) args);
                    break;

                case 36: //getPeople
                    retVal = getPeople(ctx, (GetPeopleRequest) args);
                    break;

                case 37: //getPoll
                    retVal = getPoll(ctx, (GetPollRequest) args);
                    break;

                case 38: //getPolls
                    retVal = getPolls(ctx, (GetPollsRequest) args);
                    break;

                case 39: //getTagsInfo
                    retVal = getTagsInfo(ctx, (GetTagsInfoRequest) args);
                    break;

                case 40: //getThreadAttachments
                    retVal = getThreadAttachments(ctx, (GetThreadAttachmentsRequest) args);
                    break;

                case 41: //getThreadMembers
                    retVal = getThreadMembers(ctx, (GetThreadMembersRequest) args);
                    break;

                case 42: //getThreadMessage
                    retVal = getThreadMessage(ctx, (GetThreadMessageRequest) args);
                    break;

                case 43: //getThreadMessages
                    retVal = getThreadMessages(ctx, (GetThreadMessagesRequest) args);
                    break;

                case 44: //getThreadSummaries
                    retVal = getThreadSummaries(ctx, (GetThreadSummariesRequest) args);
                    break;

                case 45: //getThreadSummariesByIds
                    retVal = getThreadSummariesByIds(ctx, (GetThreadSummariesByIdsRequest) args);
                    break;

                case 46: //getThreadSummary
                    retVal = getThreadSummary(ctx, (GetThreadSummaryRequest) args);
                    break;

                case 47: //getUserInfo
                    retVal = getUserInfo(ctx, (GetUserInfoRequest) args);
                    break;

                case 48: //importContacts
                    retVal = importContacts(ctx, (ImportContactsRequest) args);
                    break;

                case 49: //importExternalContacts
                    retVal = importExternalContacts(ctx, (ImportExternalContactsRequest) args);
                    break;

                case 50: //initiateAccountRecovery
                    retVal = initiateAccountRecovery(ctx, (InitiateAccountRecoveryRequest) args);
                    break;

                case 51: //initiateConfirmExternalAddress
                    retVal = initiateConfirmExternalAddress(ctx, (InitiateConfirmExternalAddressRequest) args);
                    break;

                case 52: //invalidateAuth
                    retVal = invalidateAuth(ctx, (InvalidateAuthRequest) args);
                    break;

                case 53: //invite
                    retVal = invite(ctx, (InviteRequest) args);
                    break;

                case 54: //joinGroup
                    retVal = joinGroup(ctx, (JoinGroupRequest) args);
                    break;

                case 55: //joinGroups
                    retVal = joinGroups(ctx, (JoinGroupsRequest) args);
                    break;

                case 56: //joinThread
                    joinThread(ctx, (JoinThreadRequest) args);
                    break;

                case 57: //leaveGroup
                    leaveGroup(ctx, (LeaveGroupRequest) args);
                    break;

                case 58: //leaveThread
                    leaveThread(ctx, (LeaveThreadRequest) args);
                    break;

                case 59: //like
                    retVal = like(ctx, (LikeRequest) args);
                    break;

                case 60: //markAsPrimaryAddress
                    retVal = markAsPrimaryAddress(ctx, (MarkAsPrimaryAddressRequest) args);
                    break;

                case 61: //markNotificationsRead
                    markNotificationsRead(ctx, (MarkNotificationsReadRequest) args);
                    break;

                case 62: //markThreadRead
                    retVal = markThreadRead(ctx, (MarkThreadReadRequest) args);
                    break;

                case 63: //modifyContact
                    retVal = modifyContact(ctx, (ModifyContactRequest) args);
                    break;

                case 64: //modifyGroup
                    retVal = modifyGroup(ctx, (ModifyGroupRequest) args);
                    break;

                case 65: //modifyGroupMember
                    modifyGroupMember(ctx, (ModifyGroupMemberRequest) args);
                    break;

                case 66: //modifyNetworkMember
                    retVal = modifyNetworkMember(ctx, (ModifyNetworkMemberRequest) args);
                    break;

                case 67: //modifyUserInfo
                    retVal = modifyUserInfo(ctx, (ModifyUserInfoRequest) args);
                    break;

                case 68: //muteThread
                    muteThread(ctx, (MuteThreadRequest) args);
                    break;

                case 69: //newMessage
                    retVal = newMessage(ctx, (NewMessageRequest) args);
                    break;

                case 70: //registerAPNS
                    registerAPNS(ctx, (RegisterAPNSRequest) args);
                    break;

                case 71: //registerGCM
                    registerGCM(ctx, (RegisterGCMRequest) args);
                    break;

                case 72: //registerMPNS
                    registerMPNS(ctx, (RegisterMPNSRequest) args);
                    break;

                case 73: //removeExternalAddress
                    retVal = removeExternalAddress(ctx, (RemoveExternalAddressRequest) args);
                    break;

                case 74: //removeGroupMembers
                    removeGroupMembers(ctx, (RemoveGroupMembersRequest) args);
                    break;

                case 75: //search
                    retVal = search(ctx, (SearchRequest) args);
                    break;

                case 76: //sendTypingIndicator
                    // The request type is TypingIndicatorRequest, which does not follow the
                    // pattern of the other cases, where the type repeats the method name.
                    sendTypingIndicator(ctx, (TypingIndicatorRequest) args);
                    break;

                case 77: //setClientPref
                    setClientPref(ctx, (SetClientPrefRequest) args);
                    break;

                case 78: //setGroupAdmin
                    setGroupAdmin(ctx, (SetGroupAdminRequest) args);
                    break;

                case 79: //setGroupProfileImage
                    retVal = setGroupProfileImage(ctx, (SetGroupProfileImageRequest) args);
                    break;

                case 80: //setProfileImage
                    retVal = setProfileImage(ctx, (SetProfileImageRequest) args);
                    break;

                case 81: //share
                    retVal = share(ctx, (ShareRequest) args);
                    break;

                case 82: //sync
                    retVal = sync(ctx, (SyncRequest) args);
                    break;

                case 83: //syncNetworkGroups
                    retVal = syncNetworkGroups(ctx, (SyncNetworkGroupsRequest) args);
                    break;

                case 84: //syncNetworkMembers
                    retVal = syncNetworkMembers(ctx, (SyncNetworkMembersRequest) args);
                    break;

                case 85: //tagThread
                    tagThread(ctx, (TagThreadRequest) args);
                    break;

                case 86: //unregisterAPNS
                    unregisterAPNS(ctx, (UnregisterAPNSRequest) args);
                    break;

                case 87: //unregisterGCM
                    unregisterGCM(ctx, (UnregisterGCMRequest) args);
                    break;

                case 88: //unregisterMPNS
                    unregisterMPNS(ctx, (UnregisterMPNSRequest) args);
                    break;

                case 89: //untagThread
                    untagThread(ctx, (UntagThreadRequest) args);
                    break;

                case 90: //userFinder
                    retVal = userFinder(ctx, (UserFinderRequest) args);
                    break;

                case 91: //voteInPoll
                    voteInPoll(ctx, (VoteInPollRequest) args);
                    break;

                case 92: //watch
                    retVal = watch(ctx, (WatchRequest) args);
                    break;

                default:
                    // Same guard as in needAuth; an index that passed needAuth but had no case
                    // here would still be rejected at this point.
                    throw new RidlProtocolException("unhandled method");
            }

            // Null for every method declared void, and for any non-void method whose
            // implementation returns null.
            return retVal;
        }

        /**
         * Every exception declared by these abstract methods must be a subtype of RidlException or
         * RidlProtocolException, or be unchecked. handle declares only those two and does not
         * catch anything, so whatever a method throws propagates out of handle unchanged.
         */
        public abstract AuthResponse auth(ServiceRequestContext ctx,
                                          AuthRequest req)
                throws NoFacebookRegisteredUserException, AuthFailureException,
                       ServiceException;

        public abstract AutoCompleteResponse autoComplete(ServiceRequestContext ctx,
                                                          AutoCompleteRequest req)
                throws NoSuchNetworkException, ServiceException;

        public abstract GetContactsResponse getContacts(ServiceRequestContext ctx,
                                                        GetContactsRequest req)
                throws ServiceException;

        public abstract GetContactsByIdsResponse getContactsByIds(ServiceRequestContext ctx,
                                                                  GetContactsByIdsRequest req)
                throws ServiceException;

        /**
         * Returns the Contact itself rather than a response wrapper; the parameter is an Address,
         * matching the cast in case 22.
         */
        public abstract Contact getContactByAddress(ServiceRequestContext ctx,
                                                    Address req)
                throws ServiceException;

        public abstract CreateContactResponse createContact(ServiceRequestContext ctx,
                                                            CreateContactRequest req)
                throws NoSuchUserException, ServiceException;

        public abstract DeleteContactsResponse deleteContacts(ServiceRequestContext ctx,
                                                              DeleteContactsRequest req)
                throws ServiceException;

        public abstract ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext ctx,
                                                                              ConfirmExternalAddressRequest req)
                throws ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 0.
         */
        public abstract void addExternalAddress(ServiceRequestContext ctx,
                AddExternalAddressRequest req)
                throws ExternalAddressExistsException, ServiceException;

        /**
         * Index 6, reachable without prior authentication, so AuthFailureException and
         * InvalidPasswordException are the declared ways for this method to reject a request.
         */
        public abstract ChangePasswordResponse changePassword(ServiceRequestContext ctx,
                                                              ChangePasswordRequest req)
                throws AuthFailureException, InvalidPasswordException,
                       ServiceException;

        public abstract ChangePrimaryAddressResponse
                changePrimaryAddress(ServiceRequestContext ctx,
                                     ChangePrimaryAddressRequest req)
                        throws ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 1; unlike addExternalAddress it
         * also declares PermDeniedException.
         */
        public abstract void addExternalAddressByKey(ServiceRequestContext ctx,
                AddExternalAddressByKeyRequest req)
                throws ExternalAddressExistsException, PermDeniedException,
                       ServiceException;

        public abstract CreateGroupResponse
                createGroup(ServiceRequestContext ctx,
                            CreateGroupRequest req)
                        throws GroupExistsException, InvalidAddressException,
                               ServiceException;

        public abstract void deleteGroup(ServiceRequestContext ctx,
                                         DeleteGroupRequest req)
                throws NoSuchGroupException, PermDeniedException,
                       ServiceException;

        public abstract GetNetworkGroupsResponse
                getNetworkGroups(ServiceRequestContext ctx,
                                 GetNetworkGroupsRequest req)
                        throws NoSuchNetworkException, PermDeniedException,
                               ServiceException;

        public abstract GetNetworkMembersResponse
                getNetworkMembers(ServiceRequestContext ctx,
                                  GetNetworkMembersRequest req)
                        throws NoSuchNetworkException, PermDeniedException,
                               ServiceException;

        public abstract GetNetworkMemberResponse
                getNetworkMember(ServiceRequestContext ctx,
                                 GetNetworkMemberRequest req)
                        throws NoSuchUserException, PermDeniedException,
                               ServiceException;

        public abstract CheckNetworkGroupNameResponse
                checkNetworkGroupName(ServiceRequestContext ctx,
                                      CheckNetworkGroupNameRequest req)
                        throws NoSuchNetworkException, PermDeniedException,
                               ServiceException;

        public abstract GetGroupResponse
                getGroup(ServiceRequestContext ctx,
                         GetGroupRequest req)
                        throws NoSuchGroupException, ServiceException;

        public abstract GetGroupsResponse
                getGroups(ServiceRequestContext ctx,
                          GetGroupsRequest req)
                        throws ServiceException;

        public abstract GetGroupMembersResponse
                getGroupMembers(ServiceRequestContext ctx,
                                GetGroupMembersRequest req)
                        throws NoSuchGroupException, ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 2.
         */
        public abstract void addGroupMembers(ServiceRequestContext ctx,
                                             AddGroupMembersRequest req)
                throws NoSuchGroupException, PermDeniedException,
                       InvalidAddressException, ServiceException;

        public abstract GetCommonGroupsResponse
                getCommonGroups(ServiceRequestContext ctx,
                                GetCommonGroupsRequest req)
                        throws NoSuchUserException, ServiceException;

        public abstract GetAudioSourceResponse
                getAudioSource(ServiceRequestContext ctx,
                               GetAudioSourceRequest req)
                        throws ServiceException;

        public abstract GetDStampSourceResponse
                getDStampSource(ServiceRequestContext ctx,
                                GetDStampSourceRequest req)
                        throws ServiceException;

        public abstract void deleteClientPref(ServiceRequestContext ctx,
                                              DeleteClientPrefRequest req)
                throws ServiceException;

        public abstract GetClientPrefResponse
                getClientPref(ServiceRequestContext ctx,
                              GetClientPrefRequest req)
                        throws ServiceException;

        /**
         * Index 8, reachable without authentication.
         */
        public abstract CheckAppVersionResponse
                checkAppVersion(ServiceRequestContext ctx,
                                CheckAppVersionRequest req)
                        throws ServiceException;

        public abstract GetNotificationsResponse
                getNotifications(ServiceRequestContext ctx,
                                 GetNotificationsRequest req)
                        throws ServiceException;

        /**
         * Index 3. Returns NewMessageResult, and declares separate exceptions for a member already
         * on the thread and one who has already left it.
         */
        public abstract NewMessageResult addToThread(ServiceRequestContext ctx,
                                                     AddToThreadRequest req)
                throws NoSuchThreadException, InvalidAddressException,
                       MemberAlreadyLeftThreadException, MemberAlreadyOnThreadException,
                       ServiceException;

        /**
         * Returns nothing, so handle passes null back for index 16.
         */
        public abstract void deleteThread(ServiceRequestContext ctx,
                                          DeleteThreadRequest req)
                throws NoSuchThreadException, ServiceException;

        public abstract void deleteThreadMembers(ServiceRequestContext ctx,
                                                 DeleteThreadMembersRequest req)
                throws NoSuchThreadException, ServiceException;

        /**
         * Declares both NoSuchThreadException and NoSuchMessageException, so callers can tell a
         * missing thread from a missing message within it.
         */
        public abstract void deleteThreadMessage(ServiceRequestContext ctx,
                                                 DeleteThreadMessageRequest req)
                throws NoSuchThreadException, NoSuchMessageException,
                       ServiceException;

        /**
         * Declares three distinct not-found cases: missing thread, missing attachment, and an
         * attachment with no drawing info.
         */
        public abstract GetDrawingInfoResponse
                getDrawingInfo(ServiceRequestContext ctx,
                               GetDrawingInfoRequest req)
                        throws NoSuchThreadException, NoSuchAttachmentException,
                               NoDrawingInfoException, ServiceException;

        public abstract GetLikesResponse
                getLikes(ServiceRequestContext ctx,
                         GetLikesRequest req)
                        throws NoSuchThreadException, ServiceException;

        public abstract GetMemeTemplateResponse
                getMemeTemplate(ServiceRequestContext ctx,
                                GetMemeTemplateRequest req)
                        throws ServiceException;

        public abstract GetPeopleResponse
                getPeople(ServiceRequestContext ctx,
                          GetPeopleRequest req)
                        throws ServiceException;

        public abstract GetPollResponse
                getPoll(ServiceRequestContext ctx,
                        GetPollRequest req)
                        throws NoSuchThreadException, NoSuchPollException,
                               ServiceException;

        public abstract GetPollsResponse
                getPolls(ServiceRequestContext ctx,
                         GetPollsRequest req)
                        throws NoSuchThreadException, ServiceException;

        public abstract GetTagsInfoResponse
                getTagsInfo(ServiceRequestContext ctx,
                            GetTagsInfoRequest req)
                        throws ServiceException;

        public abstract GetThreadAttachmentsResponse
                getThreadAttachments(ServiceRequestContext ctx,
                                     GetThreadAttachmentsRequest req)
                        throws NoSuchThreadException, ServiceException;

        public abstract GetThreadMembersResponse
                getThreadMembers(ServiceRequestContext ctx,
                                 GetThreadMembersRequest req)
                        throws NoSuchThreadException, PermDeniedException,
                               ServiceException;

        public abstract GetThreadMessageResponse
                getThreadMessage(ServiceRequestContext ctx,
                                 GetThreadMessageRequest req)
                        throws NoSuchThreadException, NoSuchMessageException,
                               PermDeniedException, ServiceException;

        /**
         * The void handlers return no result. Success is a normal return, and every failure
         * reaches the caller only as one of the declared exceptions. An override may drop checked
         * exceptions from its throws clause, but cannot add new ones.
         */
        public abstract void joinThread(ServiceRequestContext context,
                JoinThreadRequest request)
                throws NoSuchThreadException,
                PermDeniedException, ServiceException;

        public abstract void leaveThread(ServiceRequestContext context,
                LeaveThreadRequest request)
                throws NoSuchThreadException,
                ServiceException;


        public abstract void muteThread(ServiceRequestContext context,
                MuteThreadRequest request)
                throws NoSuchThreadException,
                ServiceException;


        /**
         * This is the only handler that declares the Facebook-specific exceptions, so callers have
         * to catch or declare all of them. Adding another checked exception here also forces every
         * caller to handle it.
         */
        public abstract UserInfo modifyUserInfo(ServiceRequestContext context,
                ModifyUserInfoRequest request)
                throws UnsupportedLocaleException,
                InvalidExternalAccountTypeException, FacebookAuthException,
                FacebookPermissionException, FacebookAlreadyLinkedException,
                ServiceException;

        public abstract UserInfo getUserInfo(ServiceRequestContext context,
                GetUserInfoRequest request)
                throws ServiceException;

        public abstract InitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(
                ServiceRequestContext context,
                InitiateConfirmExternalAddressRequest request)
                throws ServiceException;

        public abstract MarkAsPrimaryAddressResponse markAsPrimaryAddress(
                ServiceRequestContext context,
                MarkAsPrimaryAddressRequest request)
                throws ServiceException;

        public abstract RemoveExternalAddressResponse removeExternalAddress(
                ServiceRequestContext context,
                RemoveExternalAddressRequest request)
                throws ServiceException;

        /**
         * Unlike getThreadSummary, the batch lookups declare only ServiceException, so a caller
         * gets no checked NoSuchThreadException or PermDeniedException from them.
         */
        public abstract GetThreadSummariesResponse getThreadSummaries(
                ServiceRequestContext context,
                GetThreadSummariesRequest request)
                throws ServiceException;

        public abstract GetThreadSummariesByIdsResponse getThreadSummariesByIds(
                ServiceRequestContext context,
                GetThreadSummariesByIdsRequest request)
                throws ServiceException;

        /**
         * This single-thread lookup declares both NoSuchThreadException and PermDeniedException,
         * matching getThreadMessages.
         */
        public abstract GetThreadSummaryResponse getThreadSummary(
                ServiceRequestContext context,
                GetThreadSummaryRequest request)
                throws NoSuchThreadException,
                PermDeniedException, ServiceException;

        public abstract void sendTypingIndicator(ServiceRequestContext context,
                TypingIndicatorRequest request)
                throws ServiceException;

        public abstract void setClientPref(ServiceRequestContext context,
                SetClientPrefRequest request)
                throws ClientPrefLimitException,
                ClientPrefKeyException,
                ClientPrefValueException,
                ServiceException;

        /**
         * DuplicateRequestException is declared only here. Callers of newMessage must therefore
         * handle a repeated request apart from the other failures.
         */
        public abstract NewMessageResult newMessage(ServiceRequestContext context,
                NewMessageRequest request)
                throws InvalidAddressException, NoSuchThreadException,
                InvalidAttachmentException,
                DuplicateRequestException,
                ServiceException;

        public abstract InviteResponse invite(ServiceRequestContext context,
                InviteRequest request)
                throws ServiceException;

        /**
         * importContacts and importExternalContacts share ImportContactsResponse. Any change to
         * that type affects both handlers.
         */
        public abstract ImportContactsResponse importContacts(ServiceRequestContext context,
                ImportContactsRequest request)
                throws ServiceException;

        /**
         * Only the external import declares the external account, auth and service exceptions. The
         * plain import declares ServiceException alone.
         */
        public abstract ImportContactsResponse importExternalContacts(ServiceRequestContext context,
                ImportExternalContactsRequest request)
                throws InvalidExternalAccountException, ExternalAuthException,
                ExternalServiceException, ServiceException;

        public abstract ModifyContactResponse modifyContact(
                ServiceRequestContext context,
                ModifyContactRequest request)
                throws NoSuchContactException,
                NoSuchUserException,
                ServiceException;

        public abstract GetThreadMessagesResponse getThreadMessages(
                ServiceRequestContext context,
                GetThreadMessagesRequest request)
                throws NoSuchThreadException,
                PermDeniedException, ServiceException;

        public abstract JoinGroupsResponse joinGroups(ServiceRequestContext context,
                JoinGroupsRequest request)
                throws ServiceException;

        /**
         * joinGroup declares NoSuchGroupException and PermDeniedException. The batch joinGroups
         * declares only ServiceException.
         */
        public abstract JoinGroupResponse joinGroup(ServiceRequestContext context,
                JoinGroupRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract void leaveGroup(ServiceRequestContext context,
                LeaveGroupRequest request)
                throws NoSuchGroupException,
                ServiceException;


        /**
         * modifyGroup is the only group handler that declares GroupExistsException.
         */
        public abstract ModifyGroupResponse modifyGroup(ServiceRequestContext context,
                ModifyGroupRequest request)
                throws NoSuchGroupException,
                GroupExistsException,
                ServiceException;

        public abstract void modifyGroupMember(ServiceRequestContext context,
                ModifyGroupMemberRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract void removeGroupMembers(ServiceRequestContext context,
                RemoveGroupMembersRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract SetGroupProfileImageResponse setGroupProfileImage(
                ServiceRequestContext context,
                SetGroupProfileImageRequest request)
                throws InvalidImageException,
                NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract SetProfileImageResponse setProfileImage(
                ServiceRequestContext context,
                SetProfileImageRequest request)
                throws InvalidImageException, ServiceException;

        public abstract LikeResponse like(ServiceRequestContext context,
                LikeRequest request)
                throws NoSuchThreadException,
                NoSuchMessageException,
                ServiceException;

        public abstract UserFinderResponse userFinder(ServiceRequestContext context,
                UserFinderRequest request)
                throws ServiceException;

        public abstract void markNotificationsRead(ServiceRequestContext context,
                MarkNotificationsReadRequest request)
                throws ServiceException;

        /**
         * tagThread and untagThread both declare the generic InvalidRequestException from the
         * service package alongside NoSuchThreadException.
         */
        public abstract void tagThread(ServiceRequestContext context,
                TagThreadRequest request)
                throws NoSuchThreadException,
                InvalidRequestException, ServiceException;

        public abstract void untagThread(ServiceRequestContext context,
                UntagThreadRequest request)
                throws NoSuchThreadException,
                InvalidRequestException, ServiceException;

        public abstract void setGroupAdmin(ServiceRequestContext context,
                SetGroupAdminRequest request)
                throws NoSuchGroupException,
                PermDeniedException, ServiceException;

        public abstract ModifyNetworkMemberResponse modifyNetworkMember(
                ServiceRequestContext context,
                ModifyNetworkMemberRequest request)
                throws NoSuchUserException,
                PermDeniedException, ServiceException;

        /**
         * The sync handlers all declare InvalidSyncTokenException and MustResyncException, so
         * every sync caller must be ready to handle both.
         */
        public abstract SyncResponse sync(ServiceRequestContext context,
                SyncRequest request)
                throws InvalidSyncTokenException, MustResyncException,
                ServiceException;

        public abstract MarkThreadReadResponse markThreadRead(ServiceRequestContext context,
                MarkThreadReadRequest request)
                throws NoSuchThreadException,
                ServiceException;

        /**
         * Registration comes in register/unregister pairs for MPNS, APNS and GCM. Each handler in
         * these pairs declares only ServiceException.
         */
        public abstract void registerMPNS(ServiceRequestContext context,
                RegisterMPNSRequest request)
                throws ServiceException;

        public abstract void unregisterMPNS(ServiceRequestContext context,
                UnregisterMPNSRequest request)
                throws ServiceException;

        public abstract InitiateAccountRecoveryResponse initiateAccountRecovery(
                ServiceRequestContext context,
                InitiateAccountRecoveryRequest request)
                throws NoSuchUserException,
                ServiceException;

        public abstract SearchResponse search(ServiceRequestContext context,
                SearchRequest request)
                throws ServiceException;

        /**
         * share declares a missing thread, message, poll or attachment as four separate checked
         * exceptions.
         */
        public abstract ShareResponse share(ServiceRequestContext context,
                ShareRequest request)
                throws NoSuchThreadException,
                NoSuchMessageException,
                NoSuchPollException,
                NoSuchAttachmentException,
                ServiceException;

        public abstract void unregisterAPNS(ServiceRequestContext context,
                UnregisterAPNSRequest request)
                throws ServiceException;

        public abstract InvalidateAuthResponse invalidateAuth(ServiceRequestContext context,
                InvalidateAuthRequest request)
                throws ServiceException;

        public abstract void unregisterGCM(ServiceRequestContext context,
                UnregisterGCMRequest request)
                throws ServiceException;

        /**
         * voteInPoll declares both a missing poll and an invalid choice, along with a missing
         * thread.
         */
        public abstract void voteInPoll(ServiceRequestContext context,
                VoteInPollRequest request)
                throws NoSuchPollException,
                InvalidPollChoiceException,
                NoSuchThreadException,
                ServiceException;

        public abstract void registerAPNS(ServiceRequestContext context,
                RegisterAPNSRequest request)
                throws ServiceException;

        /**
         * The network sync variants add NoSuchNetworkException and PermDeniedException to the sync
         * exceptions. syncNetworkGroups declares the same set.
         */
        public abstract SyncNetworkMembersResponse syncNetworkMembers(ServiceRequestContext context,
                SyncNetworkMembersRequest request)
                throws NoSuchNetworkException,
                PermDeniedException, InvalidSyncTokenException,
                MustResyncException, ServiceException;

        public abstract SyncNetworkGroupsResponse syncNetworkGroups(ServiceRequestContext context,
                SyncNetworkGroupsRequest request)
                throws NoSuchNetworkException,
                PermDeniedException, InvalidSyncTokenException,
                MustResyncException, ServiceException;

        public abstract void registerGCM(ServiceRequestContext context,
                RegisterGCMRequest request)
                throws ServiceException;

        public abstract WatchResponse watch(ServiceRequestContext context,
                WatchRequest request)
                throws ServiceException;
    }
}
