/*
 * Typed accessors over PrefsHelper for app-wide state kept in preferences: login and sync flags,
 * attendance in and out records, the active visit, audio recording state, movement data and
 * several timestamps. Each getter and setter pair shares one private key constant, and every read
 * passes PrefsHelper a fallback (false, null, 0 or NOT_STARTED) for keys never written. A few
 * methods couple keys: setLastAttendanceIn also recomputes the in-submitted-today flag from the
 * stored value, clearLastAttendanceIn removes both, and the visit clear methods drop several keys
 * at once. AttendanceText writes the attendance strings and reads them back to build labels.
 */
package app.core;

import android.content.Context;

import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import app.model.RecordingState;
import app.visit2.PrefsHelper;

public class AppPrefs {
    /**
     * Each constant's text is the preference name used for storage, so changing a string leaves
     * values saved under the old name unreachable; the getters, setters and clear methods below
     * share these keys.
     */
    private static final String PREF_VISIT_DETAILS_KEY = "PREF_VISIT_DETAILS_KEY";
    private static final String PREF_VISIT_FOR = "PREF_VISIT_FOR";
    private static final String PREF_LAST_ATTENDANCE_TIME = "PREF_LAST_ATTENDANCE_TIME";
    private static final String PREF_LAST_ATTENDANCE_IN_TIME = "PREF_LAST_ATTENDANCE_IN_TIME";
    private static final String PREF_LAST_ATTENDANCE_OUT_TIME = "PREF_LAST_ATTENDANCE_OUT_TIME";
    private static final String PREF_IS_IN_SUBMITTED_TODAY = "PREF_IS_IN_SUBMITTED_TODAY";
    private static final String PREF_IS_APP_IN_FOREGROUND = "PREF_IS_APP_IN_FOREGROUND";
    private static final String PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED = "PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED";
    private static final String PREF_IS_ON_MOVEMENT_DATA = "PREF_IS_ON_MOVEMENT_DATA";
    private static final String PREF_ENGAGEMENT_CHECK_IN_ID = "PREF_ENGAGEMENT_CHECK_IN_ID";
    private static final String PREF_AUDIO_RECORDING_STATE = "PREF_AUDIO_RECORDING_STATE";
    private static final String PREF_IS_ORDER_PLACED_DURING_VISIT = "PREF_IS_ORDER_PLACED_DURING_VISIT";
    private static final String PREF_CURRENT_ATTENDANCE_DATA = "PREF_CURRENT_ATTENDANCE_DATA";
    private static final String PREF_IMAGE_PATH = "PREF_IMAGE_PATH";
    private static final String PREF_LAST_SYNC_DATE = "PREF_LAST_SYNC_DATE";
    private static final String PREF_LAST_SYNC_TIME = "PREF_LAST_SYNC_TIME";
    private static final String PREF_LAST_LOCATION_UPDATE_TIME = "PREF_LAST_LOCATION_UPDATE_TIME";
    private static final String PREF_LAST_LOG_DELETE_TIME = "PREF_LAST_LOG_DELETE_TIME";
    private static final String PREF_IS_CUSTOMER_TYPE_SYNCED = "PREF_IS_CUSTOMER_TYPE_SYNCED";
    private static final String PREF_IS_TOUR_TYPE_SYNCED = "PREF_IS_TOUR_TYPE_SYNCED";
    private static final String PREF_IS_LOGGED_IN = "PREF_IS_LOGGED_IN";
    private static final String PREF_SUBORDINATE_ROLE_LIST = "PREF_SUBORDINATE_ROLE_LIST";
    private static final String PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN = "PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN";
    /**
     * Prefixes for per-customer keys; visitedCustomerKey and orderedCustomerKey combine them with
     * a customer id, and this class never reads or writes them directly.
     */
    private static final String VISITED_CUSTOMER_ = "VISITED_CUSTOMER_";
    private static final String ORDERED_CUSTOMER_ = "ORDERED_CUSTOMER_";
    private static final String PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT = "PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT";
    private static final String PREF_TESTING = "PREF_TESTING";
    private static final String PREF_SHOULD_SYNC = "PREF_SHOULD_SYNC";
    private static final String PREF_IS_SYNC_RUNNING = "PREF_IS_SYNC_RUNNING";
    private static final String PREF_SYNC_START_TIME = "PREF_SYNC_START_TIME";

