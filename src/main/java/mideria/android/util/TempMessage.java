/*
 * Holds a message draft as public fields, with one shared copy in INSTANCE, and moves it through a
 * Parcel both for passing between Android components and for saving to a private file.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 * marshallToFile stores the raw parcel bytes. unmarshallFromFile rebuilds the draft through
 * CREATOR and then deletes the file, so a saved draft can be restored only once.
 */
package mideria.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.bridl.user.DDrawing;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.Meme;
import com.dalmenix.bridl.user.NewPollData;

import java.io.File;
import java.util.ArrayList;

import mideria.android.App;
import mideria.android.contact.Participant;

/**
 * Temporarily holds message data that the user is drafting.
 */
public class TempMessage implements Parcelable {
	
	/**
	 * Name of the file under getFilesDir; marshallToFile and unmarshallFromFile must both build
	 * the same path from it.
	 */
	private static final String TEMP_MESSAGE_FILENAME = "MarshalledTempMessage";
	
    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and unmarshallFromFile also calls
     * it directly on the bytes read from disk.
     */
    static public final Parcelable.Creator<TempMessage> CREATOR = new Parcelable.Creator<TempMessage>() {
	    public TempMessage createFromParcel(Parcel input) {
            return new TempMessage(input);
	    }

	    public TempMessage[] newArray(int size) {
	        return new TempMessage[size];
	    }
    };

	/**
	 * Process-wide draft whose public fields any caller can change, so every holder sees the
	 * others' edits; getTempMessageToSend resets its content fields.
	 */
	public static final TempMessage INSTANCE = new TempMessage();
	
	public String threadId;
	public ArrayList<Participant> participants;
	public ArrayList<Participant> referred;
	public String message;
	public Geolocation location;
	public byte[] image;
	public byte[] originalImage;
	public Meme meme;
	public DDrawing drawing;
	public NewPollData newPollData;
	public boolean reShare;
	public String shareEventId;
	public boolean shareFacebook;
	public boolean shareTwitter;

    public TempMessage() {
    }
    
	public TempMessage(String threadId) {
		this(threadId, null, null);
	}
	
	/**
	 * Keeps the given list reference rather than a copy.
	 */
	public TempMessage(String threadId, ArrayList<Participant> participants, String message) {
		this.threadId = threadId;
		this.participants = participants;
		this.message = message;
	}
	
    // Parcelable Callbacks
    //--------------------------------------------
	private TempMessage(Parcel input) {
        // Passed to readList and readParcelable so that app types such as Participant and
        // Geolocation can be instantiated.
        ClassLoader loader = this.getClass().getClassLoader();
        
        this.threadId = input.readString();
        
        // After unparceling, both lists are non-null (possibly empty), whereas a newly constructed
        // draft has null lists.
        this.participants = new ArrayList<Participant>();
        input.readList(this.participants, loader);

        this.referred = new ArrayList<Participant>();
        input.readList(this.referred, loader);

        this.message = input.readString();
        this.location = (Geolocation) input.readParcelable(loader);
        
        // get the image data
        int length = input.readInt();

		// A length of zero means no image was written, so no array is read and image stays null.
		if (length > 0) {
			this.image = new byte[length];
			input.readByteArray(this.image);
		}
		
		// the original image isn't parceled, so it points to the image
		this.originalImage = this.image;
        
        this.meme = (Meme) input.readParcelable(loader);
        this.drawing = (DDrawing) input.readParcelable(loader);
        this.newPollData = (NewPollData) input.readParcelable(loader);
        // Booleans travel as ints, and only 1 reads as true.
        this.reShare = input.readInt() == 1;
        this.shareEventId = input.readString();
        this.shareFacebook = input.readInt() == 1;
        this.shareTwitter = input.readInt() == 1;
	}
    
	/**
	 * Decodes on every call without caching; returns null when there is no image or BitmapFactory
	 * can't decode the bytes.
	 */
	public Bitmap getImageBitmap() {
		return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
	}

	
	/**
	 * Clears and resets all fields of this object
	 */
	public void clear () {
		// clear drops the thread and recipients itself, then leaves the draft content to reset, so
		// reset alone keeps the thread and participants.
		this.threadId = null;
		this.participants = null;
		this.referred = null;
		this.reset();
	}
	
	/**
	 * Clears message data fields
	 */
	public void reset () {
		this.message = null;
		this.location = null;
		this.image = null;
		this.originalImage = null;
		this.meme = null;
		this.drawing = null;
		this.newPollData = null;
		this.reShare = false;
		this.shareEventId = null;
		this.shareFacebook = false;
		this.shareTwitter = false;
	}
	
