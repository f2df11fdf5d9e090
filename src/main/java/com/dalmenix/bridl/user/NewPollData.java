/*
 * Holds a new poll made of a required question and an optional list of choices, and moves it
 * between memory, the RidlProtocolReader and RidlProtocolWriter stream, and Android parcels.
 * Presence flags in $fieldIsSet track which fields are set, and setters raise them only for
 * non-null values. read matches tags by name, builds the question and each choice through their
 * own read methods, and keeps unknown tags for write to emit again. validate runs at the end of
 * read and the start of write, so neither completes while the question is unset.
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

public class NewPollData extends RidlValueBase implements Parcelable {
  private NewPollQuestion mQuestion;

  private List<NewPollChoice> mChoices;

  private List<UnknownField> $unknownFields;

  /**
   * One flag per field, indexed alphabetically by the $INDEX constants: choices is 0 and question
   * is 1.
   */
  private boolean[] $fieldIsSet = new boolean[2];

  private static final int $INDEX_CHOICES = 0;

  private static final int $INDEX_QUESTION = 1;

  private static final String $NAME_CHOICES = "choices";

  private static final String $NAME_QUESTION = "question";

  public NewPollData() {
  }

  public NewPollData(NewPollData that) {
    System.arraycopy(that.$fieldIsSet, 0, $fieldIsSet, 0, $fieldIsSet.length);
    if (that.$unknownFields != null) {
      $unknownFields = new ArrayList<UnknownField>();
      for (UnknownField field : that.$unknownFields) {
        $unknownFields.add(new UnknownField(field));
      }
    }

    if (that.mQuestion != null) {
      mQuestion = that.mQuestion.copy();
    }

    // The copied list holds an independent copy of each choice. Null entries are dropped, so a
    // source list of [a, null, b] copies to two items.
    if (that.mChoices != null) {
      List<NewPollChoice> _choices = new ArrayList<NewPollChoice>();
      for (NewPollChoice _item : that.mChoices) {
        if (_item != null) {
          _choices.add(_item.copy());
        }
      }
      mChoices = _choices;
    }

  }

  public NewPollData(RidlProtocolReader reader) throws RidlProtocolException {
    this();
    read(reader);
  }

  public static NewPollData init() {
    return new NewPollData();
  }

  public RidlValue ridlCopy() {
    return new NewPollData(this);
  }

  public NewPollData copy() {
    return new NewPollData(this);
  }

  public List<UnknownField> unknownFields() {
    return $unknownFields;
  }

  public String ridlNamespace() {
    return "user";
  }

  public String ridlShortTypeName() {
    return "NewPollData";
  }

  public String ridlTypeName() {
    return "user.NewPollData";
  }

  public int describeContents() {
    return 0;
  }

  private NewPollData(Parcel in) {
    ClassLoader loader = NewPollData.class.getClassLoader();

    // Values are read back in the order writeToParcel writes them: flags, question, then choices.
    $fieldIsSet = (boolean[]) in.readValue(loader);
    mQuestion = (NewPollQuestion) in.readValue(loader);
    mChoices = (List) in.readValue(loader);

  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeValue($fieldIsSet);
    out.writeValue(mQuestion);
    out.writeValue(mChoices);

  }

  public static final Parcelable.Creator<NewPollData> CREATOR = new Parcelable.Creator<NewPollData>() {
    public NewPollData createFromParcel(Parcel in) {
      return new NewPollData(in);
    }

    public NewPollData[] newArray(int size) {
      return new NewPollData[size];
    }
  };

  // Fields carry no numeric ids, so id tags never match a known field
  private static int ridlFieldIndex(int id) {
    return -1;
  }

  /**
   * Only the exact names "choices" and "question" match. Any other name, including null or empty,
   * yields -1, so read keeps that tag as an unknown field.
   */
  private static int ridlFieldIndex(String name) {
    if (name == null || name.length() == 0) {
      return -1;
    }

    switch (name.charAt(0)) {
      case 'c':
        if (name.equals($NAME_CHOICES)) {
          return $INDEX_CHOICES;
        }
        break;
      case 'q':
        if (name.equals($NAME_QUESTION)) {
          return $INDEX_QUESTION;
        }
        break;
    }
    return -1;
  }

  private static class $Factory implements RidlValueFactory<NewPollData> {
    public NewPollData getValue() throws RidlProtocolException {
      return new NewPollData();
    }
  }

  public static RidlValueFactory<NewPollData> ridlFactory() {
    return new $Factory();
  }

  public NewPollData setQuestion(NewPollQuestion question) {
    mQuestion = question;
    $fieldIsSet[$INDEX_QUESTION] = mQuestion != null ? true : false;
    return this;
  }

  public NewPollQuestion getQuestion() {
    return mQuestion;
  }

  public void fieldUnsetQuestion() {
    $fieldIsSet[$INDEX_QUESTION] = false;
    mQuestion = null;
  }

  public boolean fieldIsSetQuestion() {
    return $fieldIsSet[$INDEX_QUESTION];
  }

  public NewPollData setChoices(List<NewPollChoice> choices) {
    mChoices = choices;
    $fieldIsSet[$INDEX_CHOICES] = mChoices != null ? true : false;
    return this;
  }

  public List<NewPollChoice> getChoices() {
    return mChoices;
  }

  public void fieldUnsetChoices() {
    $fieldIsSet[$INDEX_CHOICES] = false;
    mChoices = null;
  }

  public boolean fieldIsSetChoices() {
    return $fieldIsSet[$INDEX_CHOICES];
  }

  public void read(RidlProtocolReader reader) throws RidlProtocolException {

    if (!reader.isStructBegin()) {
      throw new RidlProtocolException("expecting struct begin for 'NewPollData'");
    }
    reader.consume();

    while (true) {
      if (reader.isStructEnd()) {
        reader.consume();
        break;
      }

      if (!reader.isTag()) {
        throw new RidlProtocolException("expecting tag for struct 'NewPollData'");
      }

      RidlTag tag = reader.getTag();
      int i;
      if (tag.hasId()) {
        i = ridlFieldIndex(tag.getId());
      } else {
        i = ridlFieldIndex(tag.getName());
      }

      // Case 1 is question and case 0 is choices, matching the values of the $INDEX constants.
      switch (i) {
        case 1:
          if (reader.isStructBegin()) {
            NewPollQuestion obj = new NewPollQuestion();
            obj.read(reader);
            setQuestion(obj);
          } else if (!reader.isNull()) {
            throw new RidlProtocolException("expecting NewPollQuestion for NewPollData.question");
          } else {
            // A null question is consumed without setting the field, so validate at the end of
            // read throws unless an earlier question tag in the same struct set it.
            reader.consume();
          }
          break;
        case 0:
          if (reader.isListBegin()) {
            reader.consume();
            // The declared size is only a capacity hint, with zero or negative values clamped to
            // 0. Entries are read until the list end regardless of this number.
            int size = reader.getListSize();
            if (size <= 0) {
              size = 0;
            }
            List<NewPollChoice> _list = new ArrayList<NewPollChoice>(size);
            while (true) {
              if (reader.isListEnd()) {
                reader.consume();
                break;
              }
              // Null list entries are skipped
              if (reader.isStructBegin()) {
                NewPollChoice obj = new NewPollChoice();
                obj.read(reader);
                _list.add(obj);
              } else if (!reader.isNull()) {
                throw new RidlProtocolException("expecting NewPollChoice for NewPollData.choices");
              } else {
                reader.consume();
              }
            }
            // An empty list still sets choices, so the field counts as set with zero items, unlike
            // a null value.
            setChoices(_list);
          } else if (!reader.isNull()) {
            throw new RidlProtocolException("expecting list<NewPollChoice> for NewPollData.choices");
          } else {
            // A null list is consumed and leaves the choices field as it was.
            reader.consume();
          }
          break;
        default:
          if ($unknownFields == null) {
            $unknownFields = new ArrayList<UnknownField>();
          }
          // Unrecognised tags keep their generically read value so write can emit them after the
          // known fields. The list is created only when the first one appears.
          $unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));
      }
    }
    validate();
  }

  public void write(RidlProtocolWriter writer) throws RidlProtocolException {
    validate();
    writer.writeStructBegin();

    // The question is written without a presence check because validate above has already required
    // its flag.
    writer.writeTag($NAME_QUESTION);
    mQuestion.write(writer);
    if (mChoices != null && $fieldIsSet[$INDEX_CHOICES]) {
      writer.writeTag($NAME_CHOICES);
      {
        // The list size is written first, then each choice as a nested struct in list order.
        writer.writeListBegin(mChoices.size());
        {
          for (NewPollChoice _item0 : mChoices) {
            {
              _item0.write(writer);
            }
          }
        }
        writer.writeListEnd();
      }
    }
    if ($unknownFields != null) {
      for (UnknownField $field : $unknownFields) {
        $field.write(writer);
      }
    }
    writer.writeStructEnd();
  }

  public void validate() throws RidlProtocolException {
    // Only the flag is checked. setQuestion(null) and fieldUnsetQuestion both leave it false.
    if (!$fieldIsSet[$INDEX_QUESTION]) {
      throw new RidlProtocolException("Required field 'question'" +
              " for struct 'NewPollData' is unset");
    }
  }
}
