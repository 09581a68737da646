package com.selrito.photo.frame.shadows;

import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the RenderScript runtime under Robolectric (test code, not part of the app): a
 * ScriptC is created from its bitcode, which the app does not have (its holders are empty
 * placeholders), so the script is registered with ShadowRenderScriptRuntime as a kernel that copies
 * its input to its output.
 */
@Implements(ScriptC.class)
public class ShadowScriptCRuntime {

    @Implementation
    protected static long internalStringCreate(RenderScript rs, String resName, byte[] bitcode) {
        return ((ShadowRenderScriptRuntime) Shadow.extract(rs)).createKernel();
    }
}
