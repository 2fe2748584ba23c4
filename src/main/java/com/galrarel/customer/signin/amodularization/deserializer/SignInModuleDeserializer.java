/*
 * Turns a module entry whose payload is JSON text nested in a string into a typed
 * SignInModuleEntity. It reads groupId, looks up the matching type token in ResponseTypeRegistry,
 * parses the dataJson string a second time and deserializes it through the same Gson context into
 * that type. An entity is returned even when nothing could be filled in.
 */
package com.galrarel.customer.signin.amodularization.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.galrarel.customer.signin.amodularization.ResponseTypeRegistry;
import com.galrarel.customer.signin.amodularization.entity.SignInModuleEntity;
import com.obdatix.common.util.StringUtils2;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

public class SignInModuleDeserializer implements JsonDeserializer<SignInModuleEntity> {

    @Override
    public SignInModuleEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws if the element is not a JSON object, so arrays or primitives fail
        // here rather than yielding an empty entity.
        JsonObject dataObject = json.getAsJsonObject();
        SignInModuleEntity entity = new SignInModuleEntity();
        if (dataObject != null) {
            JsonElement groupId = dataObject.get("groupId");
            JsonElement dataJsonElement = dataObject.get("dataJson");

            // A missing, null or non-positive groupId leaves the entity with no group ID and no
            // response, and dataJson is then ignored.
            if (groupId != null && !groupId.isJsonNull() && groupId.getAsLong() > 0) {
                int tempGroupId = groupId.getAsInt();
                entity.setGroupId(tempGroupId);
                // dataJson must be a non-empty string. For example groupId 1065 with dataJson
                // "{...}" is parsed as BaseResponse<SignInTaskBean>.
                if (dataJsonElement != null && !dataJsonElement.isJsonNull() && !StringUtils2.isEmpty(dataJsonElement.getAsString())) {
                    parseResponse(tempGroupId, dataJsonElement.getAsString(), context, entity);
                }
            }
        }
        return entity;
    }


    private void parseResponse(int groupId, String json, JsonDeserializationContext context, SignInModuleEntity signInModuleEntity) {

        TypeToken<?> typeToken = ResponseTypeRegistry.typeTokens.get(groupId);

        // Group IDs with no registered token leave the response unset instead of failing.
        if (typeToken != null) {
            BaseResponse response = context.deserialize(new JsonParser().parse(json), typeToken.getType());
            signInModuleEntity.setResponse(response);

        }

    }
}
