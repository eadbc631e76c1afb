package india.com.gcm;

/**
 * Project number used when registering with GCM for push messages.
 */
public final class CommonUtilities {
    //SENDER ID
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    // The app's own push server: ServerUtilities posts the registration id and the chosen
    // categories to the first, and the id with a category to drop to the second.
    public static final String SERVER_URL = "http://www.portal.example/gcm/register.php";
    public static final String UNREGISTER_URL = "http://www.portal.example/gcm/unregister.php";
}
