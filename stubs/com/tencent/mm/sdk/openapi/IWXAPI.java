// Stand-in for the WeChat SDK's IWXAPI, which no registry serves: only the member the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
