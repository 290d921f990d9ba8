package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class GetTempTokenRequest {
    private List<String> types;

    public GetTempTokenRequest() {
    }

    public GetTempTokenRequest(List<String> types) {
        this.types = types;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}
