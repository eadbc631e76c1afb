package india.com.gcm;

/**
 * Project number used when registering with GCM for push messages.
 */
public final class CommonUtilities {
    //SENDER ID
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
