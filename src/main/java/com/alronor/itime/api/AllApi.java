/*
 * Declares the app's HTTP endpoints for Retrofit: each method maps to one PHP script resolved
 * against the base URL the Retrofit instance is built with, and every one returns a Call of the
 * same AllResponsePojo type, so callers read all replies through one shape. All but getRemainder
 * send their arguments as form-encoded POST fields whose keys are the @Field strings, not the Java
 * parameter names; getRemainder is a bare GET. A returned Call sends nothing until execute or
 * enqueue is called, and each Call runs only once. UploadImage reaches getSingleImage through a
 * client with two-minute timeouts.
 */
package com.alronor.itime.api;

import com.alronor.itime.pojo.AllResponsePojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations; a relative path such as
 * "get1.php" resolves into the directory of a base URL that ends in a slash.
 */
public interface AllApi {
    @FormUrlEncoded
    @POST("get1.php")
    Call<AllResponsePojo> getcomplete(@Field("User_Id") String user_id,
                                      @Field("Meet_Status") String Meet_Status
                            );
    /**
     * getNotification and getNotificationNew take the same two keys, User_Id and Meet_Date, but
     * post to different scripts, getMeetingList.php and get.php.
     */
    @FormUrlEncoded
    @POST("getMeetingList.php")
    Call<AllResponsePojo> getNotification(@Field("User_Id") String user_id,
                            @Field("Meet_Date") String meet_date
    );

    /**
     * Sends the user and meeting ids under the keys User_Id and Meet_Id.
     */
    @FormUrlEncoded
    @POST("deletemeet.php")
    Call<AllResponsePojo> deleteNotification(@Field("User_Id") String user_id,
                                             @Field("Meet_Id") String Meet_Id
    );



    /**
     * Twenty-three fields; the strings are what the server receives, so renaming a Java parameter
     * changes nothing on the wire while renaming a key string does, including the lower-case keys
     * who, date and advocate_against.
     */
    @FormUrlEncoded
    @POST("updateMeeting.php")
    Call<AllResponsePojo> getupdatedetails(@Field("Meeting_Type") String Meeting_Type,
                                   @Field("Title") String Title,
                                   @Field("Stage") String Stage,
                                   @Field("who") String who,
                                   @Field("Description") String Description,
                                   @Field("date") String date,
                                   @Field("Time") String Time,
                                   @Field("Important") String Important,
                                   @Field("User_Id") String User_Id,
                                   @Field("Meet_Id") String Meet_Id,
                                           @Field("Meet_Status") String Meet_Status,
                                           @Field("Reminder_Type") String Reminder_Type,
                                           @Field("Meet_Whom") String Meet_Whom,
                                           @Field("Meeting_from") String Meeting_from,
                                           @Field("Court_Case_No") String Court_Case_No,
                                           @Field("Court_Type") String Court_Type,
                                           @Field("Court_Name") String Court_Name,
                                           @Field("advocate_against") String advocate_against,
                                           @Field("Petitioners") String Petitioners,
                                           @Field("Respondents") String Respondents,
                                           @Field("Date_Of_Filing") String Date_Of_Filing,
                                           @Field("Destination") String Destination,
                                           @Field("Date_to") String Date_to


                                           );
    @FormUrlEncoded
    @POST("get.php")
    Call<AllResponsePojo> getNotificationNew(@Field("User_Id") String user_id,
                                          @Field("Meet_Date") String meet_date
    );
    @GET("Remainder.php")
    Call<AllResponsePojo> getRemainder();
    /**
     * Twenty-two fields, sharing most keys with getupdatedetails but sending End_date where that
     * method sends Meet_Id and Meet_Status.
     */
    @FormUrlEncoded
    @POST("addmeet1.php")
    Call<AllResponsePojo> addEvents(@Field("Meeting_Type") String Meeting_Type,
                                    @Field("Title") String Title,
                                    @Field("Stage") String Stage,
                                    @Field("who") String who,
                                    @Field("Description") String Description,
                                    @Field("date") String date,
                                    @Field("Time") String Time,
                                    @Field("Important") String Important,
                                    @Field("User_Id") String User_Id,
                                    @Field("End_date") String End_date,
                                    @Field("Reminder_Type") String Reminder_Type,
                                    @Field("Meet_Whom") String Meet_Whom,
                                    @Field("Meeting_from") String Meeting_from,
                                    @Field("Court_Case_No") String Court_Case_No,
                                    @Field("Court_Type") String Court_Type,
                                    @Field("Court_Name") String Court_Name,
                                    @Field("advocate_against") String advocate_against,
                                    @Field("Petitioners") String Petitioners,
                                    @Field("Respondents") String Respondents,
                                    @Field("Date_Of_Filing") String Date_Of_Filing,
                                    @Field("Destination") String Destination,
                                    @Field("Date_to") String Date_to);
    /**
     * User name, password and Token_Id are sent as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("Login2.php")
    Call<AllResponsePojo> login(@Field("User_Name") String name,
                            @Field("Password") String pass,
                            @Field("Token_Id") String tokenId
    );

    /**
     * Password and Conf_Password are sent as two separate fields; nothing in this interface
     * compares them.
     */
    @FormUrlEncoded
    @POST("Register.php")
    Call<AllResponsePojo> register(@Field("User_Name") String name,
                                @Field("Password") String pass,
                                @Field("Conf_Password") String repass,
                                @Field("IMEI_No") String imei,
                                @Field("Email") String email,
                                @Field("Mobile_No") String mobile,
                                @Field("Token_Id") String token

    );

