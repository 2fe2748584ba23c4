/*
 * Maps numeric module group IDs to Gson type tokens for their BaseResponse wrappers, so a group ID
 * read from JSON can pick the type to deserialize into. The static block fills the map once when
 * the class loads, and lookups by unregistered IDs return null.
 */
package com.galrarel.customer.signin.amodularization;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

public class ResponseTypeRegistry {

    public static final int SIGN_IN_TASK_TYPE = 1065;

    public static final int RED_BAG_SIGN_TYPE = 1066;

    public static final int JUMP_LIST_TYPE = 1067;

    /**
     * Keyed by group ID; for example 1066 resolves to BaseResponse<RedBagSignResp>. Readers get
     * null for any other key.
     */
    public static SparseArray<TypeToken<?>> typeTokens = new SparseArray<>();

    static {

        register(SIGN_IN_TASK_TYPE, new TypeToken<BaseResponse<SignInTaskBean>>() {
        });
        register(RED_BAG_SIGN_TYPE, new TypeToken<BaseResponse<RedBagSignResp>>() {
        });

        register(JUMP_LIST_TYPE, new TypeToken<BaseResponse<List<JumpEntity>>>() {
        });
    }


    private static void register(int type, TypeToken<?> token) {
        // Skips IDs of zero or below and null tokens, so neither is ever stored; a repeated ID
        // replaces the earlier token.
        if (type > 0 && token != null) {
            typeTokens.put(type, token);
        }
    }


}
