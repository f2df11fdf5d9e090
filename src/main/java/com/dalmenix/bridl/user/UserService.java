package com.dalmenix.bridl.user;
import com.dalmenix.ridl.client.RidlTransport;
import com.dalmenix.ridl.service.gen.RidlExceptionResolver;

import java.util.ArrayList;
import java.util.List;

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
	
	}
}
