/*
 * Collects modules, each a group id paired with a business-parameter string, and serializes the
 * whole list with Gson. For example, addModule(1000) followed by getModuleJsonData gives
 * [{"groupId":1000,"bizParam":""}].
 */
package com.obdatix.common.amodularization.entity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class GeneralModule {
    private ArrayList<Module> modules = new ArrayList<>();
    private Gson gson = new Gson();

    public void addModule(long groupId) {
        modules.add(new Module(groupId, ""));
    }

    public void addModule(long groupId, Map map) {
        // A null map stores an empty string rather than null, so bizParam always appears in the
        // output instead of being dropped by Gson.
        if (map == null) {
            modules.add(new Module(groupId, ""));
        } else {
            // The map is serialized to JSON text first, so it appears in the final output as an
            // escaped string value, not as a nested object.
            modules.add(new Module(groupId, gson.toJson(map)));
        }
    }

    public String getModuleJsonData() {
        return gson.toJson(modules);
    }

    public class Module {
        private Long groupId;
        private String bizParam;

        public Module(Long groupId, String bizParam) {
            this.groupId = groupId;
            this.bizParam = bizParam;
        }
    }
}
