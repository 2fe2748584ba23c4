/*
 * Gson builds this entity only through SignInModuleDeserializer, which fills the group ID and
 * response setters it inherits.
 */
package com.galrarel.customer.signin.amodularization.entity;

import com.google.gson.annotations.JsonAdapter;
import com.galrarel.customer.signin.amodularization.deserializer.SignInModuleDeserializer;
import com.obdatix.common.amodularization.entity.GeneralEntry;

@JsonAdapter(SignInModuleDeserializer.class)
public class SignInModuleEntity extends GeneralEntry {

}
