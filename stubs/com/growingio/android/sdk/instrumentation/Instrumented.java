// Stand-in for GrowingIO's @Instrumented marker (com.growingio.android:vds-android-agent), which is
// not served. A stand-in: the annotation only marks code that the SDK's build plugin rewrote.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
