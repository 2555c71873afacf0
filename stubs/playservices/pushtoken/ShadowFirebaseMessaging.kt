/*
 * Stand-in for Google Play services' part in issuing the push token, which can't be had here: a
 * Robolectric shadow of FirebaseMessaging whose only member is getToken(), answering the token the
 * host has issued to this install. Everything else of Firebase messaging is the real library.
 * Declared in src/test/resources/robolectric.properties, so the start and the tests use it alike.
 */
package pushtoken

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

@Implements(value = FirebaseMessaging::class, isInAndroidSdk = false)
class ShadowFirebaseMessaging {

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(issued)

    companion object {
        /** The token issued to this install: made at random once per run, replaced by the host. */
        @JvmStatic var issued: String = "install-" + UUID.randomUUID()
    }
}
