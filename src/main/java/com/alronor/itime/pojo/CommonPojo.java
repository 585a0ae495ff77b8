/*
 * A plain holder that Gson fills by field name, so each private field must keep its exact server
 * key, mixed casing included, such as advocate_against and Remainder_type beside Reminder_Type.
 * Each getter only returns its field. Equality and hashing use Meet_Id alone, so rows with the
 * same id collapse into one in a HashSet even when their other fields differ.
 */
package com.alronor.itime.pojo;

/**
 * One row of any list the server sends: an item, an alert, a history step, an attachment, a
 * reminder type or the time left to an item. Field names are the server's JSON keys.
 */
public class CommonPojo {
    /**
     * The item's key, and the only field that equals and hashCode read.
     */
    private String Meet_Id;
    private String Meeting_Type;
    private String Title;
    private String Stage;
    private String Who;
    private String Description;
    private String Date;
    /**
     * A separate key from Date; the server may send either, and each getter returns only its own
     * field.
     */
    private String DateNew;
    private String Day;
    private String Month;
    private String Year;
    private String Time;
    private String Important;
    private String Meet_Status;
    private String Added_On;
    /**
     * Reminder_Type and Remainder_type are two different JSON keys; Gson matches case exactly, so
     * neither can be renamed to the other.
     */
    private String Reminder_Type;
    private String Meet_Whom;
    private String Meeting_from;
    private String Court_Case_No;
    private String Court_Type;
    private String Court_Name;
    /**
     * Lowercase, unlike its neighbours, because the key is matched character for character.
     */
    private String advocate_against;
    private String Petitioners;
    private String Respondents;
    private String Date_Of_Filing;
    private String Destination;
    private String Date_to;
    private String Attachment;
    private String Meeting_Alert;
    private String Remainder_type;
    /**
     * Days, Hour, Minutes and Second hold the parts of the time left to an item, each as the
     * server's string.
     */
    private String Days;
    private String Hour;
    private String Minutes;
    private String Second;

    public String getMeet_Id() {
        return Meet_Id;
    }

    public String getMeeting_Type() {
        return Meeting_Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getStage() {
        return Stage;
    }

    public String getWho() {
        return Who;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }

    public String getDateNew() {
        return DateNew;
    }

    public String getDay() {
        return Day;
    }

    public String getMonth() {
        return Month;
    }

    public String getYear() {
        return Year;
    }

    public String getTime() {
        return Time;
    }

    public String getImportant() {
        return Important;
    }

    public String getMeet_Status() {
        return Meet_Status;
    }

    /**
     * The only getter whose name drops its field's underscore; the field keeps the server's
     * Added_On key.
     */
    public String getAddedOn() {
        return Added_On;
    }

    public String getReminder_Type() {
        return Reminder_Type;
    }

    public String getMeet_Whom() {
        return Meet_Whom;
    }

    public String getMeeting_from() {
        return Meeting_from;
    }

    public String getCourt_Case_No() {
        return Court_Case_No;
    }

    public String getCourt_Type() {
        return Court_Type;
    }

    public String getCourt_Name() {
        return Court_Name;
    }

    public String getAdvocate_against() {
        return advocate_against;
    }

    public String getPetitioners() {
        return Petitioners;
    }

    public String getRespondents() {
        return Respondents;
    }

    public String getDate_Of_Filing() {
        return Date_Of_Filing;
    }

    public String getDestination() {
        return Destination;
    }

    public String getDate_to() {
        return Date_to;
    }

    public String getAttachment() {
        return Attachment;
    }

    public String getMeeting_Alert() {
        return Meeting_Alert;
    }

    public String getRemainder_type() {
        return Remainder_type;
    }

    public String getDays() {
        return Days;
    }

    public String getHour() {
        return Hour;
    }

    public String getMinutes() {
        return Minutes;
    }

    public String getSecond() {
        return Second;
    }

    /** Rows of one item (same Meet_Id) are equal, so a set keeps one of them. */
    @Override
    public boolean equals(Object o) {
        // Two rows with Meet_Id "3" are equal whatever their titles; rows with a null Meet_Id
        // never compare equal, so a set keeps each of them.
        return o instanceof CommonPojo && Meet_Id != null && Meet_Id.equals(((CommonPojo) o).Meet_Id);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal rows share a Meet_Id and so a hash, and every null-id row hashes
        // to 0.
        return Meet_Id == null ? 0 : Meet_Id.hashCode();
    }
}
