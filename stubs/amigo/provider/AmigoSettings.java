// Stand-in for the vendor ROM's amigo.provider.AmigoSettings: its values live in android.provider.Settings.System.
package amigo.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

public class AmigoSettings {
    public static int getInt(ContentResolver cr, String name, int def) {
        return Settings.System.getInt(cr, name, def);
    }

    public static Uri getUriFor(String name) {
        return Settings.System.getUriFor(name);
    }
}
