/*
 * Joins one or more groups through the user service and writes the groups returned by the server
 * into the local people store in a single transaction. The task is detachable and has no listener.
 * Its outcome is only the returned ServerResponse, which holds either the service response or the
 * caught throwable.
 */
package mideria.android.task;

import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.JoinGroupsRequest;
import com.dalmenix.bridl.user.JoinGroupsResponse;
import com.dalmenix.bridl.user.UserService;

import java.util.ArrayList;
import java.util.List;

import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.PeopleOpenHelper;

public class JoinGroupsTask extends BaseAsyncTask {

    private final List<String> mGroupIds;

    public JoinGroupsTask( Group group ) {
        setDetachable(true);
        // Single-group case: the id list is sized for exactly one entry.
        mGroupIds = new ArrayList<String>( 1 );
        mGroupIds.add( group.getId() );
    }

    public JoinGroupsTask( List<Group> groups ) {
        setDetachable(true);
        mGroupIds = new ArrayList<String>( groups.size() );
        for ( Group group : groups ) {
            mGroupIds.add( group.getId() );
        }
    }

    @Override
    protected ServerResponse myDoInBackground( Void... nothing ) {
        try {
            UserService.Client client = Services.getUserService();
            JoinGroupsRequest request = JoinGroupsRequest.init();
            request.setGroupIds( mGroupIds );
            // The service call comes before any local write, so a failed join leaves the database
            // unchanged.
            JoinGroupsResponse response = client.joinGroups( request );

            PeopleOpenHelper people = PeopleOpenHelper.getInstance();
            SQLiteDatabase db = people.getWritableDatabase();
            try {
                // If any insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back every group written so far.
                db.beginTransaction();
                // Stores the groups the server returned, not the requested ids.
                for ( Group g : response.getGroups() ) {
                    people.insertOrReplace(g);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }            
            
            return new ServerResponse( response );
        }
        catch ( Throwable th ) {
            return new ServerResponse( th );
        }
    }
}
