/*
 * Application subclass that declares no members, so the framework's default behavior is kept.
 */
package nornedor.HindiMuhavare;

import android.app.Application;

public class trackingClass extends Application {
}
