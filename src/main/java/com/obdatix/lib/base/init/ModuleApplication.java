package com.obdatix.lib.base.init;

/**
 * A module's start-up step that only names itself.
 */
public abstract class ModuleApplication extends BaseInitializer {
}