    /**
     * false is the fallback passed to PrefsHelper for a key that was never set.
     */
    public static boolean isLoggedIn(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_IS_LOGGED_IN, false);
    }

    public static void setLoggedIn(Context context, boolean value){
        PrefsHelper.putBoolean(context,PREF_IS_LOGGED_IN,value);
    }

    public static String getSubordinateRoleList(Context context) {
        return PrefsHelper.getString2(context,PREF_SUBORDINATE_ROLE_LIST, null);
    }

    public static void setSubordinateRoleList(Context context, String value){
        PrefsHelper.putString(context,PREF_SUBORDINATE_ROLE_LIST,value);
    }

    /**
     * Backed by PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN; the method names and the key name differ, so
     * trace writers by the key constant.
     */
    public static boolean isHasCustomerInZaltaRo(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN, false);
    }

    public static void setHasCustomerInZaltaRo(Context context, boolean value){
        PrefsHelper.putBoolean(context,PREF_IS_HAS_CUSTOMER_IN_TOUR_PLAN,value);
    }

    /**
     * init resets both the tour-type and customer-type synced flags to false at the start of a
     * full sync, so after init they read false until something sets them again.
     */
    public static void setTourTypeSynced(Context context, boolean value){
        PrefsHelper.putBoolean(context,PREF_IS_TOUR_TYPE_SYNCED, value);
    }

    public static boolean isTourTypeSynced(Context context) {
        return  PrefsHelper.getBoolean2(context,PREF_IS_TOUR_TYPE_SYNCED, false);
    }


    public static boolean isCustomerTypeSynced(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_IS_CUSTOMER_TYPE_SYNCED, false);
    }

    public static void setCustomerTypeSynced(Context context, boolean value){
        PrefsHelper.putBoolean(context,PREF_IS_CUSTOMER_TYPE_SYNCED, value);
    }

    /**
     * Builds a per-customer key by plain concatenation, e.g. id 42 gives "VISITED_CUSTOMER_42"; a
     * null id gives "VISITED_CUSTOMER_null", so callers should pass a real id.
     */
    public static String visitedCustomerKey(Long customerId) {
        return VISITED_CUSTOMER_ + customerId;
    }

    /**
     * Same scheme with the ORDERED_CUSTOMER_ prefix: id 42 gives "ORDERED_CUSTOMER_42"; the result
     * is only a key and nothing is stored here.
     */
    public static String orderedCustomerKey(Long customerId) {
        return ORDERED_CUSTOMER_ + customerId;
    }


    /**
     * setLastAttendanceIn and clearLastAttendanceIn keep this flag in step with the last
     * in-record; writing it directly can make it disagree with getLastAttendanceIn.
     */
    public static boolean isInSubmittedToday(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_IS_IN_SUBMITTED_TODAY, false);
    }

    public static void setInSubmittedToday(Context context, boolean value){
        PrefsHelper.putBoolean(context, PREF_IS_IN_SUBMITTED_TODAY,value);
    }

    public static String getLastAttendanceIn(Context context) {
        return PrefsHelper.getString2(context,PREF_LAST_ATTENDANCE_IN_TIME, null);
    }

    /**
     * The value is the comma-separated string built by AttendanceText.saveAttendanceState, which
     * begins with a millisecond timestamp.
     */
    public static void setLastAttendanceIn(Context context, String value) {
        PrefsHelper.putString(context,PREF_LAST_ATTENDANCE_IN_TIME, value);
        // Recomputes the today flag from the same string. AttendanceText.isTodayString parses the
        // first comma token as a long and compares its day with the current one, so a value from
        // an earlier day clears the flag and an unparsable value is checked as timestamp 0.
        setInSubmittedToday(context, AttendanceText.isTodayString(value));
    }

    public static void clearLastAttendanceIn(Context context) {
        // Both keys are removed together so the today flag cannot outlive the in-record it was
        // derived from.
        PrefsHelper.removeKeySync(context,PREF_LAST_ATTENDANCE_IN_TIME);
        PrefsHelper.removeKeySync(context,PREF_IS_IN_SUBMITTED_TODAY);
    }


    public static String getLastAttendanceOut(Context context) {
        return PrefsHelper.getString2(context,PREF_LAST_ATTENDANCE_OUT_TIME, null);
    }

    /**
     * Unlike setLastAttendanceIn, this touches no other key; this class keeps no out-submitted
     * flag.
     */
    public static void setLastAttendanceOut(Context context, String value) {
        PrefsHelper.putString(context,PREF_LAST_ATTENDANCE_OUT_TIME, value);
    }

    public static void clearLastAttendanceOut(Context context) {
        PrefsHelper.removeKeySync(context,PREF_LAST_ATTENDANCE_OUT_TIME);
    }

    /**
     * Holds "millis,typeDisplayName" as written by AttendanceText.saveLastAttendanceTime, kept
     * apart from the in and out records.
     */
    public static String getLastAttendanceTime(Context context) {
        return PrefsHelper.getString2(context,PREF_LAST_ATTENDANCE_TIME, null);
    }

    public static void setLastAttendanceTime(Context context, String value) {
        PrefsHelper.putString(context,PREF_LAST_ATTENDANCE_TIME, value);
    }

    public static boolean isAppInForeground(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_IS_APP_IN_FOREGROUND, false);
    }

    public static void setAppInForeground(Context context, boolean value) {
        PrefsHelper.putBoolean(context,PREF_IS_APP_IN_FOREGROUND, value);
    }

    public static void setSavedEngagementDataDeleted(Context context, boolean value) {
        PrefsHelper.putBoolean(context,PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED, value);
    }

    public static boolean isSavedEngagementDataDeleted(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_IS_SAVED_ENGAGEMENT_DATA_DELETED, false);
    }

    /**
     * Stores "value,millis" as a single string, e.g. true at 5000 ms gives "true,5000".
     * getMovementData returns that raw text, so callers must split it themselves.
     */
    public static void setMovementData(Context context, boolean value) {
        Long timeMillis = System.currentTimeMillis();
        String dataString = "" + value + "," + timeMillis;
        PrefsHelper.putString(context,PREF_IS_ON_MOVEMENT_DATA, dataString);
    }

    /**
     * 0 is the fallback for an unset or removed key, so a stored 0 cannot be told apart from no
     * id.
     */
    public static Long getEngagementCheckInId(Context context) {
        return  PrefsHelper.getLong2(context,PREF_ENGAGEMENT_CHECK_IN_ID, 0L);
    }

    public static void setEngagementCheckInId(Context context, Long engagementCheckInId) {
        PrefsHelper.putLong(context,PREF_ENGAGEMENT_CHECK_IN_ID, engagementCheckInId);
    }

    public static void clearEngagementCheckInId(Context context) {
        PrefsHelper.removeKeySync(context,PREF_ENGAGEMENT_CHECK_IN_ID);
    }

    /**
     * Stored as text with RecordingState.NOT_STARTED.name() as the fallback, so setters should
     * pass enum names (state.name()) for the value to compare with RecordingState names.
     */
    public static String getAudioRecordingState(Context context) {
        return PrefsHelper.getString2(context,PREF_AUDIO_RECORDING_STATE, RecordingState.NOT_STARTED.name());
    }

    public static void setAudioRecordingState(Context context, String state) {
        PrefsHelper.putString(context,PREF_AUDIO_RECORDING_STATE, state);
    }

    public static void clearOrderPlacedDuringVisit(Context context) {
        PrefsHelper.removeKeySync(context,PREF_IS_ORDER_PLACED_DURING_VISIT);
    }

    /**
     * Generic pass-throughs for arbitrary keys, usable with keys such as those from
     * visitedCustomerKey and orderedCustomerKey; getString's fallback is null.
     */
    public static void putString(Context context, String key, String value) {
        PrefsHelper.putString(context,key, value);
    }

    public static String getString(Context context, String key) {
        return PrefsHelper.getString2(context, key, null);
    }

    public static String getCurrentAttendanceData(Context context) {
        return PrefsHelper.getString2(context,PREF_CURRENT_ATTENDANCE_DATA, null);
    }

    public static void setCurrentAttendanceData(Context context, String data) {
        PrefsHelper.putString(context,PREF_CURRENT_ATTENDANCE_DATA, data);
    }

    public static String getImagePath(Context context) {
        return PrefsHelper.getString2(context,PREF_IMAGE_PATH, null);
    }

    public static void setImagePath(Context context, String imagePath) {
        PrefsHelper.putString(context,PREF_IMAGE_PATH, imagePath);
    }

    /**
     * Sync date and sync time are separate text keys; neither setter derives or checks the other.
     */
    public static String getLastSyncDate(Context context) {return PrefsHelper.getString2(context,PREF_LAST_SYNC_DATE,null);}

    public static void setLastSyncDate(Context context,String data){
        PrefsHelper.putString(context,PREF_LAST_SYNC_DATE,data);
    }

    public static String getLastSyncTime(Context context){
        return PrefsHelper.getString2(context,PREF_LAST_SYNC_TIME,null);
    }

    public static void setLastSyncTime(Context context,String data){
        PrefsHelper.putString(context, PREF_LAST_SYNC_TIME,data);
    }

    public static Long getLastLocationUpdateTime(Context context){
        return  PrefsHelper.getLong2(context,PREF_LAST_LOCATION_UPDATE_TIME,0L);
    }

    public static void setLastLocationUpdateTime(Context context, Long data){
        PrefsHelper.putLong(context, PREF_LAST_LOCATION_UPDATE_TIME,data);
    }

    public static long getLastLogDeleteTime(Context context) {
        return PrefsHelper.getLong2(context,PREF_LAST_LOG_DELETE_TIME, 0L);
    }

    public static void setLastLogDeleteTime(Context context, long value) {
        PrefsHelper.putLong(context,PREF_LAST_LOG_DELETE_TIME, value);
    }


    public static void setVisitFor(Context context, String value){
        PrefsHelper.putString(context,PREF_VISIT_FOR,value);
    }

    public static String getVisitFor(Context context){
        return PrefsHelper.getString2(context,PREF_VISIT_FOR,null);
    }

    /**
     * Removes the audio state, visit-for and visit details keys in one go; the engagement check-in
     * id, movement data and order-placed flag have their own clear methods and are left as they
     * are.
     */
    public static void clearVisitData(Context context) {
        PrefsHelper.removeKeySync(context,PREF_AUDIO_RECORDING_STATE);
        PrefsHelper.removeKeySync(context,PREF_VISIT_FOR);
        PrefsHelper.removeKeySync(context,PREF_VISIT_DETAILS_KEY);
    }

    public static void clearVisitDetails(Context context) {
        PrefsHelper.removeKeySync(context,PREF_VISIT_DETAILS_KEY);
    }

    /**
     * Visit details use one key for three types: saved here as ApproveDTO, but read back as
     * DistributorDTO by getVisitDetails and as CustomerDTO by getVisitCustomer, so each reader
     * interprets the same stored value.
     */
    public static void saveVisitDetails(Context context, ApproveDTO approveDTO) {
        PrefsHelper.putApprove(context, PREF_VISIT_DETAILS_KEY, approveDTO);
    }


    public static DistributorDTO getVisitDetails(Context context) {
        return PrefsHelper.getDistributor(context, PREF_VISIT_DETAILS_KEY, null);
    }

    public static CustomerDTO getVisitCustomer(Context context) {
        return PrefsHelper.getCustomer(context, PREF_VISIT_DETAILS_KEY, null);
    }

    public static void clearMovementData(Context context) {
        PrefsHelper.removeKeySync(context,PREF_IS_ON_MOVEMENT_DATA);
    }

    public static String getMovementData(Context context) {
        return PrefsHelper.getString2(context,PREF_IS_ON_MOVEMENT_DATA, null);
    }

    public static boolean isShowListViewForOrderProduct(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT, false);
    }

    public static void setShowListViewForOrderProduct(Context context, boolean value) {
        PrefsHelper.putBoolean(context,PREF_SHOW_LIST_VIEW_FOR_ORDER_PRODUCT, value);
    }

    public static void setTesting(Context context, boolean value) {
        PrefsHelper.putBoolean(context,PREF_TESTING, value);
    }

    public static void setShouldSync(Context context, boolean shouldSync) {
        PrefsHelper.putBoolean(context,PREF_SHOULD_SYNC,shouldSync);
    }

    /**
     * false is the fallback, so no sync is requested until setShouldSync(true) is called.
     */
    public static boolean isShouldSync(Context context) {
        return PrefsHelper.getBoolean2(context,PREF_SHOULD_SYNC,false);
    }


    /**
     * Called when a full sync starts: the flags that the sync sets again are reset, so a sync that
     * fails part-way does not leave them claiming fresh data, and a pending sync request is
     * consumed.
     */
    public static void init(Context context) {
        setShouldSync(context, false);
        setCustomerTypeSynced(context, false);
        setTourTypeSynced(context, false);
    }

    public static void setSyncRunning(Context context, boolean running) {
        PrefsHelper.putBoolean(context,PREF_IS_SYNC_RUNNING, running);
    }

    /**
     * Sync start and end times are kept as text in whatever form callers pass (epoch millis from
     * SyncActivity). The end time is the last sync time that the dashboard and the next sync read.
     */
    public static void setSyncStartTime(Context context, String time) {
        PrefsHelper.putString(context,PREF_SYNC_START_TIME, time);
    }

    public static void setSyncEndTime(Context context, String time) {
        // setLastSyncTime and this method write the same key, so getLastSyncTime returns whichever
        // of the two ran last.
        setLastSyncTime(context, time);
    }

}
