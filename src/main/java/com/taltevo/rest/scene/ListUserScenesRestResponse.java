/*
 * Response of the user-scenes API: the base error fields plus a list of SceneDTO, which RestServer
 * fills per uid.
 */
package com.taltevo.rest.scene;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListUserScenesRestResponse extends RestResponseBase {
    private List<SceneDTO> response;

    public List<SceneDTO> getResponse() { return response; }
    public void setResponse(List<SceneDTO> response) { this.response = response; }
}