    /**
     * Sends the password under the key Password along with the user and meeting ids.
     */
    @FormUrlEncoded
    @POST("Password.php")
    Call<AllResponsePojo> checkPasswordAttachment(@Field("User_Id") String user_id,
                                            @Field("Meet_Id") String meet_id,
                                                  @Field("Password") String passWord

    );

    @FormUrlEncoded
    @POST("Mst_Meeting_Alert.php")
    Call<AllResponsePojo> getNotificationList(@Field("User_Id") String user_id);

    /**
     * Same two keys as deleteNotification and getdatetraker, posted to afterHistory.php.
     */
    @FormUrlEncoded
    @POST("afterHistory.php")
    Call<AllResponsePojo> getHistoryList(@Field("User_Id") String user_id,
                                         @Field("Meet_Id") String meet_id
                            );

    /**
     * Action is the first field, and Attachment travels as a plain string, like every attachment
     * field in this interface, not as a multipart file part.
     */
    @FormUrlEncoded
    @POST("Reschedulemeeting.php")
    Call<AllResponsePojo> recheduleNotification(@Field("Action") String Action,
                                         @Field("User_Id") String user_id,
                                         @Field("Meet_Id") String meet_id,
                                         @Field("date") String date,
                                         @Field("time") String time,
                                         @Field("Stage") String Stage,
                                                @Field("Description") String Description,
                                                @Field("Attachment") String Attachment
                            );


    /**
     * Two overloads post to the same script and Java picks one by argument count, six or nine; the
     * longer one adds Meet_Status, a lower-case count key and Attachment.
     */
    @FormUrlEncoded
    @POST("updatemeetstatus1.php")
    Call<AllResponsePojo> updatedetails(@Field("User_Id") String user_id,
                               @Field("Meet_Id") String meet_id,
                               @Field("date") String date,
                               @Field("time") String time,
                               @Field("Stage") String Stage,
                                        @Field("Description") String Description

    );
    @FormUrlEncoded
    @POST("updatemeetstatus1.php")
    Call<AllResponsePojo> updatedetails(@Field("User_Id") String user_id,
                               @Field("Meet_Id") String meet_id,
                               @Field("date") String date,
                               @Field("time") String time,
                               @Field("Stage") String Stage,
                               @Field("Description") String Description,
                               @Field("Meet_Status") String Meet_Status,
                               @Field("count") String count,
                               @Field("Attachment") String Attachment
    );

    @FormUrlEncoded
    @POST("dateDiff.php")
    Call<AllResponsePojo> getdatetraker(@Field("User_Id") String user_id,
                               @Field("Meet_Id") String meet_id
    );
    /**
     * getSearchList and getStarList send only User_Id, to search.php and Starred.php.
     */
    @FormUrlEncoded
    @POST("search.php")
    Call<AllResponsePojo> getSearchList(@Field("User_Id") String user_id);

    @FormUrlEncoded
    @POST("Starred.php")
    Call<AllResponsePojo> getStarList(@Field("User_Id") String user_id);


    /**
     * insertDocument and getUploadImage send the same three keys to different scripts,
     * insertpdf.php and att.php.
     */
    @FormUrlEncoded
    @POST("insertpdf.php")
    Call<AllResponsePojo> insertDocument(@Field("User_Id") String user_id,
                                          @Field("Meet_Id") String meet_id,
                                         @Field("Attachment") String attachment
    );

    @FormUrlEncoded
    @POST("eventhistoryDate.php")
    Call<AllResponsePojo> fetchEventAttachment(@Field("User_Id") String user_id,
                                          @Field("Meet_Id") String meet_id,
                                               @Field("date") String date

    );

    @FormUrlEncoded
    @POST("att.php")
    Call<AllResponsePojo> getUploadImage(@Field("User_Id") String user_id,
                                         @Field("Meet_Id") String meet_id,
                                         @Field("Attachment") String attachment
    );

    /**
     * Adds a date field to the three attachment keys; UploadImage.uploadImage calls it with the
     * meeting's DateNew extra.
     */
    @FormUrlEncoded
    @POST("insertAttachment.php")
    Call<AllResponsePojo> getSingleImage(@Field("User_Id") String user_id,
                                         @Field("Meet_Id") String meet_id,
                                         @Field("Attachment") String attachment,
                                         @Field("date") String date
    );

    /**
     * Only two fields go out, yet the reply is still read as AllResponsePojo like every other
     * method here.
     */
    @FormUrlEncoded
    @POST("attdown.php")
    Call<AllResponsePojo> getImage(@Field("User_Id") String user_id,
                                   @Field("Meet_Id") String meet_id

    );
}
