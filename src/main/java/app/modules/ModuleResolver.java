/*
 * Supplies local and remote version numbers for a named module.
 */
package app.modules;

import android.content.Context;

public interface ModuleResolver {
    int getLocalVersion(Context context, String moduleName);

    int getRemoteVersion(Context context, boolean flag, String moduleName);
}
