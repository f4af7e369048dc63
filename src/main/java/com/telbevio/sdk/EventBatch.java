package com.telbevio.sdk;

import java.util.ArrayList;

/**
 * Several requests in one call: toJson writes each added request under its own name, and the
 * answer comes back as a BatchResult that holds each request's result.
 */
public class EventBatch extends BaseRequest {

    ArrayList<BaseRequest> requests = new ArrayList<BaseRequest>();

    public EventBatch() {
        requestName = "batch";
        responseClass = BatchResult.class;
        needsKey = false;
        needsLevel = false;
    }

    public final void add(BaseRequest request) {
        requests.add(request);
    }

    /**
     * Prepares each added request; the first that fails ends the batch with its error code.
     */
    @Override
    public boolean prepare() {
        for (BaseRequest request : requests) {
            if (!request.prepare()) {
                sendError(request.errorCode != 0 ? request.errorCode : -259);
                return false;
            }
        }
        return prepareParams();
    }

    @Override
    protected StringBuilder appendJson(StringBuilder stringBuilder) {
        for (BaseRequest request : requests) {
            request.appendJson(stringBuilder);
        }
        return stringBuilder;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