	/**
	 * Copys the passed object's field values to this object
	 */
	public void copy (TempMessage source) {
		// Shallow copy: the lists, the byte arrays and the other objects are shared with source,
		// so changing a list through one draft shows in the other.
		this.threadId = source.threadId;
		this.participants = source.participants;
		this.referred = source.referred;
		this.message = source.message;
		this.location = source.location;
		this.image = source.image;
		this.originalImage = source.originalImage;
		this.meme = source.meme;
		this.drawing = source.drawing;
		this.newPollData = source.newPollData;
		this.reShare = source.reShare;
		this.shareEventId = source.shareEventId;
		this.shareFacebook = source.shareFacebook;
		this.shareTwitter = source.shareTwitter;
	}
	
	/**
	 * Demarshalls the object from a file if saved (null otherwise)
	 * and resets the message data fields of INSTANCE.
	 */
	public static TempMessage getTempMessageToSend () {
		// The file is read before INSTANCE is reset; only INSTANCE's content fields are cleared,
		// and its thread and participants are kept.
		TempMessage tm = TempMessage.unmarshallFromFile();

		INSTANCE.reset();
		return tm;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel output, int flags) {
		
		// Field order here must match the Parcel constructor exactly; adding a field means
		// changing both places in the same position.
		output.writeString(this.threadId);
		output.writeList(this.participants);
		output.writeList(this.referred);
		
		output.writeString(this.message);
		output.writeParcelable(this.location, 0);
		// A length prefix goes before the bytes, and the constructor uses it to decide whether to
		// read an array.
		output.writeInt(this.image != null ? this.image.length : 0);
		if (this.image != null) {
			output.writeByteArray(this.image);
		}
		output.writeParcelable(this.meme, 0);
		output.writeParcelable(this.drawing, 0);
		output.writeParcelable(this.newPollData, 0);
		output.writeInt(this.reShare ? 1 : 0);
		output.writeString(this.shareEventId);
		output.writeInt(this.shareFacebook ? 1 : 0);
		output.writeInt(this.shareTwitter ? 1 : 0);
	}
	
	//--------------------------------------------------------------------
	/**
	 * Marshalls the passed message into a file in the app's private storage, replacing any earlier one.
	 */
	public static void marshallToFile(TempMessage tempMessage) {
        File file = new File(App.getInstance().getFilesDir(), TEMP_MESSAGE_FILENAME);
    	// Any earlier saved draft is removed before the new bytes are written.
    	if (file.exists()) file.delete();
    	
		// The pooled Parcel is returned with recycle once its bytes have been copied out by
		// marshall.
		Parcel temp = Parcel.obtain();
		tempMessage.writeToParcel(temp, 0);
		byte[] parcelBytes = temp.marshall();
		Logger.msg.debug("TempMessage marshalled: " + (parcelBytes == null ? 0 : parcelBytes.length) + " bytes");
		
		file = new File(App.getInstance().getFilesDir(), TEMP_MESSAGE_FILENAME);
		if (file != null) Util.writeExternalFile(file, parcelBytes);
		temp.recycle();
    }

	/**
	 * Restores a message saved by marshallToFile and deletes the file.
	 * Returns null if there is none or it can't be read.
	 */
    public static TempMessage unmarshallFromFile() {
        // Stays null unless a non-empty file is read and parsed without error.
        TempMessage postRestored = null;
        File file = new File(App.getInstance().getFilesDir(), TEMP_MESSAGE_FILENAME);
		try {
			if (file != null) {
	        	if (file.exists()) {
		    		byte[] parcelBytes = Util.readExternalFile(file);
	
		    		if (parcelBytes != null && parcelBytes.length > 0) {
		        		Logger.msg.debug("TempMessage unmarshalled: " + (parcelBytes != null ? parcelBytes.length : 0) + " bytes");
		        		Parcel temp = Parcel.obtain();
		        		temp.unmarshall(parcelBytes, 0, parcelBytes.length);
		        		temp.setDataPosition(0);
		        		
		        		postRestored = TempMessage.CREATOR.createFromParcel(temp);
		        		temp.recycle();
		    		}
				}
			}
        } catch (Throwable e) {
        	// Any failure, including bytes that no longer match the field layout, is logged and
        	// leads to a null result.
        	Logger.msg.error(e);
        } finally {
        	// The file is deleted in every outcome, so a bad file is not read again and a good one
        	// is used only once.
        	if (file != null && file.exists()) file.delete();
        }
        return postRestored;
    }
}
