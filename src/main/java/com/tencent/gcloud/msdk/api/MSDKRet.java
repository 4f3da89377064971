/*
 * A plug-in's result as the core receives it. The constructors chain so that retCode is always set
 * first. retMsg, thirdMsg and extraJson start as "" rather than null. toString serialises the
 * public fields by reflection, which is how results appear in logs and observer output.
 */
package com.tencent.gcloud.msdk.api;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * A plug-in's result, as handed to the core.
 */
public class MSDKRet {
    public int methodNameID;
    public int retCode;
    public String retMsg = "";
    public int thirdCode;
    public String thirdMsg = "";
    public String extraJson = "";

    public MSDKRet(int retCode) {
        this.retCode = retCode;
    }

    public MSDKRet(int methodNameID, int retCode) {
        this(retCode);
        this.methodNameID = methodNameID;
    }

    public MSDKRet(int retCode, int thirdCode, String thirdMsg) {
        this(retCode);
        this.thirdCode = thirdCode;
        this.thirdMsg = thirdMsg;
    }

    public MSDKRet(int methodNameID, int retCode, String retMsg, int thirdCode, String thirdMsg) {
        this(retCode, thirdCode, thirdMsg);
        this.methodNameID = methodNameID;
        this.retMsg = retMsg;
    }

    /**
     * Every public field, the subclasses' included, as JSON.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // getFields returns the public fields, inherited ones included. Fields holding null are
        // left out, because JSONObject.put with a null value removes the key.
        for (Field field : getClass().getFields()) {
            try {
                json.put(field.getName(), field.get(this));
            } catch (Exception e) {
                // If any field fails, the whole result falls back to Object.toString: the class
                // name and a hash.
                return super.toString();
            }
        }
        return json.toString();
    }
}
