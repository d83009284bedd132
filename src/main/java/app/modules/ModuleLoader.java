/*
 * Declares how a module selection is obtained by name through a resolver.
 */
package app.modules;

import android.content.Context;

import selection.ModuleSelection;

public interface ModuleLoader {
    ModuleSelection loadModule(Context context, String moduleName, ModuleResolver moduleResolver);
}
