/*
 * Checks what the manifest declares, through Robolectric's package manager: the service handling
 * the Instance ID event, found by intent rather than by class, and the C2D_MESSAGE permission.
 */
package agecalculator.sidsworld.tk.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void tokenServiceLogsTheTokenAndSubscribesToGlobal() throws Exception {
        // setPackage confines the query to this app's own services, and exactly one of them may
        // answer the action.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        // The test only creates the service, so the token and topic lines must come from its
        // creation; both are read back through ShadowLog.
        Robolectric.buildService(Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class)).create();

        assertTrue(ShadowLog.getLogsForTag("MyFirebaseInstanceIDService").stream().anyMatch(
                log -> log.msg.equals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken())));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(
                log -> log.msg.equals("Subscribed to topic: global")));
    }

    @Test
    public void c2dMessageIsASignaturePermissionThatTheAppUses() throws Exception {
        PackageManager packageManager = app.getPackageManager();
        // The unqualified Manifest is the app's own generated class in this package, not
        // android.Manifest.
        PermissionInfo permission = packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        assertTrue(Arrays.asList(packageManager.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
