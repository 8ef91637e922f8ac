// Stand-in for com.google.gson.jpush.annotations.Expose (the Gson copy inside the JPush SDK): marks
// the fields a GsonBuilder().a() Gson reads and writes.
package com.google.gson.jpush.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Expose {
}
