/*
 * Leaves groups one id at a time. For each id it tells the user service and then marks the locally
 * stored group as no longer a member. The three constructors all reduce their input to a
 * collection of group ids. A success returns Boolean.TRUE, and the first failure stops the loop
 * and returns its throwable.
 */
package mideria.android.task;

import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.LeaveGroupRequest;
import com.dalmenix.bridl.user.UserService;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.PeopleOpenHelper;

public class LeaveGroupTask extends BaseAsyncTask {

    private final Collection<String> mIds;

    public LeaveGroupTask( String id ) {
        // Wraps the single id in a one-element list and delegates to the collection constructor.
        this( toList( id ) );
    }

    public LeaveGroupTask( List<Group> groups ) {
        this( toList( groups ) );
    }

    public LeaveGroupTask( Collection<String> groupIds ) {
        setDetachable(true);
        // The collection is kept as given, so later changes by the caller are seen when the task
        // runs.
        mIds = groupIds;
    }

    @Override
    protected ServerResponse myDoInBackground( Void... noargs ) {
        try {
            final PeopleOpenHelper people = PeopleOpenHelper.getInstance();
            final UserService.Client client = Services.getUserService();
            // Each id gets its own request and transaction. If the second id fails, the first is
            // already left and updated locally while the remaining ids are skipped.
            for ( String id : mIds ) {
                LeaveGroupRequest request = new LeaveGroupRequest();
                request.setGroupId( id );
                client.leaveGroup( request );

                SQLiteDatabase db = people.getWritableDatabase();
                try {
                    db.beginTransaction();
                    // If no local group is found for this id, only the server side changes and the
                    // transaction commits empty.
                    Group group = people.selectGroupByAddressId( id );
                    if (group != null) {
                        group.setMember(false);
                        people.insertOrReplace(group);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        catch ( Throwable th ) {
            return new ServerResponse( th );
        }

        // Returned only after every id has been processed without a throwable.
        return new ServerResponse(Boolean.TRUE);
    }

    private static List<String> toList( String s ) {
        List<String> ret = new LinkedList<String>();
        ret.add( s );
        return ret;
    }

    private static List<String> toList( List<Group> groups ) {
        List<String> ret = new LinkedList<String>();
        for ( Group g : groups ) {
            ret.add( g.getId() );
        }
        return ret;
    }
}
