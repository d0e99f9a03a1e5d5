/*
 * Asks /user/getUserSystemInfo for system info with a SystemInfoCommand and parses the reply as
 * SystemInfoRestResponse.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoRestResponse;

public class GetUserSystemInfoRequest extends RestRequestBase {
    public GetUserSystemInfoRequest(Context context, SystemInfoCommand cmd) {
        super(context, cmd, "/user/getUserSystemInfo", SystemInfoRestResponse.class);
    }
}
