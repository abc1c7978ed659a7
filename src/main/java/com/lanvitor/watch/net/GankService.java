/*
 * Declares the server endpoints as a Retrofit interface: each method names a path relative to the
 * Retrofit instance's base URL, and Retrofit generates the implementation. Most calls POST a
 * prebuilt RequestBody and send the session token in a Token header. A few, such as register,
 * forgotPwd and uploadLog, carry no token. Results arrive as RxJava Observables, which send the
 * request when subscribed. The exceptions are getAddress and uploadLog, which return a Call to
 * execute or enqueue.
 */
package com.lanvitor.watch.net;

import com.lanvitor.watch.model.AddressModel;
import com.lanvitor.watch.model.BaseMsgModel;
import com.lanvitor.watch.model.CheckDeviceResultModel;
import com.lanvitor.watch.model.CheckVersionReturnModel;
import com.lanvitor.watch.model.CommandListReturnModel;
import com.lanvitor.watch.model.DeviceInformationReturnModel;
import com.lanvitor.watch.model.DeviceListModel;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.model.GeofenceListModel;
import com.lanvitor.watch.model.GoogleAddressModel;
import com.lanvitor.watch.model.HealthDayStepModel;
import com.lanvitor.watch.model.HealthInfoModle;
import com.lanvitor.watch.model.HealthSleepModel;
import com.lanvitor.watch.model.HealthStepModel;
import com.lanvitor.watch.model.HeartrateAndBloodModel;
import com.lanvitor.watch.model.HistoryListModel;
import com.lanvitor.watch.model.HomeChatModel;
import com.lanvitor.watch.model.LanguageTimeZoneModel;
import com.lanvitor.watch.model.LoginUserInfoModel;
import com.lanvitor.watch.model.PersonTrackingModel;
import com.lanvitor.watch.model.PhotoGroupListModel;
import com.lanvitor.watch.model.RegisterReturnModel;
import com.lanvitor.watch.model.RequestListReturnModel;
import com.lanvitor.watch.model.ReturnSavePushSettingModel;
import com.lanvitor.watch.model.ShareListModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UserInfoReturnModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface GankService {
	/**
	 * Paths are relative, so Retrofit resolves them against the base URL; a leading slash would
	 * drop any path segment of that base.
	 */
	@POST("Device/CheckDevice")
	Observable<CheckDeviceResultModel> checkDevice(@Header("Token") String token, @Body RequestBody body);

	/**
	 * A null token makes Retrofit leave out the Token header instead of sending an empty one.
	 */
	@POST("Device/AddDeviceAndUserGroup")
	Observable<StateModel> addDevice(@Header("Token") String token, @Body RequestBody body);

	/**
	 * login also takes a Token header; before a session exists the caller can pass null, and then
	 * no header is sent.
	 */
	@POST("User/Login")
	Observable<LoginUserInfoModel> login(@Header("Token") String token, @Body RequestBody body);

	@POST("DataList/LanguageZoneList")
	Observable<LanguageTimeZoneModel> languageZoneList(@Header("Token") String token, @Body RequestBody body);

	/**
	 * register and the calls through forgotPwd take only a body, so they can be made with no
	 * session token.
	 */
	@POST("User/Register")
	Observable<RegisterReturnModel> register(@Body RequestBody body);

	@POST("User/ChangePasswordNeedEmailCode")
	Observable<StateModel> changePasswordNeedEmailCode(@Body RequestBody body);

	@POST("User/RegisterEmail")
	Observable<StateModel> registerEmail(@Body RequestBody body);

	@POST("User/SendCodeForEmail")
	Observable<StateModel> sendCodeForEmail(@Body RequestBody body);

	/**
	 * forgotPwd posts to the SMS-code password change path, while changePasswordNeedEmailCode is
	 * the email-code counterpart.
	 */
	@POST("User/ChangePasswordNeedSMSCode")
	Observable<StateModel> forgotPwd(@Body RequestBody body);

	@POST("User/UserInfo")
	Observable<UserInfoReturnModel> getUserInfo(@Header("Token") String token, @Body RequestBody body);

	@POST("Device/PersonDeviceList")
	Observable<DeviceListModel> personDeviceList(@Header("Token") String token, @Body RequestBody body);

	@POST("Device/PersonTracking")
	Observable<PersonTrackingModel> personTriking(@Header("Token") String token, @Body RequestBody body);

	@POST("AuthShare/ShareList")
	Observable<ShareListModel> getShareList(@Header("Token") String token, @Body RequestBody body);

	@POST("Files/GetPicture")
	Observable<PhotoGroupListModel> getPicture(@Header("Token") String token, @Body RequestBody body);

	/**
	 * requestList uses the same path that NetApi.RequestList posts to through its own OkHttp call.
	 */
	@POST("AuthShare/RequestList")
	Observable<RequestListReturnModel> requestList(@Header("Token") String token, @Body RequestBody body);

	/**
	 * process, like most write calls here, maps the reply to StateModel rather than to a data
	 * model.
	 */
	@POST("AuthShare/Process")
	Observable<StateModel> process(@Header("Token") String token, @Body RequestBody body);

	@POST("Push/GetPushSetting")
	Observable<ReturnSavePushSettingModel> getPushSetting(@Header("Token") String token, @Body RequestBody body);

	@POST("Location/Address")
	Observable<AddressModel> address(@Header("Token") String token, @Body RequestBody body);

	/**
	 * getHomeChat reads from Files/VoiceFileListByTime; when tracing a server route, search by
	 * path, since several method names differ from theirs.
	 */
	@POST("Files/VoiceFileListByTime")
	Observable<HomeChatModel> getHomeChat(@Header("Token") String token, @Body RequestBody body);

	@POST("Person/GetPersonProfile")
	Observable<DeviceInformationReturnModel> getPersonProfile(@Header("Token")String token, @Body RequestBody body);

	/**
	 * sendText posts to Files/ChatTextUpload, and upLoadRecordVoice below posts to
	 * Files/VoiceUpload.
	 */
	@POST("Files/ChatTextUpload")
	Observable<StateModel> sendText(@Header("Token")String token, @Body RequestBody body);



	@POST("Person/SavePersonProfile")
	Observable<StateModel> savePersonProfile(@Header("Token") String token, @Body RequestBody body);

	@POST("Location/History")
	Observable<HistoryListModel> getHistory(@Header("Token") String token, @Body RequestBody body);

	/**
	 * The geofence calls (create, delete, switch through ChangeFenceStatus, edit and list) share
	 * the Geofence prefix; only GeofenceList returns a data model.
	 */
	@POST("Geofence/CreateGeofence")
	Observable<StateModel> createGeofence(@Header("Token") String token, @Body RequestBody body);

	@POST("Files/VoiceUpload")
	Observable<StateModel> upLoadRecordVoice(@Header("Token") String token, @Body RequestBody body);

	@POST("Geofence/DeleteGeofence")
	Observable<StateModel> deleteGeofence(@Header("Token") String token, @Body RequestBody body);

	@POST("Geofence/ChangeFenceStatus")
	Observable<StateModel> geofenceSwitch(@Header("Token") String token, @Body RequestBody body);

	@POST("Geofence/EditGeofence")
	Observable<StateModel> editGeofence(@Header("Token") String token, @Body RequestBody body);

	@POST("Push/SavePushSetting")
	Observable<StateModel> savePushSetting(@Header("Token") String token, @Body RequestBody body);

	@POST("Trunk/ActivationTrunk")
	Observable<StateModel> activationTrunk(@Header("Token") String token, @Body RequestBody body);

	@POST("Geofence/GeofenceList")
	Observable<GeofenceListModel> getGeofenceList(@Header("Token") String token, @Body RequestBody body);

	/**
	 * unBindDevice posts to AuthShare/RemoveShare.
	 */
	@POST("AuthShare/RemoveShare")
	Observable<StateModel> unBindDevice(@Header("Token") String token, @Body RequestBody body);

	@POST("Files/DeleteFileByIds")
	Observable<StateModel> deleteFileByIds(@Header("Token") String token, @Body RequestBody body);

	/**
	 * clearChatLog posts to Files/DelFileAllByImei, while deleteFileByIds posts to
	 * Files/DeleteFileByIds.
	 */
	@POST("Files/DelFileAllByImei")
	Observable<StateModel> clearChatLog(@Header("Token") String token, @Body RequestBody body);

	@POST("AuthShare/UpdateRelationName")
	Observable<StateModel> updateRelationName(@Header("Token") String token, @Body RequestBody body);

	@POST("Command/SendCommand")
	Observable<StateModel> sendCommand(@Header("Token") String token, @Body RequestBody body);

	@POST("Files/UpdateFileForRead")
	Observable<StateModel> updateFileForRead(@Header("Token") String token, @Body RequestBody body);

	/**
	 * healthInfo maps to HealthInfoModle, spelled as the model class is.
	 */
	@POST("Device/HealthInfo")
	Observable<HealthInfoModle> healthInfo(@Header("Token") String token, @Body RequestBody body);

	@POST("User/EditUserInfo")
	Observable<StateModel> saveUserInfo(@Header("Token") String token, @Body RequestBody body);

	@POST("User/ChangePassword")
	Observable<StateModel> changePassword(@Header("Token") String token, @Body RequestBody body);

	/**
	 * unregister posts to User/CancelAccount and, unlike its neighbours, maps the reply to
	 * BaseMsgModel instead of StateModel.
	 */
	@POST("User/CancelAccount")
	Observable<BaseMsgModel> unregister(@Header("Token") String token, @Body RequestBody body);

	/**
	 * delAlertException posts to AuthShare/DelMessage, not under the ExceptionMessage path that
	 * getAlertExceptionList reads.
	 */
	@POST("AuthShare/DelMessage")
	Observable<StateModel> delAlertException(@Header("Token") String token, @Body RequestBody body);

	@POST("AppInfo/CheckVersion")
	Observable<CheckVersionReturnModel> checkVersion(@Header("Token") String token, @Body RequestBody body);

	/**
	 * getHealthSleep posts to Health/GetHealth and maps the reply to HealthSleepModel.
	 */
	@POST("Health/GetHealth")
	Observable<HealthSleepModel> getHealthSleep(@Header("Token") String token, @Body RequestBody body);

	/**
	 * getStepsForDay maps to HealthStepModel and getStepsForHour to HealthDayStepModel, so check
	 * the model, not its name, before changing either.
	 */
	@POST("Health/GetStepsForDay")
	Observable<HealthStepModel> getStepsForDay(@Header("Token") String token, @Body RequestBody body);

	@POST("Health/GetStepsForHour")
	Observable<HealthDayStepModel> getStepsForHour(@Header("Token") String token, @Body RequestBody body);

	@POST("Health/GetHealthByType")
	Observable<HeartrateAndBloodModel> getHealthByType(@Header("Token") String token, @Body RequestBody body);

	@POST("Command/CommandList")
	Observable<CommandListReturnModel> getCommandList(@Header("Token") String token, @Body RequestBody body);

	/**
	 * Same path that NetApi.ExcdeptionListWhitoutCode posts to with AuthKey headers; the spelling
	 * must match the server route exactly.
	 */
	@POST("ExceptionMessage/ExcdeptionListWhitoutCode")
	Observable<ExceptionMessageListModel> getAlertExceptionList(@Header("Token") String token, @Body RequestBody body);

	@POST("User/ChangeMasterUser")
	Observable<StateModel> changeMasterUser(@Header("Token") String token, @Body RequestBody body);


	/**
	 * GET with the relative path json?; Retrofit appends latlng, language, sensor and key as query
	 * parameters in that order and drops any that are null. No Token header is sent.
	 */
	@GET("json?")
	Observable<GoogleAddressModel> getGoogleAddress(@Query("latlng") String latlng, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);

	/**
	 * Same request as a Retrofit Call: run it once with execute or enqueue, or clone it to send it
	 * again.
	 */
	@GET("json?")
	Call<GoogleAddressModel> getAddress(@Query("latlng") String latlng, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);

    /**
     * uploadLog sends no Token header, and its reply is typed as a String.
     */
    @POST("AppRemoteLog/Upload")
    Call<String> uploadLog(@Body RequestBody body);
}
