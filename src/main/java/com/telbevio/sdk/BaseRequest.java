/*
 * Base of every API request. Each subclass sets a request name, a response type and flags, and
 * fills params. prepare runs prepareParams, which adds the profile key, level and group as the
 * flags ask, then runs isValid and reports a failure through sendError. toJson writes params under
 * the request name next to a "meta" entry. parseResponse turns a server reply into the response
 * object and hands it to dispatchResponse, either at once or on the main thread. dispatchResponse
 * notifies this request's own listeners first, then the callbacks registered with RequestManager,
 * going per sub-request for an EventBatch.
 */
package com.telbevio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest
{
    protected String requestName;
    protected Class<? extends ApiResult> responseClass;
    /**
     * Defaults apply unless a subclass changes them in init() or in its constructor body.
     */
    protected boolean needsKey = true;
    protected boolean needsLevel = true;
    protected boolean needsGroup = false;
    protected boolean synchronous = false;
    /**
     * A field initializer of this class, so it already exists when the constructor calls init()
     * and subclasses can write into it.
     */
    protected DeviceInfoRequest params = new DeviceInfoRequest();
    /**
     * Set by failing checks such as checkField; 0 means no specific code, and prepareParams then
     * reports -259.
     */
    protected int errorCode = 0;
    private ArrayList<RequestCallback> listeners = new ArrayList<RequestCallback>();
    protected boolean hasMeta = true;
    /**
     * Stays null until setMeta is called, in which case toJson writes "meta":null.
     */
    private DeviceInfoRequest meta = null;

    public BaseRequest()
    {
        // init() runs before the subclass constructor body, so anything that body assigns
        // overrides what init() set.
        init();
    }

    protected void init()
    {
    }

    protected final boolean checkEmail()
    {
        return checkField(-262);
    }

    /**
     * Reads "e" and trims it, so a missing, empty or whitespace-only value fails. For example, "
     * " returns false and stores the given code (-262 when called through checkEmail).
     */
    protected final boolean checkField(int errorCode)
    {
        String str = this.params.optString("e", "");
        String str1 = str.trim();
        if (str1.length() == 0)
        {
            this.errorCode = errorCode;
            return false;
        }
        return true;
    }

    public final Class<? extends ApiResult> getResponseClass()
    {
        return responseClass;
    }

    /**
     * Produces {requestName: {"_e": code}}. For example, "gur" with -259 gives
     * {"gur":{"_e":-259}}, the same shape a server error reply would parse from.
     */
    public final JSONObject buildErrorJson(int errorCode)
    {
        JSONObject node = new JSONObject();
        try {
            JSONObject json = new JSONObject();
            json.put("_e", errorCode);
            node.put(requestName, json);
        }
        catch (JSONException ignore) {
        }
        return node;
    }

    public final String getRequestName()
    {
        return requestName;
    }

    public final JSONObject getParams()
    {
        return params;
    }

    public final boolean isSynchronous()
    {
        return synchronous;
    }

    public final boolean hasMetaFlag()
    {
        return hasMeta;
    }

    public void setMeta(DeviceInfoRequest meta)
    {
        this.meta = meta;
    }

    /**
     * A null reply does nothing. newInstance needs an accessible no-argument constructor on
     * responseClass; when that fails, the error is logged and rethrown as RequestException.
     */
    protected final void parseResponse(JSONObject json)
    {
         try {
             if(json != null) {
                 ApiResult response = responseClass.newInstance();
                 response.setRequestName(requestName);
                 response.parse(json);

                 // Synchronous requests dispatch on the thread that called parseResponse.
                 if(synchronous) {
                     dispatchResponse(response);
                 } else {
                     // asynchronous requests deliver their result on the main thread
                     Handler handler = new Handler(Looper.getMainLooper());
                     RequestRunnable runner = new RequestRunnable(this, response);
                     handler.post(runner);
                 }
             }
         } catch (InstantiationException e) {
             Log.e("ZRRequest", "Невозможно создать объект ассоциированного класса ответа: " + responseClass);
             throw new RequestException("Невозможно обработать ответ от сервера: " + e.getMessage());
         } catch (IllegalAccessException e) {
             Log.e("ZRRequest", "Неверный вызов конструктора: " + e.toString());
             throw new RequestException("Невозможно обработать ответ от сервера: " + e.getMessage());
         }
    }

    void dispatchResponse(final ApiResult response)
    {
        // own listeners are notified from the most recently added one
        if(response.isSuccess()) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onSuccess(response);
            }
        } else {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onFailure(response);
            }
        }
        // An EventBatch's response must be a BatchResult. Each sub-request receives its own result
        // and its own RequestManager callbacks, and the batch's own manager callbacks are not
        // called.
        final RequestManager manager = RequestManager.getInstance();
        if(this instanceof EventBatch) {
            final ArrayList<BaseRequest> requests = ((EventBatch) this).requests;
            final BatchResult batchResult = (BatchResult) response;

            for(final BaseRequest request : requests) {
                final ApiResult result = batchResult.getResult(request);
                BaseRequest.dispatchToListeners(manager, request, result);
            }
        } else {
            BaseRequest.dispatchToListeners(manager, this, response);
        }
    }

    /**
     * Each callback RequestManager holds for the request gets onSuccess or onFailure, chosen by
     * result.isSuccess.
     */
    private static void dispatchToListeners(final RequestManager manager, final BaseRequest request, final ApiResult result) {
        final java.util.List<RequestCallback> callbacks = RequestManager.getCallbacks(request);
        for(RequestCallback callback : callbacks) {
            if(result.isSuccess()) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result);
            }
        }
    }

    /**
     * The leading comma is added only when toJson has already written "meta". For example, with
     * meta m, name "gsl" and params {"_l":3}, the result is {"meta":m,"gsl":{"_l":3}}. A null
     * requestName appends nothing.
     */
    protected StringBuilder appendJson(final StringBuilder stringBuilder)
    {
        if(requestName != null) {
            if(hasMeta) {
                stringBuilder.append(",");
            }
            stringBuilder.append("\"" + requestName + "\":" ).append(params);
        }

        return stringBuilder;
    }

    public final boolean prepareParams() {
        String userId;
        // The key is added only when the flag is set and a profile id exists. The level is added
        // only when it is non-zero. The group is added whenever needsGroup is set.
        if(needsKey && ((userId = UserManager.getInstance().getProfileId()) != null)) {
            try {
                this.params.put("_k", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int level = ApiClient.getInstance().getLevel();
        if(this.needsLevel && (level != 0)) {
            try {
                this.params.put("_l", level);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(this.needsGroup) {
            try {
                this.params.put("g", GameSettings.getInstance().getGroup());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // When isValid fails without recording a code, -259 is reported. A false return means the
        // request must not be sent.
        if(!isValid()) {
            sendError(errorCode != 0 ? errorCode : -259);
            return false;
        }
        return true;
    }

    public final void sendError(int errorCode)
    {
        JSONObject json = buildErrorJson(errorCode);
        // A batch gets a BatchResult so that the cast in dispatchResponse holds. The error is
        // dispatched on the calling thread, whatever the synchronous flag says.
        ApiResult result = (this instanceof EventBatch) ? new BatchResult() : new ApiResult();
        result.setRequestName(requestName);
        result.parse(json);
        this.dispatchResponse(result);
    }

    public final int addListener(RequestCallback listener)
    {
        listeners.add(listener);
        // Every listener added to the same request gets the same value back.
        return hashCode();
    }

    public boolean prepare()
    {
        return this.prepareParams();
    }

    /**
     * toJson assumes prepare has already added the key, level and group.
     */
    public final String toJson()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        if(hasMeta) {
            stringBuilder.append("\"meta\":").append(meta);
        }
        appendJson(stringBuilder);

        return stringBuilder.append("}").toString();
    }

    public abstract boolean isValid();
}
